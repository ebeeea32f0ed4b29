/*
 * Represents one product line in a transaction: a snapshot of product data (name, barcode, prices,
 * category, tax and discount Strings, stock, purchase price) plus line data such as trans_id, qty
 * and computed sums. A set product carries its component lines in set_trans_prod, a list of this
 * same type, so lines can nest. Lines are built through the full constructor and copied with a
 * shallow clone.
 */
package pl.garlator.cashsalepos.models;

import java.util.ArrayList;

/**
 * Produkty dodane do transakcji. Produkt przechowuje swoją obecną ilość w magazynie oraz stawki
 * podatków i rabatów.
 */
public class TorraRa implements Cloneable
{
    public String trans_id;
    public String ti_id;
    /**
     * price, prod_tax_sum, CP_WithoutTaxDiscountedSum and prod_disc_sum are not constructor
     * parameters; they start at 0.0 and keep it until assigned.
     */
    public double price;
    public double prod_tax_sum;
    public double CP_WithoutTaxDiscountedSum;
    public String item_id;
    public double qty;
    public double prod_disc_sum;
    public String extra; // for regString color, style, alert etc.
    public String description;
    public String prod_id;
    public String prod_name;
    public String barcode;
    public double price_without_tax; //price without tax
    public double price_with_tax; //price with tax
    public String cat_name; //[category name] product.item_id
    public String cat_id; //category id, collection id, folder id, parent id
    public String color;
    public boolean recommended;
    public String taxes; //ArrayList<TransTax>
    public String discounts; //ArrayList<TransDiscount>
    public String image_id; //lub URL
    public double stock;  //Product aktualny stan magazynowy produktu
    public double purchase_price;//zakupu
    /**
     * Same type as the owner, so a set line holds its components as nested lines; the constructor
     * stores the caller's list rather than a copy.
     */
    public ArrayList<TorraRa> set_trans_prod; //Only for set tranprodts
    public boolean is_set;
    public boolean hide_on_order; //ukryj na tylach gastro
    /**
     * hasDiscouts, both hash fields, extra, description and device are also outside the
     * constructor and keep their defaults, false or null.
     */
    public boolean hasDiscouts;
    public String trans_prod_hash;//id do połączenia duplikatów zapłat/podatków
    public String trans_id_hash;//id do połączenia duplikatów zapłat/podatków
    public String deleted_at;
    public String updated_at;
    public String upd_abs;
    public String device;


    /**
     * Copies each argument into the field of the same name without validation; fields not passed
     * keep Java defaults.
     */
    public TorraRa(String trans_id,
                        String item_id,
                        double qty,
                        String prod_id,
                        String prod_name,
                        String barcode,
                        double price_without_tax,
                        double price_with_tax,
                        String cat_id,
                        String cat_name,
                        String color,
                        boolean recommended,
                        String taxes,
                        String discounts,
                        String image_id,
                        double stock,
                        double purchase_price,
                        ArrayList<TorraRa> set_trans_prod,
                        boolean is_set,
                        boolean hide_on_order,
                        String deleted_at,
                        String updated_at,
                        String upd_abs)
    {
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.barcode = barcode;
        this.price_without_tax = price_without_tax;
        this.price_with_tax = price_with_tax;
        this.cat_id = cat_id;
        this.color = color;
        this.recommended = recommended;
        this.taxes = taxes;
        this.discounts = discounts;
        this.image_id = image_id;
        this.stock = stock;
        this.purchase_price   = purchase_price;
        this.set_trans_prod = set_trans_prod;
        this.is_set = is_set;
        this.hide_on_order = hide_on_order ;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
        this.trans_id = trans_id;
        this.ti_id = ti_id;
        this.item_id = item_id;
        this.qty = qty;
        this.cat_name = cat_name;
    }

    /**
     * Shallow copy: the clone shares set_trans_prod and its nested lines, so changing a component
     * through one affects the other; returns null only if super.clone throws, after printing the
     * stack trace.
     */
    @Override
    public TorraRa clone()
    {
        TorraRa clone = null;
        try
        {
            clone = (TorraRa)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }
}
