/*
 * Builds a filtered, sorted query over the stock change table. Where and orderBy methods add
 * conditions through the inherited helpers and return this for chaining. query then runs the
 * result through the content resolver and wraps the cursor in a StockChangeCursor.
 */
package app.stock;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import provider.GenericQuery;

public class StockChangeSelection extends GenericQuery<StockChangeSelection>{

	@Override
	public Uri getContentUri() {

		return StockChangeContract.CONTENT_URI;

	}

	public StockChangeCursor query(Context context, String[] projection) {
		
        Cursor c = context.getContentResolver().query(
                		getUri(),
               		  projection,
               		  getSelection(),
                        getSelectionArgs(),
                        getSortOrder());

        // The resolver returns null when the query cannot run, for example when no provider
        // matches the URI. Null is then passed on to the caller instead of being wrapped.
        if (c == null) {
        
            return null;
        
        }
        
        return new StockChangeCursor(c);
        
    }

	public StockChangeCursor query(Context context) {
		
        // A null projection asks the provider for every column.
        return query(context, null);
        
    }

	public StockChangeSelection whereUpdAbs(boolean value) {
		whereEquals("upd_abs", value);
		return this;
	}
	
	public StockChangeSelection whereAppliedAtIn(String... values) {
		whereIn("applied_at", values);
		return this;
	}

	public StockChangeSelection whereAppliedAtNotIn(String... values) {
		whereNotIn("applied_at", values);
		return this;
	}
	
	public StockChangeSelection whereDeletedAtIn(String... values) {
		whereIn("deleted_at", values);
		return this;
	}

	public StockChangeSelection whereItemIdIs(String value) {
		// Wrapping the single value in an array makes this the same as whereItemIdIn with one
		// value.
		whereIn("item_id", new String[]{value});
		return this;
	}

	public StockChangeSelection orderByUpdatedAt(boolean desc) {
		// Passing true gives descending order.
		orderBy("updated_at", desc);
		return this;
	}
	
	public StockChangeSelection whereChangeTypeIn(String... values) {
		whereIn("change_type", values);
		return this;
	}

	public StockChangeSelection whereChangeTypeNotIn(String... values) {
		whereNotIn("change_type", values);
		return this;
	}

	public StockChangeSelection whereItemIdIn(String... values) {
		whereIn("item_id", values);
		return this;
	}

	public StockChangeSelection whereItemIdNotIn(String... values) {
		whereNotIn("item_id", values);
		return this;
	}

	public StockChangeSelection whereOperationIdIn(String... values) {
		whereIn("operation_id", values);
		return this;
	}

	public StockChangeSelection whereProdIdIn(String... values) {
		whereIn("prod_id", values);
		return this;
	}
	
}
