/*
 * Builds reads of the trans_product rows at TorraRaContract's URI. Each where method passes one
 * column and its values to an inherited GenericQuery helper (addIn, addNotIn, addLike or
 * addIsNull) and returns this. As a result, filters and the updated_at ordering can be chained in
 * a single expression.
 */
package app.torrara;

import android.net.Uri;
import provider.GenericQuery;

public class TorraRaQuery extends GenericQuery<TorraRaQuery> {

    @Override
    public Uri getContentUri() {
        return TorraRaContract.CONTENT_URI;
    }

    public TorraRaQuery whereDeletedAtIn(String... deleted_at) {
        addIn("deleted_at", deleted_at);
        return this;
    }

    public TorraRaQuery whereDeletedAtNotIn(String... deleted_at) {
        addNotIn("deleted_at", deleted_at);
        return this;
    }

    /**
     * The boolean is passed unchanged to addIsNull for the trans_id column.
     */
    public TorraRaQuery whereTransIdNull(boolean prodNull) {
        addIsNull("trans_id", prodNull);
        return this;
    }

    public TorraRaQuery whereTiIdIn(String... ti_id) {
        addIn("ti_id", ti_id);
        return this;
    }

    public TorraRaQuery whereTransIdIn(String... trans_id) {
        addIn("trans_id", trans_id);
        return this;
    }

    public TorraRaQuery whereTransIdLike(String... trans_id) {
        addLike("trans_id", trans_id);
        return this;
    }

    public TorraRaQuery whereTransIdNotIn(String... trans_id) {
        addNotIn("trans_id", trans_id);
        return this;
    }

    public TorraRaQuery whereUploadedAtIn(String... uploaded_at) {
        addIn("uploaded_at", uploaded_at);
        return this;
    }

    /**
     * Passing desc as true asks for updated_at in descending order, and false asks for ascending
     * order.
     */
    public TorraRaQuery orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
