/*
 * Records one stock change for prod_id, grouped under operation_id, with its change_type, amount,
 * the creating device and the time it was applied; getId returns item_id for Editable.
 */
package pl.garlator.cashsalepos.models;

public class StockChange extends Editable
{

    public String item_id;
    public String operation_id;
    public String prod_id;
    public String change_type;
    /**
     * A plain double with no sign or range check here, so nothing in this class ties its value to
     * change_type.
     */
    public double amount;
    public String created_device_id;
    public String applied_at;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public StockChange(
            String item_id,
            String operation_id,
            String prod_id,
            String change_type,
            double amount,
            String created_device_id,
            String applied_at,
            String deleted_at,
            String updated_at,
            String upd_abs)
    {
        this.item_id = item_id;
        this.operation_id = operation_id;
        this.prod_id = prod_id;
        this.change_type = change_type;
        this.amount = amount;
        this.created_device_id = created_device_id;
        this.applied_at = applied_at;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    @Override
    public String getId()
    {
        return this.item_id;
    }
}
