/*
 * Filters products rows. Each method passes a fixed column to the inherited whereIn or whereLike
 * and returns this, so exact-match and pattern filters can be chained on one query.
 */
package app.product;

import android.net.Uri;

import products.ProductsTable;
import provider.GenericQuery;

/**
 * Builds a filter on products by chaining where* calls.
 */
public class ProductWhere extends GenericQuery<ProductWhere> {

    @Override
    public Uri getContentUri() {
        return ProductsTable.CONTENT_URI;
    }

    /**
     * Wraps the single category id in a one-element array, so it gives the same call as an
     * item_id-style whereIn with one value.
     */
    public ProductWhere whereCatIdIs(String value) {
        whereIn("cat_id", new String[]{value});
        return this;
    }

    public ProductWhere whereBarcodeLike(String... values) {
        whereLike("barcode", values);
        return this;
    }

    public ProductWhere whereProdNameLike(String... values) {
        whereLike("prod_name", values);
        return this;
    }

    public ProductWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public ProductWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }

    /**
     * Goes through whereIn rather than a numeric comparison. The value must therefore be the same
     * string as the one stored by ProductValues.setStock.
     */
    public ProductWhere whereStockIs(String value) {
        whereIn("stock", new String[]{value});
        return this;
    }
}
