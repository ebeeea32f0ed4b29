/*
 * Mutable record for a printer: name, type and three connection strings (ip, bt_id, usb_ids), plus
 * the deleted_at, updated_at and upd_abs strings. It is exposed through Editable by item_id and
 * can be shallow-copied with clone.
 */
package pl.garlator.cashsalepos.models;

public class Printer extends Editable implements Cloneable {
    public String item_id;
    public String printer_name;
    public String printer_type;
    public String ip;
    public String bt_id;
    public String usb_ids;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Printer(String item_id, String printer_name, String printer_type, String ip, String bt_id, String usb_ids, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.printer_name = printer_name;
        this.printer_type = printer_type;
        this.ip = ip;
        this.bt_id = bt_id;
        this.usb_ids = usb_ids;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Object.clone copies every String reference, so the copy's fields can be reassigned without
     * touching the original. If cloning throws, it prints the trace and returns null.
     */
    @Override
    public Printer clone() {
        try {
            return (Printer) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
            return null;
        }
    }

    /**
     * Returns item_id as the Editable identifier.
     */
    public String getId() {
        return item_id;
    }
}
