/*
 * Holds a discount applied in a transaction: the discount's definition (name, scope, calculation,
 * editability, taxation, preset amount) alongside the transaction links and the amount actually
 * used. Objects come from the constructor and are copied with a shallow clone.
 */
package pl.garlator.cashsalepos.models;

/**
 * Rabat w transakcji.
 */
public class TransDiscount implements Cloneable
{
    public String disc_id;
    public String disc_name;
    public String scope; //product, transaction, paymentTypeAccount
    public String calculation; //amount, percent, set
    public String editability; //all, discount_for_trans_only
    public String taxation;    //include_taxes_all, include_taxes_available
    /**
     * A fraction rather than a percent, so 0.2 stands for 20%, and 20% of a 50.00 base is 10.00.
     */
    public double preset_amount; //0.2d -> 20%; //preset discount amount
    /**
     * deleted_at, updated_at and upd_abs have package access, unlike the public fields, so code
     * outside this package cannot read them directly.
     */
    String deleted_at;
    String updated_at;
    String upd_abs;

    public String trans_id;
    public String ti_id;
    public String item_id;
    /**
     * Separate from preset_amount; the constructor takes both, so the amount used in the
     * transaction can differ from the preset.
     */
    public double amount;
    public String discounted_obj_id; //product [prod_id], paymentTypeAccount [paym_type_id]
    public String discounted_obj_desc; //product [prod_id -> Name], paymentTypeAccount [paym_type_name]


    public TransDiscount(String trans_id,
                         String item_id,
                         String disc_id,
                         String disc_name,
                         String scope,
                         String calculation,
                         String editability,
                         String taxation,
                         double preset_amount,
                         double amount,
                         String deleted_at,
                         String updated_at,
                         String upd_abs)
    {
        this.disc_id = disc_id;
        this.disc_name = disc_name;
        this.scope = scope;
        this.calculation = calculation;
        this.editability = editability;
        this.taxation = taxation;
        this.preset_amount = preset_amount;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
        this.trans_id = trans_id;
        this.ti_id = ti_id;
        this.item_id = item_id;
        this.amount = amount;
        this.discounted_obj_id = discounted_obj_id;
        this.discounted_obj_desc = discounted_obj_desc;
    }

    /**
     * Shallow copy through Object.clone; every field is a String or a double, so nothing mutable
     * is shared; returns null only if super.clone throws.
     */
    @Override
    public TransDiscount clone()
    {
        TransDiscount clone = null;
        try
        {
            clone = (TransDiscount)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }
}
