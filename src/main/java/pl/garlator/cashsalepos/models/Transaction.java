package pl.garlator.cashsalepos.models;

import java.util.ArrayList;

/**
 * Parent transakcji.
 */
public class Transaction extends Editable implements Cloneable
{
    public ArrayList<TorraRa> trans_products; //[trans] lista produktów, przy dodawaniu nowych produktów do transakcji
    public ArrayList<TransDiscount> trans_discounts; //[trans] rabaty
    public ArrayList<TransPayment> trans_payments; //[trans] płatności
    public ArrayList<TransTax> trans_taxes; //[trans] wszystkie procentowe stawki podatków, zawierające także %z% wartości
    public double with_tax_sum = 0; //[trans] Wartość brutto transakcji -> przed odjęciem [trans] rabatu
    public double taxes_sum = 0; //[trans] Wartość podatków transakcji -> przed odjęciem [trans] rabatu,
    public double without_tax_sum = 0; //[trans] Wartość netto transakcji -> przed odjęciem [trans] rabatu
    public double with_tax_discounted_sum = 0; //[trans] Wartość brutto transakcji -> po odjęciu [trans] rabatu
    public double taxes_discounted_sum = 0; //[trans] Wartość podatków transakcji -> po odjęciu [trans] rabatu,
    public double without_tax_discounted_sum = 0; //[trans] Wartość netto transakcji -> po odjęciu [trans] rabatu
    public double paid = 0; //[trans][client] Kwota -> zapłacona środkami walidowanymi elektronicznie
    public double to_pay = 0; //[trans][client] Kwota -> pozostała do zapłaty po walidowalnych środkach elektronicznych
    public double change = 0; //[trans][client] Kwota -> zwróconej reszty w gotówce
    public String status = ""; //[trans] Status transakcji, finalna, anulowana, zarezerwowana, do edycji itd.
    public String item_id = ""; //[trans] Unikalne id transakcji (przy synchronizacji exchange server)
    public String trans_id = ""; //[trans] Unikalne id transakcji (przy synchronizacji local server)
    public String orderNum = ""; //[trans] Order number
    public String created= ""; //[trans] Data i czas utworzenia transakcji
    /**
     * updated_at and upd_abs start empty, while deleted_at and returned_at start null. Checks for
     * an unset value therefore differ between them.
     */
    public String updated_at = "";
    public String upd_abs = "";
    public String finalized = ""; //[trans] Data i czas finalizacji transakcji
    public String deleted_at;
    public String returned_at;
    public String description = ""; //ogólny opis transakcji
    public String currency = ""; //ISO 4217
    public String device_name = "";
    /**
     * The _L strings are set separately from the doubles, and nothing here keeps them in step, so
     * changing a sum does not update its text.
     */
    public String with_tax_sum_L = "0"; //for layout
    public String with_tax_discounted_sum_L = "0"; //for layout
    public String taxes_L = "0"; //for layout
    public String taxes_discounted_sum_L = "0"; //for layout
    public String without_tax_sum_L = "0"; //for layout
    public String without_tax_discounted_sum_L = "0"; //for layout
    public String paid_L = "0"; //for layout
    public String to_pay_L = "0"; //for layout
    public String change_L = "0"; //for layout

    public Transaction()
    {

    }

    /**
     * Shallow copy: all four lists and their elements are shared with the original, so adding a
     * product to the clone adds it here too. Returns null if cloning fails.
     */
    @Override
    public Transaction clone()
    {
        Transaction clone = null;
        try
        {
            clone = (Transaction)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Keeps the caller's list by reference. The discount, payment and tax lists stay null.
     */
    public Transaction(ArrayList<TorraRa> trans_products)
    {
        this.trans_products = trans_products;
    }

    @Override
    public String getId()
    {
        return this.item_id;
    }
}
