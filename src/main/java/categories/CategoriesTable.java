package categories;

import android.net.Uri;
import android.provider.BaseColumns;

public class CategoriesTable implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/categories");

    /** The default sort order for this table */
    public static final String DEFAULT_SORT_ORDER = null;
}
