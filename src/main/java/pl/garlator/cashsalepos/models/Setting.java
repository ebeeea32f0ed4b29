/*
 * Stores one setting as text with a type tag and a synchronize flag; item_id is the id returned
 * through getId for Editable, and setting_value stays a String whatever type says.
 */
package pl.garlator.cashsalepos.models;

public class Setting extends Editable
{
    public String item_id;
    public String setting_value;
    public String type;
    public boolean synchronize;
    public String updated_at;
    public String upd_abs;

    public Setting(String item_id, String setting_value, String type, boolean synchronize, String updated_at,
                   String upd_abs)
    {
        this.item_id = item_id;
        this.setting_value = setting_value;
        this.type = type;
        this.synchronize = synchronize;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    @Override
    public String getId()
    {
        return this.item_id;
    }
}
