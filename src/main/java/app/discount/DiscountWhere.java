/*
 * Typed filters on the discounts table: disc_name by pattern, and item_id and deleted_at by exact
 * value. Each returns this for chaining.
 */
package app.discount;

import android.net.Uri;

import discounts.DiscountsTable;
import provider.GenericQuery;

/**
 * Builds a filter on discounts by chaining where* calls.
 */
public class DiscountWhere extends GenericQuery<DiscountWhere> {

    @Override
    public Uri getContentUri() {
        return DiscountsTable.CONTENT_URI;
    }

    /**
     * Matches disc_name, not a column called name.
     */
    public DiscountWhere whereNameLike(String... values) {
        whereLike("disc_name", values);
        return this;
    }

    public DiscountWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public DiscountWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
