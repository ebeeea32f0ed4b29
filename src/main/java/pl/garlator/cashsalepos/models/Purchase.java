/*
 * Records a purchase from a vendor: creation and receipt times, gross and net totals, notes and
 * the purchased lines in set_trans_prod, with item_id exposed through getId for Editable.
 */
package pl.garlator.cashsalepos.models;

import java.util.ArrayList;

public class Purchase extends Editable
{
    public String item_id;
    public String created;
    public String received;
    public double with_tax_sum; //gross value
    public double without_tax_sum; //net value
    /**
     * Purchased lines reuse the TorraRa transaction-line type; the constructor keeps the list it
     * is given, not a copy.
     */
    public ArrayList<TorraRa> set_trans_prod;
    public String vendor_id;
    public String notes;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Purchase()
    {

    }

    public Purchase(
            String item_id,
            String created,
            String received,
            double with_tax_sum,
            double without_tax_sum,
            ArrayList<TorraRa>set_trans_prod,
            String vendor_id,
            String notes,
            String deleted_at,
            String updated_at,
            String upd_abs)
    {
        this.item_id = item_id;
        this.created = created;
        this.received = received;
        this.with_tax_sum = with_tax_sum;
        this.without_tax_sum = without_tax_sum;
        this.set_trans_prod = set_trans_prod;
        this.vendor_id = vendor_id;
        this.notes = notes;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    /**
     * Returns item_id, which is null for a Purchase made with the empty constructor.
     */
    @Override
    public String getId()
    {
        return this.item_id;
    }
}
