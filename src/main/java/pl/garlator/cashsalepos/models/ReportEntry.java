/*
 * One report row: the cell texts for its columns and the id of the record the row came from.
 */
package pl.garlator.cashsalepos.models;

public class ReportEntry
{
    public String[] column_entries; // [COLUMN_NUM]
    public String record_id;

    public ReportEntry(String[] column_entries, String record_id)
    {
        this.column_entries = column_entries;
        this.record_id = record_id;
    }
}
