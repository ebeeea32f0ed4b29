/*
 * Builds column values for one products row. Each setter stores its argument under one fixed key
 * in the inherited values holder and returns this, so a row is described by a chain of setters.
 * getContentUri ties the request to ProductsTable.CONTENT_URI. All values are strings except
 * position_index.
 */
package app.product;

import android.net.Uri;

import products.ProductsTable;
import provider.ContentRequest;

/**
 * Builds column values for one products row; each setter returns this, so calls chain.
 */
public class ProductValues extends ContentRequest<ProductValues> {

    @Override
    public Uri getContentUri() {
        return ProductsTable.CONTENT_URI;
    }

    public ProductValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public ProductValues setProdName(String prodName) {
        values.put("prod_name", prodName);
        return this;
    }

    public ProductValues setBarcode(String barcode) {
        values.put("barcode", barcode);
        return this;
    }

    /**
     * The prices with and without tax are set by separate calls. Nothing here derives one from the
     * other or from the taxes column.
     */
    public ProductValues setPriceWithoutTax(String priceWithoutTax) {
        values.put("price_without_tax", priceWithoutTax);
        return this;
    }

    public ProductValues setPriceWithTax(String priceWithTax) {
        values.put("price_with_tax", priceWithTax);
        return this;
    }

    public ProductValues setCatId(String catId) {
        values.put("cat_id", catId);
        return this;
    }

    /**
     * cat_name is stored next to cat_id as given. It is not looked up from the category, so the
     * caller must keep the two consistent.
     */
    public ProductValues setCatName(String catName) {
        values.put("cat_name", catName);
        return this;
    }

    public ProductValues setColor(String color) {
        values.put("color", color);
        return this;
    }

    public ProductValues setRecommended(String recommended) {
        values.put("recommended", recommended);
        return this;
    }

    public ProductValues setOnMenuBoard(String onMenuBoard) {
        values.put("on_menu_board", onMenuBoard);
        return this;
    }

    /**
     * Taxes and discounts are each one string holding whatever format the caller uses. They are
     * not parsed here.
     */
    public ProductValues setTaxes(String taxes) {
        values.put("taxes", taxes);
        return this;
    }

    public ProductValues setDiscounts(String discounts) {
        values.put("discounts", discounts);
        return this;
    }

    public ProductValues setImageId(String imageId) {
        values.put("image_id", imageId);
        return this;
    }

    /**
     * Stock is stored as text. ProductWhere.whereStockIs compares this column against the exact
     * string it is given.
     */
    public ProductValues setStock(String stock) {
        values.put("stock", stock);
        return this;
    }

    public ProductValues setPurchasePrice(String purchasePrice) {
        values.put("purchase_price", purchasePrice);
        return this;
    }

    /**
     * Writes the set_trans_prod key, which PurchaseValues also uses for purchases rows.
     */
    public ProductValues setSetTransProd(String setTransProd) {
        values.put("set_trans_prod", setTransProd);
        return this;
    }

    public ProductValues setIsSet(String isSet) {
        values.put("is_set", isSet);
        return this;
    }

    public ProductValues setHideOnOrder(String hideOnOrder) {
        values.put("hide_on_order", hideOnOrder);
        return this;
    }

    /**
     * Takes an int, unlike the other setters, so position_index is stored as a number and cannot
     * be null.
     */
    public ProductValues setPositionIndex(int positionIndex) {
        values.put("position_index", positionIndex);
        return this;
    }

    public ProductValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public ProductValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public ProductValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
