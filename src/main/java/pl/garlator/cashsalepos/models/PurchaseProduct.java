/*
 * One product line of a purchase, linked to the purchase through purch_id and to the product
 * through prod_id, storing name and barcode alongside the purchase price and quantity; getId
 * returns item_id for Editable.
 */
package pl.garlator.cashsalepos.models;

public class PurchaseProduct extends Editable
{
    public String item_id;
    public String purch_id;
    public String prod_id;
    public String prod_name;
    public String barcode;
    /**
     * No line total field exists here; multiplying gives it, for example qty 2.5 at purchase_price
     * 4.00 is 10.00.
     */
    public double purchase_price;
    public double qty;
    public String received_at;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public PurchaseProduct()
    {

    }

    public PurchaseProduct(
            String item_id,
            String purch_id,
            String prod_id,
            String prod_name,
            String barcode,
            double purchase_price,
            double qty,
            String received_at,
            String deleted_at,
            String updated_at,
            String upd_abs)
    {
        this.item_id = item_id;
        this.purch_id = purch_id;
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.barcode = barcode;
        this.purchase_price = purchase_price;
        this.qty = qty;
        this.received_at = received_at;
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
