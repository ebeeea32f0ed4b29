/*
 * Mutable record for a buyer: an identifier, name and details, a balance with and without tax, and
 * the deleted_at, updated_at and upd_abs strings. The constructor sets every field, and getId
 * exposes item_id through Editable.
 */
package pl.garlator.cashsalepos.models;

public class Buyer extends Editable {
    public String item_id;
    public String ident;
    public String name;
    public String detail;
    /**
     * Both balances are stored separately as given, and nothing here derives one from the other.
     */
    public double balance;
    public double balance_without_tax;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Buyer(String item_id, String ident, String name, String detail, double balance, double balance_without_tax, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.ident = ident;
        this.name = name;
        this.detail = detail;
        this.balance = balance;
        this.balance_without_tax = balance_without_tax;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Implements Editable's only method by returning item_id unchanged, which is null if the
     * constructor got null.
     */
    public String getId() {
        return item_id;
    }
}
