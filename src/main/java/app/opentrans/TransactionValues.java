/*
 * Collects column values for one open-transaction row in the inherited values holder. Each setter
 * stores its argument under one fixed column key and returns this, so a row is filled by a chain
 * of setters. The inherited ContentRequest code then pairs those values with the URI that
 * getContentUri returns.
 */
package app.opentrans;

import android.net.Uri;

import opentrans.OpenTransTable;
import provider.ContentRequest;

/**
 * Builds column values for one open_trans row; each setter returns this, so calls chain.
 */
public class TransactionValues extends ContentRequest<TransactionValues> {

    @Override
    public Uri getContentUri() {
        return OpenTransTable.CONTENT_URI;
    }

    public TransactionValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public TransactionValues setTransId(String transId) {
        values.put("trans_id", transId);
        return this;
    }

    public TransactionValues setCreated(String created) {
        values.put("created", created);
        return this;
    }

    public TransactionValues setFinalized(String finalized) {
        values.put("finalized", finalized);
        return this;
    }

    /**
     * All three sums are taken as strings, so the caller picks the number format. Nothing here
     * computes with_tax_sum from taxes_sum and without_tax_sum or checks that they agree.
     */
    public TransactionValues setWithTaxSum(String withTaxSum) {
        values.put("with_tax_sum", withTaxSum);
        return this;
    }

    public TransactionValues setTaxesSum(String taxesSum) {
        values.put("taxes_sum", taxesSum);
        return this;
    }

    public TransactionValues setWithoutTaxSum(String withoutTaxSum) {
        values.put("without_tax_sum", withoutTaxSum);
        return this;
    }

    public TransactionValues setDescription(String description) {
        values.put("description", description);
        return this;
    }

    /**
     * The product list is stored under the key tp_l_json, not under a name built from the method
     * name. Any code that reads the row back must use that key.
     */
    public TransactionValues setTransProducts(String transProducts) {
        values.put("tp_l_json", transProducts);
        return this;
    }

    /**
     * Discounts go under td_l_json. As with the product list, the caller passes a string that is
     * already serialized, and nothing here inspects it.
     */
    public TransactionValues setTransDiscounts(String transDiscounts) {
        values.put("td_l_json", transDiscounts);
        return this;
    }

    public TransactionValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public TransactionValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public TransactionValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
