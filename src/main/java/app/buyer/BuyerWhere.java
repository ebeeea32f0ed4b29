/*
 * Typed filters on the buyers table, built on GenericQuery. The Like methods go through whereLike
 * and the In methods through whereIn, each on one named column, and each returns this for
 * chaining.
 */
package app.buyer;

import android.net.Uri;

import buyers.BuyersTable;
import provider.GenericQuery;

/**
 * Builds a filter on buyers by chaining where* calls.
 */
public class BuyerWhere extends GenericQuery<BuyerWhere> {

    @Override
    public Uri getContentUri() {
        return BuyersTable.CONTENT_URI;
    }

    /**
     * Several values may be passed; how they, and separate calls, combine is left to GenericQuery.
     */
    public BuyerWhere whereIdentLike(String... values) {
        whereLike("ident", values);
        return this;
    }

    public BuyerWhere whereNameLike(String... values) {
        whereLike("name", values);
        return this;
    }

    public BuyerWhere whereDetailLike(String... values) {
        whereLike("detail", values);
        return this;
    }

    public BuyerWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public BuyerWhere whereNameIn(String... values) {
        whereIn("name", values);
        return this;
    }

    public BuyerWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
