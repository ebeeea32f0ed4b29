/*
 * Gives the content URI, column list and default sort order for trans_product rows in another
 * app's content provider, used by the insert and query builders.
 */
package app.torrara;

import android.net.Uri;
import android.provider.BaseColumns;

public class TorraRaContract implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/trans_product");

    public static final String[] PROJECTION = { "_id", "ti_id", "trans_id", "item_id", "qty", "prod_id", "prod_name", "barcode", "price_without_tax", "price_with_tax", "cat_id", "cat_name", "color", "prod_tax_sum", "prod_disc_sum", "image_id", "purchase_price", "buyer_id", "returned_at", "deleted_at", "uploaded_at", "updated_at", "upd_abs" };

    /**
     * A null sort order lets the content provider choose its own row order.
     */
    public static final String DEFAULT_SORT_ORDER = null;
}
