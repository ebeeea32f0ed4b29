/*
 * Builds column values for one printer_assignments row. Each setter puts its argument under a
 * fixed key in the inherited values holder and returns this. The request is tied to
 * PrinterAssignmentsTable.CONTENT_URI.
 */
package app.printerassignment;

import android.net.Uri;

import printerassignments.PrinterAssignmentsTable;
import provider.ContentRequest;

/**
 * Builds column values for one printer_assignments row; each setter returns this, so calls chain.
 */
public class PrinterAssignmentValues extends ContentRequest<PrinterAssignmentValues> {

    @Override
    public Uri getContentUri() {
        return PrinterAssignmentsTable.CONTENT_URI;
    }

    public PrinterAssignmentValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public PrinterAssignmentValues setPrintoutType(String printoutType) {
        values.put("printout_type", printoutType);
        return this;
    }

    /**
     * printer_id is stored as given. Nothing here checks that a printers row with that item_id
     * exists.
     */
    public PrinterAssignmentValues setPrinterId(String printerId) {
        values.put("printer_id", printerId);
        return this;
    }

    /**
     * built_in is a string, so the caller decides how the flag is written.
     */
    public PrinterAssignmentValues setBuiltIn(String builtIn) {
        values.put("built_in", builtIn);
        return this;
    }

    public PrinterAssignmentValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PrinterAssignmentValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PrinterAssignmentValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
