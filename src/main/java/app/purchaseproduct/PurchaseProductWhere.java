/*
 * Filters and orders purchase_products rows. Each method passes a fixed column to the inherited
 * whereIn or orderBy and returns this, so conditions chain.
 */
package app.purchaseproduct;

import android.net.Uri;

import purchaseproducts.PurchaseProductsTable;
import provider.GenericQuery;

/**
 * Builds a filter on purchase_products by chaining where* calls.
 */
public class PurchaseProductWhere extends GenericQuery<PurchaseProductWhere> {

    @Override
    public Uri getContentUri() {
        return PurchaseProductsTable.CONTENT_URI;
    }

    /**
     * Wraps one purchase id in a one-element array for whereIn, which selects the lines stored
     * with that purch_id.
     */
    public PurchaseProductWhere wherePurchIdIs(String value) {
        whereIn("purch_id", new String[]{value});
        return this;
    }

    public PurchaseProductWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    /**
     * Does the same with prod_id. Chaining it after wherePurchIdIs sends both conditions to one
     * query object.
     */
    public PurchaseProductWhere whereProdIdIs(String value) {
        whereIn("prod_id", new String[]{value});
        return this;
    }

    public PurchaseProductWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }

    /**
     * The desc flag is handed unchanged to orderBy for updated_at.
     */
    public PurchaseProductWhere orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
