package pl.garlator.cashsalepos.models;

/**
 * One row of a report, its ten columns in query order, as sent to the web reports page.
 */
public class ReportGridData {

    public String col1, col2, col3, col4, col5, col6, col7, col8, col9, col10;

    public ReportGridData(String col1, String col2, String col3, String col4, String col5, String col6, String col7,
                          String col8, String col9, String col10) {
        this.col1 = col1;
        this.col2 = col2;
        this.col3 = col3;
        this.col4 = col4;
        this.col5 = col5;
        this.col6 = col6;
        this.col7 = col7;
        this.col8 = col8;
        this.col9 = col9;
        this.col10 = col10;
    }
}
