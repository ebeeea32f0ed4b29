/*
 * Filters printer_assignments rows through the inherited whereIn, using fixed column names, and
 * returns this after each call so that calls chain.
 */
package app.printerassignment;

import android.net.Uri;

import printerassignments.PrinterAssignmentsTable;
import provider.GenericQuery;

/**
 * Builds a filter on printer_assignments by chaining where* calls.
 */
public class PrinterAssignmentWhere extends GenericQuery<PrinterAssignmentWhere> {

    @Override
    public Uri getContentUri() {
        return PrinterAssignmentsTable.CONTENT_URI;
    }

    /**
     * Wraps the single value in a one-element array. whereItemIdIs("7") therefore reaches whereIn
     * with {"7"}, exactly as whereItemIdIn("7") does.
     */
    public PrinterAssignmentWhere whereItemIdIs(String value) {
        whereIn("item_id", new String[]{value});
        return this;
    }

    public PrinterAssignmentWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public PrinterAssignmentWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
