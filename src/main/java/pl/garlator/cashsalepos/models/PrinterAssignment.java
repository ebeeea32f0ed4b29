/*
 * Links a printout type to a printer by printer_id, with a built_in flag and the deleted_at,
 * updated_at and upd_abs strings. Through Editable, it is identified by item_id.
 */
package pl.garlator.cashsalepos.models;

public class PrinterAssignment extends Editable {
    /**
     * Not set by the constructor, so it stays null unless assigned afterwards.
     */
    public String name;
    public String item_id;
    public String printout_type;
    /**
     * Holds a printer's id string rather than a Printer object. Looking up the printer is up to
     * the caller.
     */
    public String printer_id;
    public boolean built_in;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public PrinterAssignment(String item_id, String printout_type, String printer_id, boolean built_in, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.printout_type = printout_type;
        this.printer_id = printer_id;
        this.built_in = built_in;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Returns item_id to satisfy Editable.
     */
    public String getId() {
        return item_id;
    }
}
