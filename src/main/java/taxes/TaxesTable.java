package taxes;

import android.net.Uri;
import android.provider.BaseColumns;

public class TaxesTable implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/taxes");

    /** The default sort order for this table */
    public static final String DEFAULT_SORT_ORDER = null;
}
