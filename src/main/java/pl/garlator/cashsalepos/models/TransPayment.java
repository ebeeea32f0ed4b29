/*
 * Holds one payment in a transaction: the payment type's data (name, color, cash flag, value,
 * modules as a String) plus links to the transaction and the amounts paid, tax, net and
 * pre-entered. It declares no clone, so a copy means building a new object.
 */
package pl.garlator.cashsalepos.models;

/**
 * Płatność w transakcji, powiązana z typem płatności.
 */
public class TransPayment
{
    public String paym_type_id;
    public String paym_type_name;
    public String color; //hex
    public boolean is_cash; //czy płatność gotówkowa
    /**
     * value and paid are separate constructor arguments, so one payment can carry two different
     * amounts.
     */
    public double value; //0 - n
    public String paym_modules; //ArrayList<Payment>
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public String trans_id;
    public String ti_id;
    public String item_id;
    public double paid;      //paid
    /**
     * tax and without_tax are not constructor parameters; they start at 0.0 and need direct
     * assignment.
     */
    public double tax;      //tax
    public double without_tax;      //bez tax
    public double preentered; //preentered

    public TransPayment(String trans_id,
                        String item_id,
                        double paid,
                        String paym_type_id,
                        String paym_type_name,
                        String color,
                        boolean is_cash,
                        double value,
                        String paym_modules,
                        String deleted_at,
                        String updated_at,
                        String upd_abs)
    {
        this.paym_type_id = paym_type_id;
        this.paym_type_name = paym_type_name;
        this.color = color;
        this.is_cash = is_cash;
        this.value = value;
        this.paym_modules = paym_modules;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
        this.trans_id = trans_id;
        this.ti_id = ti_id;
        this.item_id = item_id;
        this.paid = paid;
        this.preentered = preentered;
    }
}
