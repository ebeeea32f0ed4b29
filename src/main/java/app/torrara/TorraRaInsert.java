/*
 * Collects the column values for one trans_product row and points the request at the URI from
 * TorraRaContract. Each setter writes one column into the inherited values and returns this, so
 * calls can be chained in any order. Every column value is passed as a String, including
 * quantities, prices and timestamps.
 */
package app.torrara;

import android.net.Uri;
import provider.ContentRequest;

public class TorraRaInsert extends ContentRequest<TorraRaInsert> {
    @Override
    public Uri getContentUri() {
        return TorraRaContract.CONTENT_URI;
    }

    public TorraRaInsert setBarcode(String barcode) {
        values.put("barcode", barcode);
        return this;
    }

    public TorraRaInsert setBuyerId(String buyer_id) {
        values.put("buyer_id", buyer_id);
        return this;
    }

    public TorraRaInsert setCatId(String cat_id) {
        values.put("cat_id", cat_id);
        return this;
    }

    public TorraRaInsert setCatName(String cat_name) {
        values.put("cat_name", cat_name);
        return this;
    }

    public TorraRaInsert setColor(String color) {
        values.put("color", color);
        return this;
    }

    /**
     * deleted_at is the column that TorraRaQuery.whereDeletedAtIn and whereDeletedAtNotIn test, so
     * the value set here decides which of those filters matches the row.
     */
    public TorraRaInsert setDeletedAt(String deleted_at) {
        values.put("deleted_at", deleted_at);
        return this;
    }

    public TorraRaInsert setImageId(String image_id) {
        values.put("image_id", image_id);
        return this;
    }

    public TorraRaInsert setItemId(String item_id) {
        values.put("item_id", item_id);
        return this;
    }

    /**
     * Net and gross prices are separate columns, and neither setter computes one from the other.
     */
    public TorraRaInsert setPriceWithTax(String price_with_tax) {
        values.put("price_with_tax", price_with_tax);
        return this;
    }

    public TorraRaInsert setPriceWithoutTax(String price_without_tax) {
        values.put("price_without_tax", price_without_tax);
        return this;
    }

    public TorraRaInsert setProdDiscSum(String prod_disc_sum) {
        values.put("prod_disc_sum", prod_disc_sum);
        return this;
    }

    public TorraRaInsert setProdId(String prod_id) {
        values.put("prod_id", prod_id);
        return this;
    }

    public TorraRaInsert setProdName(String prod_name) {
        values.put("prod_name", prod_name);
        return this;
    }

    public TorraRaInsert setProdTaxSum(String prod_tax_sum) {
        values.put("prod_tax_sum", prod_tax_sum);
        return this;
    }

    public TorraRaInsert setPurchasePrice(String purchase_price) {
        values.put("purchase_price", purchase_price);
        return this;
    }

    /**
     * Quantity is also passed as a String, for example "2", so any conversion to or from a number
     * happens outside this class.
     */
    public TorraRaInsert setQty(String qty) {
        values.put("qty", qty);
        return this;
    }

    public TorraRaInsert setTiId(String ti_id) {
        values.put("ti_id", ti_id);
        return this;
    }

    /**
     * Links the row to its transaction by trans_id, the column TorraRaQuery filters on.
     */
    public TorraRaInsert setTransId(String trans_id) {
        values.put("trans_id", trans_id);
        return this;
    }

    /**
     * updated_at is the column TorraRaQuery.orderByUpdatedAt sorts on.
     */
    public TorraRaInsert setUpdatedAt(String updated_at) {
        values.put("updated_at", updated_at);
        return this;
    }

    /**
     * uploaded_at is the column TorraRaQuery.whereUploadedAtIn matches.
     */
    public TorraRaInsert setUploadedAt(String uploaded_at) {
        values.put("uploaded_at", uploaded_at);
        return this;
    }
}
