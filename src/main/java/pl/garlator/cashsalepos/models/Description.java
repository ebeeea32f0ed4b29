/*
 * Mutable record for a description: text, a color, an integer counter, a scope string and an
 * enabled flag, plus the deleted_at, updated_at and upd_abs strings. Through Editable, it is
 * identified by item_id.
 */
package pl.garlator.cashsalepos.models;

public class Description extends Editable {
    public String item_id;
    public String text;
    public String color;
    public int counter;
    public String scope;
    public boolean enabled;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    /**
     * Parameters follow the field declaration order, and each one is stored without checks or
     * conversion.
     */
    public Description(String item_id, String text, String color, int counter, String scope, boolean enabled, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.text = text;
        this.color = color;
        this.counter = counter;
        this.scope = scope;
        this.enabled = enabled;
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
