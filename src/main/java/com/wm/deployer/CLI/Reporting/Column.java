/*
 * An immutable label and value pair. Report prints it as label : value, only the value when the
 * label is null or empty, and only values inside table and status lines.
 */
package com.wm.deployer.CLI.Reporting;

/** One labelled value of a report record. */
public class Column {
    private final String label;
    private final String value;

    public Column(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
