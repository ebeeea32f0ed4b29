/*
 * Builds column values for one printers row. Each setter writes one fixed key into the inherited
 * values holder and returns this. getContentUri ties the request to PrintersTable.CONTENT_URI.
 */
package app.printer;

import android.net.Uri;

import printers.PrintersTable;
import provider.ContentRequest;

/**
 * Builds column values for one printers row; each setter returns this, so calls chain.
 */
public class PrinterValues extends ContentRequest<PrinterValues> {

    @Override
    public Uri getContentUri() {
        return PrintersTable.CONTENT_URI;
    }

    public PrinterValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public PrinterValues setPrinterName(String printerName) {
        values.put("printer_name", printerName);
        return this;
    }

    public PrinterValues setPrinterType(String printerType) {
        values.put("printer_type", printerType);
        return this;
    }

    /**
     * ip, bt_id and usb_ids are set independently of one another. Nothing here requires a
     * particular one to be filled for a given printer_type.
     */
    public PrinterValues setIp(String ip) {
        values.put("ip", ip);
        return this;
    }

    public PrinterValues setBtId(String btId) {
        values.put("bt_id", btId);
        return this;
    }

    /**
     * The USB identifiers arrive as one string, so how several identifiers are combined is up to
     * the caller.
     */
    public PrinterValues setUsbIds(String usbIds) {
        values.put("usb_ids", usbIds);
        return this;
    }

    public PrinterValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PrinterValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PrinterValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
