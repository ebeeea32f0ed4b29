package provider;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Base of the per-table values builders: the setters fill one ContentValues, known to subclasses
 * as both values and contentValues. Subclasses name their table by overriding getContentUri() or
 * getUri(); each default returns the other.
 */
public abstract class ContentRequest<T extends ContentRequest<T>> {

    protected final ContentValues values = new ContentValues();
    protected final ContentValues contentValues = values;

    public Uri getContentUri() {
        return getUri();
    }

    public Uri getUri() {
        return getContentUri();
    }

    public ContentValues getValues() {
        return values;
    }

    public Uri uri() {
        return getContentUri();
    }

    public ContentValues values() {
        return values;
    }
}
