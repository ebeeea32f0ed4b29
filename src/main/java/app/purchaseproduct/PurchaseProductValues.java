/*
 * Builds column values for one purchase_products line. Each setter puts its argument under a fixed
 * key in the inherited values holder and returns this. getContentUri ties the request to
 * PurchaseProductsTable.CONTENT_URI.
 */
package app.purchaseproduct;

import android.net.Uri;

import purchaseproducts.PurchaseProductsTable;
import provider.ContentRequest;

/**
 * Builds column values for one purchase_products row; each setter returns this, so calls chain.
 */
public class PurchaseProductValues extends ContentRequest<PurchaseProductValues> {

    @Override
    public Uri getContentUri() {
        return PurchaseProductsTable.CONTENT_URI;
    }

    public PurchaseProductValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    /**
     * purch_id links the line to a purchases row. PurchaseProductWhere.wherePurchIdIs filters on
     * this column.
     */
    public PurchaseProductValues setPurchId(String purchId) {
        values.put("purch_id", purchId);
        return this;
    }

    public PurchaseProductValues setProdId(String prodId) {
        values.put("prod_id", prodId);
        return this;
    }

    /**
     * prod_name and barcode are copied onto the line by the caller. They are not read from the
     * product named by prod_id, so later changes to the product do not reach this row through this
     * code.
     */
    public PurchaseProductValues setProdName(String prodName) {
        values.put("prod_name", prodName);
        return this;
    }

    public PurchaseProductValues setBarcode(String barcode) {
        values.put("barcode", barcode);
        return this;
    }

    public PurchaseProductValues setPurchasePrice(String purchasePrice) {
        values.put("purchase_price", purchasePrice);
        return this;
    }

    /**
     * Quantity is a string, so the caller chooses the number format.
     */
    public PurchaseProductValues setQty(String qty) {
        values.put("qty", qty);
        return this;
    }

    /**
     * received_at is set per line, separately from the received column of the purchase itself.
     */
    public PurchaseProductValues setReceivedAt(String receivedAt) {
        values.put("received_at", receivedAt);
        return this;
    }

    public PurchaseProductValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PurchaseProductValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PurchaseProductValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
