/*
 * Mutable record for a discount, with string fields for its name, scope, calculation, editability
 * and taxation, plus a preset amount and the deleted_at, updated_at and upd_abs strings. It can be
 * built fully through the constructor or left empty and filled field by field.
 */
package pl.garlator.cashsalepos.models;

public class Discount extends Editable {
    public String item_id;
    public String disc_name;
    public String scope;
    public String calculation;
    public String editability;
    public String taxation;
    /**
     * Stored as a plain double. How it is applied depends on code that reads calculation and
     * scope, not on this class.
     */
    public double preset_amount;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Discount(String item_id, String disc_name, String scope, String calculation, String editability, String taxation, double preset_amount, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.disc_name = disc_name;
        this.scope = scope;
        this.calculation = calculation;
        this.editability = editability;
        this.taxation = taxation;
        this.preset_amount = preset_amount;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Leaves every String field null and preset_amount at 0.0 until the caller assigns them.
     */
    public Discount() {
    }

    /**
     * Returns item_id as the Editable identifier, which is null for a discount made by the empty
     * constructor and not yet filled.
     */
    public String getId() {
        return item_id;
    }

}
