/*
 * Typed setters for a buyers row. Each one writes a single column into the values held by
 * ContentRequest, and getContentUri points that request at BuyersTable.CONTENT_URI.
 */
package app.buyer;

import android.net.Uri;

import buyers.BuyersTable;
import provider.ContentRequest;

/**
 * Builds column values for one buyers row; each setter returns this, so calls chain.
 */
public class BuyerValues extends ContentRequest<BuyerValues> {

    @Override
    public Uri getContentUri() {
        return BuyersTable.CONTENT_URI;
    }

    public BuyerValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public BuyerValues setIdent(String ident) {
        values.put("ident", ident);
        return this;
    }

    public BuyerValues setName(String name) {
        values.put("name", name);
        return this;
    }

    public BuyerValues setDetail(String detail) {
        values.put("detail", detail);
        return this;
    }

    /**
     * Both balance columns are passed as strings, not numbers.
     */
    public BuyerValues setBalance(String balance) {
        values.put("balance", balance);
        return this;
    }

    public BuyerValues setBalanceWithoutTax(String balanceWithoutTax) {
        values.put("balance_without_tax", balanceWithoutTax);
        return this;
    }

    /**
     * deleted_at is set like any other column here; nothing in this builder removes the row.
     */
    public BuyerValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public BuyerValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public BuyerValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
