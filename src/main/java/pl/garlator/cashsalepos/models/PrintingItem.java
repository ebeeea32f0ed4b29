/*
 * One line of text for printing, paired with a format string that PendingPrintout checks.
 */
package pl.garlator.cashsalepos.models;

public class PrintingItem {
    public String text;
    public String format; // normal, banner or big_text, etc.

    /**
     * Defaults format to "normal", which PendingPrintout prints without banner rendering or
     * big-text formatting.
     */
    public PrintingItem(String text) {
        this.text = text;
        this.format = "normal";
    }

    public PrintingItem(String text, String format) {
        this.text = text;
        this.format = format;
    }
}
