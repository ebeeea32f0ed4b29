package app.data.labels;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;

import labels.LabelsTable;
import provider.GenericQuery;

/**
 * Filter on the labels table by item_id, run through the ContentResolver.
 */
public class QueryBuilder extends GenericQuery<QueryBuilder> {

    @Override
    public Uri getContentUri() {
        return LabelsTable.CONTENT_URI;
    }

    public QueryBuilder whereItemId(String itemId) {
        whereIn("item_id", new String[]{itemId});
        return this;
    }

    public String selection() {
        return getSelection();
    }

    public String[] selectionArgs() {
        return getSelectionArgs();
    }

    /**
     * All columns of the matching rows; null when the provider cannot be reached.
     */
    public CursorWrapper query(Context context) {
        Cursor c = context.getContentResolver().query(getContentUri(), null, selection(), selectionArgs(), getSortOrder());
        return c == null ? null : new CursorWrapper(c);
    }
}
