package cashsale.tax;

import android.net.Uri;

import provider.GenericQuery;

/**
 * Adds filters on trans_tax columns to queries against the same URI. Each method adds one
 * condition and returns this, so conditions can be chained.
 */
public class TransTaxQueryBuilder extends GenericQuery<TransTaxQueryBuilder> {
    @Override
    protected Uri getContentUri() {
        return TransTaxContract.CONTENT_URI;
    }

    /**
     * The varargs go straight to in(), so a call with no arguments passes a zero-length array.
     */
    public TransTaxQueryBuilder deletedAtIn(String... values) {
        in("deleted_at", values);
        return this;
    }

    public TransTaxQueryBuilder deletedAtNotIn(String... values) {
        notIn("deleted_at", values);
        return this;
    }

    /**
     * This is the only filter here that takes a boolean instead of values.
     */
    public TransTaxQueryBuilder transIdFlag(boolean flag) {
        whereFlag("trans_id", flag);
        return this;
    }

    public TransTaxQueryBuilder tiIdIn(String... values) {
        in("ti_id", values);
        return this;
    }

    public TransTaxQueryBuilder transIdIn(String... values) {
        in("trans_id", values);
        return this;
    }

    public TransTaxQueryBuilder transIdLike(String... patterns) {
        like("trans_id", patterns);
        return this;
    }

    public TransTaxQueryBuilder transIdNotIn(String... values) {
        notIn("trans_id", values);
        return this;
    }

    public TransTaxQueryBuilder uploadedAtIn(String... values) {
        in("uploaded_at", values);
        return this;
    }
}
