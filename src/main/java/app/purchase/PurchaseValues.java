/*
 * Builds column values for one purchases row. Each setter writes one fixed key into the inherited
 * values holder and returns this so calls chain. The request is tied to
 * PurchasesTable.CONTENT_URI.
 */
package app.purchase;

import android.net.Uri;

import purchases.PurchasesTable;
import provider.ContentRequest;

/**
 * Builds column values for one purchases row; each setter returns this, so calls chain.
 */
public class PurchaseValues extends ContentRequest<PurchaseValues> {

    @Override
    public Uri getContentUri() {
        return PurchasesTable.CONTENT_URI;
    }

    public PurchaseValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    /**
     * created and received are independent strings. Nothing here checks that one comes before the
     * other.
     */
    public PurchaseValues setCreated(String created) {
        values.put("created", created);
        return this;
    }

    public PurchaseValues setReceived(String received) {
        values.put("received", received);
        return this;
    }

    /**
     * The sums with and without tax are given by the caller. Nothing here computes them from the
     * purchase's lines.
     */
    public PurchaseValues setWithTaxSum(String withTaxSum) {
        values.put("with_tax_sum", withTaxSum);
        return this;
    }

    public PurchaseValues setWithoutTaxSum(String withoutTaxSum) {
        values.put("without_tax_sum", withoutTaxSum);
        return this;
    }

    /**
     * Uses the same set_trans_prod key as ProductValues, with the value stored as an opaque
     * string.
     */
    public PurchaseValues setSetTransProd(String setTransProd) {
        values.put("set_trans_prod", setTransProd);
        return this;
    }

    /**
     * vendor_id is stored as given, without any lookup of the vendor.
     */
    public PurchaseValues setVendorId(String vendorId) {
        values.put("vendor_id", vendorId);
        return this;
    }

    public PurchaseValues setNotes(String notes) {
        values.put("notes", notes);
        return this;
    }

    public PurchaseValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public PurchaseValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public PurchaseValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
