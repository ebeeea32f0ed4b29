/*
 * Typed setters for a discounts row. Each one writes a single column into ContentRequest's values,
 * and getContentUri sends the request to DiscountsTable.CONTENT_URI.
 */
package app.discount;

import android.net.Uri;

import discounts.DiscountsTable;
import provider.ContentRequest;

/**
 * Builds column values for one discounts row; each setter returns this, so calls chain.
 */
public class DiscountValues extends ContentRequest<DiscountValues> {

    @Override
    public Uri getContentUri() {
        return DiscountsTable.CONTENT_URI;
    }

    public DiscountValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    /**
     * The name goes into disc_name, the column that DiscountWhere.whereNameLike searches.
     */
    public DiscountValues setDiscName(String discName) {
        values.put("disc_name", discName);
        return this;
    }

    /**
     * scope, calculation, editability and taxation are all stored as strings, exactly as passed.
     */
    public DiscountValues setScope(String scope) {
        values.put("scope", scope);
        return this;
    }

    public DiscountValues setCalculation(String calculation) {
        values.put("calculation", calculation);
        return this;
    }

    public DiscountValues setEditability(String editability) {
        values.put("editability", editability);
        return this;
    }

    public DiscountValues setTaxation(String taxation) {
        values.put("taxation", taxation);
        return this;
    }

    /**
     * amount is a string as well, so no numeric conversion happens here.
     */
    public DiscountValues setAmount(String amount) {
        values.put("amount", amount);
        return this;
    }

    /**
     * deleted_at is just another column for this builder; setting it removes nothing.
     */
    public DiscountValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public DiscountValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public DiscountValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
