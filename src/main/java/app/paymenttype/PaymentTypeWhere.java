/*
 * Filters payment_types rows. Each method passes a fixed column and the caller's values to an
 * inherited helper and returns this, so calls chain.
 */
package app.paymenttype;

import android.net.Uri;

import paymenttypes.PaymentTypesTable;
import provider.GenericQuery;

/**
 * Builds a filter on payment_types by chaining where* calls.
 */
public class PaymentTypeWhere extends GenericQuery<PaymentTypeWhere> {

    @Override
    public Uri getContentUri() {
        return PaymentTypesTable.CONTENT_URI;
    }

    /**
     * Matches on payment_name, the column that PaymentTypeValues.setPaymTypeName writes, even
     * though the method name says OpName.
     */
    public PaymentTypeWhere whereOpNameLike(String... values) {
        whereLike("payment_name", values);
        return this;
    }

    public PaymentTypeWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public PaymentTypeWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
