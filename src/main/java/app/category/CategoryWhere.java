/*
 * Typed filters on the categories table: cat_name by pattern through whereLike, and item_id and
 * deleted_at by exact value through whereIn. Each returns this for chaining.
 */
package app.category;

import android.net.Uri;

import categories.CategoriesTable;
import provider.GenericQuery;

/**
 * Builds a filter on categories by chaining where* calls.
 */
public class CategoryWhere extends GenericQuery<CategoryWhere> {

    @Override
    public Uri getContentUri() {
        return CategoriesTable.CONTENT_URI;
    }

    public CategoryWhere whereCatNameLike(String... values) {
        whereLike("cat_name", values);
        return this;
    }

    /**
     * Any number of ids may be passed in one call.
     */
    public CategoryWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public CategoryWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
