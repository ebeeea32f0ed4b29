/*
 * Holds a text string, an optional default value, an identifier and update strings. Unlike most
 * records here, it does not extend Editable.
 */
package pl.garlator.cashsalepos.models;

public class Label {

    public String item_id;
    public String text;
    public String default_value;
    public String updated_at;
    public String upd_abs;

    public Label(String item_id, String text, String default_value, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.text = text;
        this.default_value = default_value;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Sets only text and leaves item_id, default_value, updated_at and upd_abs null.
     */
    public Label(String text) {
        this.text = text;
    }

}
