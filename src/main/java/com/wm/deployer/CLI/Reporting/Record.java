/*
 * A mutable line of columns plus flags that tell Report how to print it. Status records become one
 * coded status line, consecutive table records become one aligned block, and any other record
 * prints one line per column.
 */
package com.wm.deployer.CLI.Reporting;

import java.util.ArrayList;
import java.util.List;

/** One line of a report: plain label/value columns, a table row or a status line. */
public class Record {
    private final List<Column> columns = new ArrayList<Column>();
    private boolean tableRecord;
    private boolean headerRecord;
    private boolean statusRecord;
    /**
     * When this is set and the error code is not 0, Report prints the usage hint after the status
     * line.
     */
    private boolean usageRecord;
    private boolean addNewLineAfterRecord;
    /**
     * The code picks the status word: 0 means success, a positive code a warning and a negative
     * code an error. A non-zero code also selects the bundle message of the same key.
     */
    private int errorCode;

    public void addColumnToRecord(Column column) {
        columns.add(column);
    }

    public List<Column> getColumns() {
        // Returns the record's own list, so changes through it change the record.
        return columns;
    }

    public boolean isTableRecord() {
        return tableRecord;
    }

    public void setTableRecord(boolean tableRecord) {
        this.tableRecord = tableRecord;
    }

    public void setHeaderRecord(boolean headerRecord) {
        this.headerRecord = headerRecord;
    }

    public boolean isStatusRecord() {
        return statusRecord;
    }

    public void setStatusRecord(boolean statusRecord) {
        this.statusRecord = statusRecord;
    }

    public boolean isUsageRecord() {
        return usageRecord;
    }

    public void setUsageRecord(boolean usageRecord) {
        this.usageRecord = usageRecord;
    }

    public boolean isAddNewLineAfterRecord() {
        return addNewLineAfterRecord;
    }

    public void setAddNewLineAfterRecord(boolean addNewLineAfterRecord) {
        this.addNewLineAfterRecord = addNewLineAfterRecord;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
