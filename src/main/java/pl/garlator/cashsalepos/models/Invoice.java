/*
 * Mutable record for an invoice document: seller and buyer details, generated and credit_terms
 * strings, notes, three monetary totals, a transactions string, the currency and a file name, plus
 * the deleted_at, updated_at and upd_abs strings. The constructor sets all eighteen fields at
 * once, and Editable identifies the invoice by item_id.
 */
package pl.garlator.cashsalepos.models;

public class Invoice extends Editable {
    public String item_id;
    public String doc_name;
    public String seller;
    /**
     * The buyer is copied into three separate strings here rather than held as a Buyer object, so
     * later changes to a Buyer record do not reach the invoice.
     */
    public String buyer_ident;
    public String buyer_name;
    public String buyer_detail;
    public String generated;
    public String credit_terms;
    public String notes;
    /**
     * The three totals are stored independently. Nothing here checks that sum equals taxes_sum
     * plus without_tax_sum.
     */
    public double sum;
    public double taxes_sum;
    public double without_tax_sum;
    /**
     * Kept as one String, and its inner format is left to whatever code writes and reads it.
     */
    public String transactions;
    public String currency;
    public String file_name;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    /**
     * Parameters follow the field declaration order exactly. Because most of them are Strings,
     * swapping two arguments would still compile.
     */
    public Invoice(String item_id, String doc_name, String seller, String buyer_ident, String buyer_name, String buyer_detail, String generated, String credit_terms, String notes, double sum, double taxes_sum, double without_tax_sum, String transactions, String currency, String file_name, String deleted_at, String updated_at, String upd_abs) {
        this.item_id = item_id;
        this.doc_name = doc_name;
        this.seller = seller;
        this.buyer_ident = buyer_ident;
        this.buyer_name = buyer_name;
        this.buyer_detail = buyer_detail;
        this.generated = generated;
        this.credit_terms = credit_terms;
        this.notes = notes;
        this.sum = sum;
        this.taxes_sum = taxes_sum;
        this.without_tax_sum = without_tax_sum;
        this.transactions = transactions;
        this.currency = currency;
        this.file_name = file_name;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
    }

    /**
     * Returns item_id to satisfy Editable.
     */
    public String getId() {
        return item_id;
    }
}
