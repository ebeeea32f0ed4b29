/*
 * Collects column values for one trans_tax row through chained setters. Each setter puts one
 * string under its column name into the inherited values and returns this. getContentUri points
 * the ContentRequest base at the contract's URI.
 */
package cashsale.tax;

import android.net.Uri;

import provider.ContentRequest;

public class TransTaxValuesBuilder extends ContentRequest<TransTaxValuesBuilder> {
    @Override
    public Uri getContentUri() {
        return TransTaxContract.CONTENT_URI;
    }

    /**
     * Setters do no checking, so null or empty strings go to values.put as given. _id, returned_at
     * and upd_abs have no setter here, so this builder never puts them.
     */
    public TransTaxValuesBuilder setBuyerId(String buyerId) {
        values.put("buyer_id", buyerId);
        return this;
    }

    public TransTaxValuesBuilder setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public TransTaxValuesBuilder setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public TransTaxValuesBuilder setTaxFree(String taxFree) {
        values.put("tax_free", taxFree);
        return this;
    }

    public TransTaxValuesBuilder setTaxId(String taxId) {
        values.put("tax_id", taxId);
        return this;
    }

    public TransTaxValuesBuilder setTaxName(String taxName) {
        values.put("tax_name", taxName);
        return this;
    }

    /**
     * Percentages, sums and flags are all taken as strings, so any number formatting or parsing
     * happens outside this builder.
     */
    public TransTaxValuesBuilder setTaxPercent(String taxPercent) {
        values.put("tax_percent", taxPercent);
        return this;
    }

    public TransTaxValuesBuilder setTaxSum(String taxSum) {
        values.put("tax_sum", taxSum);
        return this;
    }

    public TransTaxValuesBuilder setTaxable(String taxable) {
        values.put("taxable", taxable);
        return this;
    }

    public TransTaxValuesBuilder setTiId(String tiId) {
        values.put("ti_id", tiId);
        return this;
    }

    public TransTaxValuesBuilder setTransId(String transId) {
        values.put("trans_id", transId);
        return this;
    }

    public TransTaxValuesBuilder setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public TransTaxValuesBuilder setUploadedAt(String uploadedAt) {
        values.put("uploaded_at", uploadedAt);
        return this;
    }
}
