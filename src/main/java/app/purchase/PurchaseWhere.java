/*
 * Filters and orders purchases rows through the inherited whereLike, whereIn and orderBy helpers,
 * returning this after each call so they chain.
 */
package app.purchase;

import android.net.Uri;

import purchases.PurchasesTable;
import provider.GenericQuery;

/**
 * Builds a filter on purchases by chaining where* calls.
 */
public class PurchaseWhere extends GenericQuery<PurchaseWhere> {

    @Override
    public Uri getContentUri() {
        return PurchasesTable.CONTENT_URI;
    }

    public PurchaseWhere whereNotesLike(String... values) {
        whereLike("notes", values);
        return this;
    }

    public PurchaseWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public PurchaseWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }

    /**
     * Passes the desc flag unchanged to orderBy on updated_at.
     */
    public PurchaseWhere orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
