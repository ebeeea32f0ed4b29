/*
 * Builds filters and ordering over the trans_tax table through chained calls. Each method hands a
 * column name and its arguments to the GenericQuery base and returns this, so conditions can be
 * strung together in one expression. getContentUri ties the builder to the contract's URI.
 */
package cashsale.tax;

import android.net.Uri;

import provider.GenericQuery;

public class TransTaxQueryBuilder extends GenericQuery<TransTaxQueryBuilder> {
    @Override
    public Uri getContentUri() {
        return TransTaxContract.CONTENT_URI;
    }

    public TransTaxQueryBuilder whereDeletedAtIn(String... values) {
        in("deleted_at", values);
        return this;
    }

    public TransTaxQueryBuilder whereDeletedAtNotIn(String... values) {
        notIn("deleted_at", values);
        return this;
    }

    /**
     * Passes the boolean straight to whereFlag for trans_id; the condition it becomes is decided
     * in GenericQuery.
     */
    public TransTaxQueryBuilder transIdFlag(boolean flag) {
        whereFlag("trans_id", flag);
        return this;
    }

    public TransTaxQueryBuilder whereTiIdIn(String... values) {
        in("ti_id", values);
        return this;
    }

    public TransTaxQueryBuilder whereTransIdIn(String... values) {
        in("trans_id", values);
        return this;
    }

    public TransTaxQueryBuilder whereTransIdLike(String... patterns) {
        like("trans_id", patterns);
        return this;
    }

    public TransTaxQueryBuilder transIdNotIn(String... values) {
        notIn("trans_id", values);
        return this;
    }

    public TransTaxQueryBuilder whereUploadedAtIn(String... values) {
        in("uploaded_at", values);
        return this;
    }

    /**
     * Forwards desc to orderBy unchanged for the updated_at column.
     */
    public TransTaxQueryBuilder orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
