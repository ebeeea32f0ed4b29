/*
 * Builds column values for one payment_types row. Each setter writes its argument under a fixed
 * key in the inherited values holder and returns this. getContentUri ties the request to
 * PaymentTypesTable.CONTENT_URI.
 */
package app.paymenttype;

import android.net.Uri;

import paymenttypes.PaymentTypesTable;
import provider.ContentRequest;

/**
 * Builds column values for one payment_types row; each setter returns this, so calls chain.
 */
public class PaymentTypeValues extends ContentRequest<PaymentTypeValues> {

    @Override
    public Uri getContentUri() {
        return PaymentTypesTable.CONTENT_URI;
    }

    public PaymentTypeValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    /**
     * Writes under payment_name, which is the same column that PaymentTypeWhere.whereOpNameLike
     * matches on.
     */
    public PaymentTypeValues setPaymTypeName(String paymTypeName) {
        values.put("payment_name", paymTypeName);
        return this;
    }

    public PaymentTypeValues setColor(String color) {
        values.put("color", color);
        return this;
    }

    /**
     * is_cash is passed as a string, so the caller chooses how true and false are written.
     */
    public PaymentTypeValues setIsCash(String isCash) {
        values.put("is_cash", isCash);
        return this;
    }

    public PaymentTypeValues setValue(String value) {
        values.put("value", value);
        return this;
    }

    /**
     * The modules value is one string, stored unchanged under paym_modules.
     */
    public PaymentTypeValues setPaymModules(String paymModules) {
        values.put("paym_modules", paymModules);
        return this;
    }

    /**
     * Takes an int, unlike the other setters, so position_index is stored as a number rather than
     * as text, and callers cannot pass null.
     */
    public PaymentTypeValues setPositionIndex(int positionIndex) {
        values.put("position_index", positionIndex);
        return this;
    }

    public PaymentTypeValues setImageId(String imageId) {
        values.put("image_id", imageId);
        return this;
    }

    public PaymentTypeValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PaymentTypeValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PaymentTypeValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
