/*
 * Wraps a query cursor and reads four stock change columns by name, as strings, through the
 * inherited getString(String).
 */
package app.stock;

import android.database.Cursor;

import provider.CursorWrapperBase;

public class StockChangeCursor extends CursorWrapperBase {

	public StockChangeCursor(Cursor c) {

		super(c);

	}
	
	public String getAmount() {

		return this.getString("amount");

	}

	public String getChangeType() {

		return this.getString("change_type");

	}

	public String getUpdAbs() {

		return this.getString("upd_abs");

	}

	public String getItemId() {

		return this.getString("item_id");

	}


}
