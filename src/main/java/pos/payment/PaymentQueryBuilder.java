/*
 * Builds filtered, ordered queries on the payment records behind PaymentColumns.CONTENT_URI. Each
 * method passes a fixed column name and its arguments to an inherited GenericQuery helper, then
 * returns this so calls can be chained. Filters exist only for ti_id, trans_id, deleted_at and
 * uploaded_at, and ordering only for updated_at.
 */
package pos.payment;

import android.net.Uri;

/**
 * Query builder for the {@code trans_payment} table.
 */
public class PaymentQueryBuilder extends provider.GenericQuery<PaymentQueryBuilder> {
    @Override
    public Uri getContentUri() {
        return PaymentColumns.CONTENT_URI;
    }

    /**
     * The varargs array is handed over unchanged, so calling this with no arguments passes an
     * empty array to addIn.
     */
    public PaymentQueryBuilder whereTiIdIn(String... value) {
        addIn("ti_id", value);
        return this;
    }

    public PaymentQueryBuilder whereTransIdLike(String... value) {
        addLike("trans_id", value);
        return this;
    }

    public PaymentQueryBuilder whereTransIdNotIn(String... value) {
        addNotIn("trans_id", value);
        return this;
    }

    public PaymentQueryBuilder whereTransIdIn(String... value) {
        addIn("trans_id", value);
        return this;
    }

    /**
     * The notNull flag goes straight to addIs, and this is the only null check offered for
     * trans_id.
     */
    public PaymentQueryBuilder whereTransIdIs(boolean notNull) {
        addIs("trans_id", notNull);
        return this;
    }

    public PaymentQueryBuilder whereDeletedAtLike(String... value) {
        addLike("deleted_at", value);
        return this;
    }

    public PaymentQueryBuilder whereDeletedAtIn(String... value) {
        addIn("deleted_at", value);
        return this;
    }

    public PaymentQueryBuilder whereDeletedAtNotIn(String... value) {
        addNotIn("deleted_at", value);
        return this;
    }

    /**
     * The desc flag picks descending order for updated_at, and false picks ascending.
     */
    public PaymentQueryBuilder orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }

    public PaymentQueryBuilder whereUploadedAtIn(String... value) {
        addIn("uploaded_at", value);
        return this;
    }

}
