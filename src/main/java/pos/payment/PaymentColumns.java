/*
 * Holds the content URI and the column list for payment records served through a content provider.
 * PaymentQueryBuilder and PaymentValuesBuilder both point at CONTENT_URI.
 */
package pos.payment;

import android.net.Uri;
import android.provider.BaseColumns;

public class PaymentColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/trans_payment");

    /**
     * A null sort order passed to a content query leaves the row order to the provider's default.
     */
    public static final String DEFAULT_ORDER = null;

    // @formatter:off
    public static final String[] PROJECTION = new String[] {
            "_id",
            "ti_id",
            "trans_id",
            "item_id",
            "paid",
            "paym_type_id",
            "paym_type_name",
            "color",
            "is_cash",
            "without_tax",
            "tax",
            "buyer_id",
            "returned_at",
            "deleted_at",
            "uploaded_at",
            "updated_at",
            "upd_abs"
    };
    // @formatter:on
}
