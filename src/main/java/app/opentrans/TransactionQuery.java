/*
 * Filters and orders open-transaction rows. Each method passes a fixed column name and the
 * caller's arguments to an inherited GenericQuery helper, then returns the same instance, so
 * several conditions build up on one query object.
 */
package app.opentrans;

import android.net.Uri;

import opentrans.OpenTransTable;
import provider.GenericQuery;

/**
 * Builds a filter on open_trans by chaining where* calls.
 */
public class TransactionQuery extends GenericQuery<TransactionQuery> {

    /**
     * Points the inherited query code at OpenTransTable.CONTENT_URI.
     */
    @Override
    public Uri getContentUri() {
        return OpenTransTable.CONTENT_URI;
    }

    public TransactionQuery whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public TransactionQuery whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }

    /**
     * Passing true sends desc=true on to the inherited orderBy for the updated_at column.
     */
    public TransactionQuery orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
