/*
 * Filters printers rows. Each method passes a fixed column to the inherited whereLike or whereIn
 * and returns this, so filters chain.
 */
package app.printer;

import android.net.Uri;

import printers.PrintersTable;
import provider.GenericQuery;

/**
 * Builds a filter on printers by chaining where* calls.
 */
public class PrinterWhere extends GenericQuery<PrinterWhere> {

    @Override
    public Uri getContentUri() {
        return PrintersTable.CONTENT_URI;
    }

    /**
     * Matches on printer_name, not on a column called name.
     */
    public PrinterWhere whereNameLike(String... values) {
        whereLike("printer_name", values);
        return this;
    }

    public PrinterWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public PrinterWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
