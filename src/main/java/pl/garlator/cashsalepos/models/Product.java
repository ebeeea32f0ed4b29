/*
 * Holds one sellable product as public fields: identity, prices with and without tax, category,
 * display flags, stock and purchase price, plus the component lines of a set in set_trans_prod.
 * Instances are built empty or through the full constructor, copied with clone, and identified by
 * item_id through getId. Tax and discount entries travel as Strings, not as typed lists.
 */
package pl.garlator.cashsalepos.models;

import java.util.ArrayList;

/**
 * Produkt danej kategorii. Możliwe przypisanie kilku stawek podatków i rabatów.
 */
public class Product extends Editable implements Cloneable
{

    public String item_id;
    public String prod_name;
    public String barcode;
    public double price_without_tax;
    public double price_with_tax;
    public String cat_id;
    public String cat_name;
    public String color;
    public boolean recommended;
    public boolean on_menu_board;
    /**
     * Kept as a single String rather than a list of Tax objects, so any code needing individual
     * rates has to parse it first.
     */
    public String taxes; //ArrayList<Tax>
    public String discounts; //ArrayList<Discount>
    public String image_id;
    public double stock;
    public double purchase_price;
    /**
     * The constructor stores the caller's list itself, not a copy, so later changes to that list
     * show up in this product.
     */
    public ArrayList<TorraRa> set_trans_prod;
    public boolean is_set; //Czy set
    public boolean hide_on_order; //ukryj na tylach gastro
    public int position_index;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    /**
     * recom_image_url and device are not constructor parameters and stay null unless assigned
     * directly.
     */
    public String recom_image_url;
    public String device;

    public Product()
    {

    }

    /**
     * Assigns every argument to the field of the same name without checks; null Strings and a null
     * list are kept as given.
     */
    public Product(
            String item_id,
            String prod_name,
            String barcode,
            double price_without_tax,
            double price_with_tax,
            String cat_id,
            String cat_name,
            String color,
            boolean recommended,
            boolean on_menu_board,
            String taxes,
            String discounts,
            String image_id,
            double stock,
            double purchase_price,
            ArrayList<TorraRa> set_trans_prod,
            boolean is_set,
            boolean hide_on_order,
            int position_index,
            String deleted_at,
            String updated_at,
            String upd_abs)
    {
        this.item_id = item_id;
        this.prod_name = prod_name;
        this.barcode = barcode;
        this.price_without_tax = price_without_tax;
        this.price_with_tax = price_with_tax;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.color = color;
        this.recommended = recommended;
        this.on_menu_board = on_menu_board;
        this.taxes = taxes;
        this.discounts = discounts;
        this.image_id = image_id;
        this.stock = stock;
        this.purchase_price = purchase_price;
        this.set_trans_prod   = set_trans_prod;
        this.is_set = is_set;
        this.hide_on_order  = hide_on_order ;
        this.position_index  = position_index ;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    /**
     * Shallow copy: the clone shares set_trans_prod and its TorraRa elements with this
     * product, so editing that list affects both. Returns null if cloning fails, after printing
     * the stack trace.
     */
    @Override
    public Product clone()
    {
        Product clone = null;
        try
        {
            clone = (Product)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Overrides Editable's getId with item_id; on a product made with the empty constructor it
     * returns null until item_id is set.
     */
    @Override
    public String getId()
    {
        return this.item_id;
    }
}
