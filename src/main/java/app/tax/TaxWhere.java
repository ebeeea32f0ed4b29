/*
 * Filters taxes rows by passing fixed columns to the inherited whereLike and whereIn, returning
 * this so that filters chain.
 */
package app.tax;

import android.net.Uri;

import taxes.TaxesTable;
import provider.GenericQuery;

/**
 * Builds a filter on taxes by chaining where* calls.
 */
public class TaxWhere extends GenericQuery<TaxWhere> {

    @Override
    public Uri getContentUri() {
        return TaxesTable.CONTENT_URI;
    }

    /**
     * Matches on tax_name through the pattern helper.
     */
    public TaxWhere whereNameLike(String... values) {
        whereLike("tax_name", values);
        return this;
    }

    public TaxWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public TaxWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
