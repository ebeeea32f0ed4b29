/*
 * Collects column values for inserting or updating payment records at PaymentColumns.CONTENT_URI.
 * Each setter writes one String into the inherited contentValues under a fixed column name and
 * returns this so calls can be chained. Setters exist for fourteen of the projected columns.
 * Nothing is set here for _id, returned_at or upd_abs.
 */
package pos.payment;

import android.net.Uri;

/**
 * Content values wrapper for the {@code trans_payment} table.
 */
public class PaymentValuesBuilder extends provider.ContentRequest<PaymentValuesBuilder> {
    @Override
    public Uri getContentUri() {
        return PaymentColumns.CONTENT_URI;
    }

    /**
     * ContentValues keeps one value per key, so a second call for the same column overwrites the
     * first one.
     */
    public PaymentValuesBuilder setTiId(String value) {
        contentValues.put("ti_id", value);
        return this;
    }

    public PaymentValuesBuilder setTransId(String value) {
        contentValues.put("trans_id", value);
        return this;
    }

    public PaymentValuesBuilder setItemId(String value) {
        contentValues.put("item_id", value);
        return this;
    }

    /**
     * Amounts such as paid, without_tax and tax are stored as text strings, just like the other
     * fields.
     */
    public PaymentValuesBuilder setPaid(String value) {
        contentValues.put("paid", value);
        return this;
    }

    public PaymentValuesBuilder setPaymTypeId(String value) {
        contentValues.put("paym_type_id", value);
        return this;
    }

    public PaymentValuesBuilder setPaymTypeName(String value) {
        contentValues.put("paym_type_name", value);
        return this;
    }

    public PaymentValuesBuilder setColor(String value) {
        contentValues.put("color", value);
        return this;
    }

    /**
     * The flag is passed as a String, so the caller decides how true and false are written.
     */
    public PaymentValuesBuilder setIsCash(String value) {
        contentValues.put("is_cash", value);
        return this;
    }

    public PaymentValuesBuilder setWithoutTax(String value) {
        contentValues.put("without_tax", value);
        return this;
    }

    public PaymentValuesBuilder setTax(String value) {
        contentValues.put("tax", value);
        return this;
    }

    public PaymentValuesBuilder setBuyerId(String value) {
        contentValues.put("buyer_id", value);
        return this;
    }

    /**
     * A null argument is still stored, as an explicit null for the column.
     */
    public PaymentValuesBuilder setDeletedAt(String value) {
        contentValues.put("deleted_at", value);
        return this;
    }

    public PaymentValuesBuilder setUploadedAt(String value) {
        contentValues.put("uploaded_at", value);
        return this;
    }

    /**
     * This builder never fills in updated_at by itself, so the caller must set it.
     */
    public PaymentValuesBuilder setUpdatedAt(String value) {
        contentValues.put("updated_at", value);
        return this;
    }

}
