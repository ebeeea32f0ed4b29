/*
 * Describes one report: its tag and texts, the SQL query and column headers, whether it has or is
 * a subreport, whether it is unlocked, and a from/to range held as Strings. clone makes a shallow
 * copy, so flags and Strings can be replaced on the copy while report_headers stays shared with
 * the original.
 */
package pl.garlator.cashsalepos.models;

public class ReportType implements Cloneable
{
    public String tag;
    public String title;
    public String description;
    public int num_columns;
    public String sql_query;
    /**
     * The constructor does not compare this array's length with num_columns.
     */
    public String[] report_headers;
    public boolean has_subreport;
    public boolean is_subreport;
    public boolean isUnlocked;
    public String from;
    public String to;

    public ReportType(String tag,
                      String title,
                      String description,
                      int num_columns,
                      String sql_query,
                      String[] report_headers,
                      boolean has_subreport,
                      boolean is_subreport,
                      boolean isUnlocked,
                      String from,
                      String to)
    {
        this.tag = tag;
        this.title = title;
        this.description = description;
        this.num_columns = num_columns;
        this.sql_query = sql_query;
        this.report_headers = report_headers;
        this.has_subreport = has_subreport;
        this.is_subreport = is_subreport;
        this.isUnlocked = isUnlocked;
        this.from = from;
        this.to = to;
    }

    /**
     * Shallow copy through Object.clone; returns null only if super.clone throws, after printing
     * the stack trace.
     */
    @Override
    public ReportType clone()
    {
        ReportType clone = null;
        try
        {
            clone = (ReportType)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

}
