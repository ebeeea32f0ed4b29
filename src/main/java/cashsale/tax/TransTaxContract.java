/*
 * Declares the trans_tax provider URI and its query column list, which both builders point at
 * through getContentUri.
 */
package cashsale.tax;

import android.net.Uri;
import android.provider.BaseColumns;

public class TransTaxContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/trans_tax");
    public static final String[] PROJECTION = {_ID, "ti_id", "trans_id", "item_id", "tax_id", "tax_name", "tax_percent",
            "tax_free", "tax_sum", "taxable", "buyer_id", "returned_at", "deleted_at", "uploaded_at",
            "updated_at", "upd_abs"};
    /**
     * A null sort order lets the provider choose the row order.
     */
    public static final String sortOrder = null;
}
