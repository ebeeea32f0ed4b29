package paymenttypes;

import android.net.Uri;
import android.provider.BaseColumns;

public class PaymentTypesTable implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/payment_types");

    /** The default sort order for this table */
    public static final String DEFAULT_SORT_ORDER = null;
}
