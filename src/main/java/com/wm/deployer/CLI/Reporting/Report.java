/*
 * Builds the console output of one command. Callers set the operation, add records in the order
 * they should print, may ask for usage, and then call generateReport once. That call prints
 * everything and resets all fields, so one Report can serve the next command. Status records
 * become coded lines with bundle texts, runs of table records become one aligned block, and other
 * records print a line per column.
 */
package com.wm.deployer.CLI.Reporting;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.wm.deployer.CLI.resources.DeployerCLIMessages;

/**
 * Collects the records of one command and writes them to standard output: the operation as a
 * title, each record, then the syntax asked for with showUsage or setShowAllUsage. After that the
 * report is empty again.
 */
public class Report {
    private String operation;
    private final List<Record> records = new ArrayList<Record>();
    private boolean showUsage;
    private boolean showAllUsage;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void addRecordToReport(Record record) {
        records.add(record);
    }

    /** Shows the syntax of the command that the operation names. */
    public void showUsage() {
        showUsage = true;
    }

    /** Shows the syntax of every command. */
    public void setShowAllUsage(boolean showAllUsage) {
        this.showAllUsage = showAllUsage;
    }

    public void generateReport() {
        PrintStream out = System.out;
        out.println();
        out.println(operation);
        out.println();
        for (int i = 0; i < records.size(); i++) {
            Record record = records.get(i);
            if (record.isStatusRecord()) {
                out.println(statusLine(record));
                // The hint appears only for usage records with a non-zero code, so a success line
                // such as [Success 0] msg0 is never followed by it.
                if (record.isUsageRecord() && record.getErrorCode() != 0)
                    out.println(DeployerCLIMessages.getString("usage.hint"));
            } else if (record.isTableRecord()) {
                // Gathers the run of consecutive table records that are not status records, so
                // that column widths line up across the whole block. For records [plain, table,
                // table, status] starting at 1, end stops at 3. i then jumps to 2, and the
                // continue skips the blank-line check below because printTable already handles
                // each row's trailing blank line.
                int end = i;
                while (end < records.size() && records.get(end).isTableRecord() && !records.get(end).isStatusRecord()) end++;
                printTable(out, records.subList(i, end));
                i = end - 1;
                continue;
            } else {
                for (Column column : record.getColumns()) {
                    // A null or empty label prints the bare value, as in the test's just text
                    // line.
                    if (column.getLabel() == null || column.getLabel().equals("")) out.println(column.getValue());
                    else out.println(column.getLabel() + " : " + column.getValue());
                }
            }
            if (record.isAddNewLineAfterRecord()) out.println();
        }
        // If both flags are set, the full syntax list wins and the single-command syntax is not
        // printed.
        if (showAllUsage) {
            out.println();
            for (String command : DeployerCLIMessages.getString("usage.commands").split(","))
                out.println(DeployerCLIMessages.getString("usage." + command));
            out.println(DeployerCLIMessages.getString("usage.connection"));
        } else if (showUsage) {
            out.println();
            out.println(usageOf(operation));
        }
        out.flush();
        // Clearing here empties the report: generating again after only setOperation prints just
        // the new title with its blank lines.
        records.clear();
        operation = null;
        showUsage = false;
        showAllUsage = false;
    }

    private static String statusLine(Record record) {
        int code = record.getErrorCode();
        // 0 reads key 4.00, a positive code 4.02 and a negative code 4.01. With the tests' bundle,
        // 0, 999 and -999 print as [Success 0], [Warning 999] and [Error -999].
        String word = code == 0 ? "4.00" : code > 0 ? "4.02" : "4.01";
        StringBuilder line = new StringBuilder("[" + DeployerCLIMessages.getString(word) + " " + code + "]");
        // The code itself is the message key, for example "-999"; a key the bundle lacks prints as
        // !key!.
        if (code != 0) line.append(' ').append(DeployerCLIMessages.getString(code + ""));
        for (Column column : record.getColumns()) {
            // Null and empty values are skipped, and labels never appear in a status line.
            if (column.getValue() != null && !column.getValue().equals("")) line.append(' ').append(column.getValue());
        }
        return line.toString();
    }

    /** Table rows are printed as their values, each column padded to its widest value. */
    private static void printTable(PrintStream out, List<Record> rows) {
        List<Integer> widths = new ArrayList<Integer>();
        for (Record row : rows) {
            for (int c = 0; c < row.getColumns().size(); c++) {
                // String.valueOf makes a null value count as the four characters of null, matching
                // what String.format prints for it below.
                int length = String.valueOf(row.getColumns().get(c).getValue()).length();
                // A row with more columns than any earlier row adds a new width entry.
                if (c == widths.size()) widths.add(length);
                else widths.set(c, Math.max(widths.get(c), length));
            }
        }
        for (Record row : rows) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < row.getColumns().size(); c++) {
                // Each value is left-aligned in its column's widest length plus 2. For ids 1 and
                // 22 the width is 2, so the ids pad to 4 and print as "1   Deployment" and "22
                // Rollback"; trim then drops the padding after the last column.
                line.append(String.format("%-" + (widths.get(c) + 2) + "s", row.getColumns().get(c).getValue()));
            }
            out.println(line.toString().trim());
            if (row.isAddNewLineAfterRecord()) out.println();
        }
    }

    private static String usageOf(String command) {
        for (String known : DeployerCLIMessages.getString("usage.commands").split(",")) {
            // The operation is matched against usage.commands ignoring case. An unmatched
            // operation gets the usage.unknown text followed by its own name.
            if (known.equalsIgnoreCase(command))
                return DeployerCLIMessages.getString("usage." + known) + System.lineSeparator() + DeployerCLIMessages.getString("usage.connection");
        }
        return DeployerCLIMessages.getString("usage.unknown") + " " + command;
    }
}
