/*
 * Mutable record for a payment type: name, color, a cash flag, a double value, a paym_modules
 * string, a position and an image reference, plus the deleted_at, updated_at and upd_abs strings.
 * Through Editable, it is identified by item_id.
 */
package pl.garlator.cashsalepos.models;

public class PaymentType extends Editable {
    public String item_id;
    public String paym_type_name;
    public String color;
    public boolean is_cash;
    public double value;
    /**
     * A single String, whose format is set by the code that writes and parses it.
     */
    public String paym_modules;
    public int position_index;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;
    public String image_id;

    /**
     * The parameter order puts deleted_at, updated_at and upd_abs first and image_id last, and
     * differs from the field order. Callers must keep positions aligned.
     */
    public PaymentType(String deleted_at, String updated_at, String upd_abs, String item_id, String paym_type_name, String color, boolean is_cash, double value, String paym_modules, int position_index, String image_id) {
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
        this.paym_type_name = paym_type_name;
        this.item_id = item_id;
        this.color = color;
        this.is_cash = is_cash;
        this.value = value;
        this.paym_modules = paym_modules;
        this.position_index = position_index;
        this.image_id = image_id;
    }

    /**
     * Returns item_id as the Editable identifier.
     */
    public String getId() {
        return item_id;
    }
}
