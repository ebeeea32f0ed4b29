package pl.garlator.cashsalepos.models;

/**
 * Faktyczna stawka podatku w transakcji. Zapisujemy obok obiektu podatku także wysokość podatku
 * naliczonego w danej transakcji /dla sumy produktów danej stawki/.
 */
public class TransTax
{
    public String tax_id; //unikalne id podatku
    public String tax_name; // [tax] "VAT 3%"
    public double tax_percent; //[tax] 3.0d
    public boolean tax_free; //[tax] czy zwolniona z opodatkowania
    public double tax_sum; //[trans] wartość podatku użyta w transakcji dla produktów przypisanych do danej stawki
    public double taxable; //[trans] kwota podlegająca opodatkowaniu daną stawką
    /**
     * Package access, unlike the other fields, so code outside this package cannot read these.
     */
    String deleted_at;
    String updated_at;
    String upd_abs;

    public String trans_id;
    public String ti_id;
    public String item_id;

    /**
     * Argument order differs from field order: trans_id and item_id lead, and tax_sum and taxable
     * follow tax_free.
     */
    public TransTax(String trans_id, String item_id, String tax_id, String tax_name, double tax_percent, boolean tax_free, double tax_sum,
                    double taxable, String deleted_at, String updated_at, String upd_abs)
    {
        this.tax_id = tax_id;
        this.tax_name = tax_name;
        this.tax_percent = tax_percent;
        this.tax_free = tax_free;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
        this.trans_id = trans_id;
        this.ti_id = ti_id;
        this.item_id = item_id;
        this.tax_sum = tax_sum;
        this.taxable = taxable;
    }
}
