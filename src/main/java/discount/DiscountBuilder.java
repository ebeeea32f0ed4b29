/*
 * Collects the column values of one discount row for the trans_discount table; a caller chains the
 * setters and then reads getValues() and getUri(), both inherited from ContentRequest. Every value
 * is stored as a String, amounts and timestamps included, and setting a key twice keeps only the
 * last value.
 */
package discount;

import android.net.Uri;

import transdiscount.TransDiscountTable;
import provider.ContentRequest;

/**
 * Column values for one trans_discount row, a discount of a finished sale; each setter returns this, so calls chain.
 */
public class DiscountBuilder extends ContentRequest<DiscountBuilder> {

    /**
     * Overriding this ends the getUri/getContentUri pair in ContentRequest, which otherwise call
     * each other with no end, so uri() and getContentUri() return this table's address too.
     */
    @Override
    public Uri getUri() {
        return TransDiscountTable.CONTENT_URI;
    }

    public DiscountBuilder transItemId(String value) {
        values.put("ti_id", value);
        return this;
    }

    public DiscountBuilder transId(String value) {
        values.put("trans_id", value);
        return this;
    }

    public DiscountBuilder itemId(String value) {
        values.put("item_id", value);
        return this;
    }

    public DiscountBuilder discId(String value) {
        values.put("disc_id", value);
        return this;
    }

    public DiscountBuilder discName(String value) {
        values.put("disc_name", value);
        return this;
    }

    public DiscountBuilder scope(String value) {
        values.put("scope", value);
        return this;
    }

    public DiscountBuilder calculation(String value) {
        values.put("calculation", value);
        return this;
    }

    public DiscountBuilder editability(String value) {
        values.put("editability", value);
        return this;
    }

    public DiscountBuilder taxation(String value) {
        values.put("taxation", value);
        return this;
    }

    public DiscountBuilder amount(String value) {
        values.put("amount", value);
        return this;
    }

    public DiscountBuilder buyerId(String value) {
        values.put("buyer_id", value);
        return this;
    }

    /**
     * This and the next two setters fill the deleted_at, uploaded_at and updated_at columns with
     * whatever string the caller passes.
     */
    public DiscountBuilder deleted(String value) {
        values.put("deleted_at", value);
        return this;
    }

    public DiscountBuilder uploaded(String value) {
        values.put("uploaded_at", value);
        return this;
    }

    public DiscountBuilder updated(String value) {
        values.put("updated_at", value);
        return this;
    }
}
