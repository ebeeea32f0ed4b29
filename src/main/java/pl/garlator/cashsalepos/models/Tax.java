/*
 * Holds one tax rate with its percent, a tax-free flag and sync timestamps; getId returns item_id
 * for Editable.
 */
package pl.garlator.cashsalepos.models;

/**
 * Stawka podatku.
 */
public class Tax extends Editable
{
    public String item_id; //unikalne id podatku
    public String tax_name; //"VAT 3%"
    public double tax_percent; //3.0d
    public boolean tax_free; //czy zwolniona z opodatkowania
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Tax(String item_id, String tax_name, double tax_percent, boolean tax_free,
               String deleted_at, String updated_at, String upd_abs)
    {
        this.item_id = item_id;
        this.tax_name = tax_name;
        this.tax_percent = tax_percent;
        this.tax_free = tax_free;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    /**
     * Builds a rate from the percent alone: id, name and the date texts become empty Strings and
     * tax_free is false, so getId returns an empty String; for example new Tax(23.0) carries only
     * the 23.0.
     */
    public Tax(double tax_percent)
    {
        this.item_id = ""; //unikalne id podatku
        this.tax_name = ""; //"VAT 3%"
        this.tax_percent = tax_percent; //3.0d
        this.tax_free = false; //czy zwolniona z opodatkowania
        this.deleted_at = "";
        this.updated_at = "";
    }

    @Override
    public String getId()
    {
        return this.item_id;
    }
}
