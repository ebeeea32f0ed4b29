package provider;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Base of the typed cursors: reads columns by name.
 */
public abstract class CursorWrapperBase extends CursorWrapper {

    public CursorWrapperBase(Cursor cursor) {
        super(cursor);
    }

    /**
     * Null when the column holds NULL.
     */
    public String getString(String column) {
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : getString(index);
    }
}
