package discounts;

import android.net.Uri;
import android.provider.BaseColumns;

public class DiscountsTable implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/discounts");

    /** The default sort order for this table */
    public static final String DEFAULT_SORT_ORDER = null;
}
