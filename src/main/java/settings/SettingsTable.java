package settings;

import android.net.Uri;
import android.provider.BaseColumns;

public class SettingsTable implements BaseColumns {

    public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/settings");

    /** The default sort order for this table */
    public static final String DEFAULT_SORT_ORDER = null;
}
