/*
 * Typed filters on the descriptions table: text by pattern through whereLike, and scope, item_id
 * and deleted_at by exact value through whereIn. Each returns this for chaining.
 */
package app.description;

import android.net.Uri;

import descriptions.DescriptionsTable;
import provider.GenericQuery;

/**
 * Builds a filter on descriptions by chaining where* calls.
 */
public class DescriptionWhere extends GenericQuery<DescriptionWhere> {

    @Override
    public Uri getContentUri() {
        return DescriptionsTable.CONTENT_URI;
    }

    /**
     * Wraps one value in an array for whereIn, giving an exact match on a single scope.
     */
    public DescriptionWhere whereScopeIs(String value) {
        whereIn("scope", new String[]{value});
        return this;
    }

    public DescriptionWhere whereTextLike(String... values) {
        whereLike("text", values);
        return this;
    }

    public DescriptionWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public DescriptionWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
