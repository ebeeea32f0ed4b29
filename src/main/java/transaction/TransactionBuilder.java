/*
 * Collects one finished sale's fields into the inherited values under trans_info column names and
 * aims the request at TransInfoTable.CONTENT_URI. Every field is stored as a String, including
 * sums and timestamps. Repeating a setter replaces the earlier value for that key, as
 * ContentValues.put does. Fields left unset are simply absent from values.
 */
package transaction;

import android.net.Uri;

import transinfo.TransInfoTable;
import provider.ContentRequest;

/**
 * Column values for one trans_info row, a finished sale; each setter returns this, so calls chain.
 */
public class TransactionBuilder extends ContentRequest<TransactionBuilder> {

    @Override
    public Uri getUri() {
        // The last path segment of this URI is trans_info, which is the table
        // SqlContentProvider.insert would write to.
        return TransInfoTable.CONTENT_URI;
    }

    public TransactionBuilder itemId(String value) {
        values.put("item_id", value);
        return this;
    }

    public TransactionBuilder transId(String value) {
        values.put("trans_id", value);
        return this;
    }

    public TransactionBuilder created(String value) {
        values.put("created", value);
        return this;
    }

    public TransactionBuilder finalized(String value) {
        values.put("finalized", value);
        return this;
    }

    /**
     * The three sums and their discounted forms go in as text, so "12.50" is stored exactly as
     * passed; nothing here checks or formats it.
     */
    public TransactionBuilder withTaxSum(String value) {
        values.put("with_tax_sum", value);
        return this;
    }

    public TransactionBuilder taxesSum(String value) {
        values.put("taxes_sum", value);
        return this;
    }

    public TransactionBuilder withoutTaxSum(String value) {
        values.put("without_tax_sum", value);
        return this;
    }

    public TransactionBuilder withTaxDiscountedSum(String value) {
        values.put("with_tax_discounted_sum", value);
        return this;
    }

    public TransactionBuilder taxesDiscountedSum(String value) {
        values.put("taxes_discounted_sum", value);
        return this;
    }

    public TransactionBuilder withoutTaxDiscountedSum(String value) {
        values.put("without_tax_discounted_sum", value);
        return this;
    }

    /**
     * Sets the column named change; the value is passed through as given.
     */
    public TransactionBuilder change(String value) {
        values.put("change", value);
        return this;
    }

    public TransactionBuilder currency(String value) {
        values.put("currency", value);
        return this;
    }

    public TransactionBuilder installationId(String value) {
        values.put("installation_id", value);
        return this;
    }

    public TransactionBuilder deviceId(String value) {
        values.put("device_id", value);
        return this;
    }

    /**
     * The column is device_name, not device_model.
     */
    public TransactionBuilder deviceModel(String value) {
        values.put("device_name", value);
        return this;
    }

    public TransactionBuilder description(String value) {
        values.put("description", value);
        return this;
    }

    /**
     * Warehouse values go into the op_id and op_name columns.
     */
    public TransactionBuilder warehouseId(String value) {
        values.put("op_id", value);
        return this;
    }

    public TransactionBuilder warehouseName(String value) {
        values.put("op_name", value);
        return this;
    }

    public TransactionBuilder buyerId(String value) {
        values.put("buyer_id", value);
        return this;
    }

    /**
     * Setters for the *_at columns take the timestamp text as given; passing null stores a null
     * value for that key.
     */
    public TransactionBuilder deleted(String value) {
        values.put("deleted_at", value);
        return this;
    }

    public TransactionBuilder uploaded(String value) {
        values.put("uploaded_at", value);
        return this;
    }

    public TransactionBuilder updated(String value) {
        values.put("updated_at", value);
        return this;
    }
}
