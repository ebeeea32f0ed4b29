package app.stock;

import android.net.Uri;
import android.provider.BaseColumns;

public class StockChangeContract implements BaseColumns {

	/** The content:// style URL for this table */
	public static final Uri CONTENT_URI = Uri.parse("content://pl.garlator.cashsalepos.providercsp/stock_changes");
	
	/** The default sort order for this table */
	public static final String DEFAULT_SORT_ORDER = null;

	/**
	 * Every stock_changes column, for callers that want whole rows; _ID comes from BaseColumns.
	 */
	public static final String[] PROJECTION_ALL = new String[] { BaseColumns._ID, "item_id", "operation_id", "prod_id", "change_type", "amount", "created_device_id", "applied_at", "deleted_at", "updated_at", "upd_abs" };
	
}
