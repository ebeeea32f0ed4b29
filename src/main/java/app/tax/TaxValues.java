/*
 * Builds column values for one taxes row. Each setter puts its argument under a fixed key in the
 * inherited values holder and returns this so calls chain. The request is tied to
 * TaxesTable.CONTENT_URI.
 */
package app.tax;

import android.net.Uri;

import taxes.TaxesTable;
import provider.ContentRequest;

/**
 * Builds column values for one taxes row; each setter returns this, so calls chain.
 */
public class TaxValues extends ContentRequest<TaxValues> {

    @Override
    public Uri getContentUri() {
        return TaxesTable.CONTENT_URI;
    }

    public TaxValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public TaxValues setTaxName(String taxName) {
        values.put("tax_name", taxName);
        return this;
    }

    /**
     * The percentage is stored as text. Nothing here parses it or checks its range.
     */
    public TaxValues setTaxPercent(String taxPercent) {
        values.put("tax_percent", taxPercent);
        return this;
    }

    /**
     * tax_free is set separately from tax_percent, and the two are not checked against each other
     * here.
     */
    public TaxValues setTaxFree(String taxFree) {
        values.put("tax_free", taxFree);
        return this;
    }

    public TaxValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public TaxValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public TaxValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
