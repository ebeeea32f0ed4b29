/*
 * Maps content URIs onto one SQLite database for a subclass that supplies three things: the open
 * helper, whether write-ahead logging is on, and a QueryInfo for each URI. onCreate must run
 * before any other call, because every method reads openHelper. query, update and delete pass
 * through buildQueryInfo. insert and bulkInsert skip it and write to the table named by the URI's
 * last path segment. Cursors are registered on the request URI, so the notifyChange calls made
 * after writes let them see that their data has changed.
 */
package sqlprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider over one SQLite database. The subclass maps each URI to a QueryInfo (table,
 * selection, default order); inserts go to the table named by the URI's last path segment. Every
 * write notifies the URI's observers.
 */
public abstract class SqlContentProvider extends ContentProvider {

    /**
     * Where a URI's rows live: table for writes, tables for reads, and the effective selection.
     */
    public static class QueryInfo {
        /**
         * Target of update and delete; query never reads it.
         */
        public String table;
        /**
         * FROM clause for query, passed to SQLiteDatabase.query as its table argument.
         */
        public String tables;
        public String idColumn;
        /**
         * Used only when the caller passes a null sortOrder.
         */
        public String orderBy;
        /**
         * Replaces the caller's selection in query, update and delete. The caller's selectionArgs
         * are still bound unchanged, so this string must hold exactly as many ? placeholders as
         * those args have entries.
         */
        public String selection;
    }

    protected SQLiteOpenHelper openHelper;

    protected abstract QueryInfo buildQueryInfo(Uri uri, String selection, String[] selectionArgs);

    protected abstract SQLiteOpenHelper createOpenHelper();

    protected abstract boolean isWriteAheadEnabled();

    @Override
    public boolean onCreate() {
        openHelper = createOpenHelper();
        // Set on the helper before any database is opened; opening is deferred to the first
        // getReadableDatabase or getWritableDatabase call.
        if (isWriteAheadEnabled()) openHelper.setWriteAheadLoggingEnabled(true);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        Cursor cursor = openHelper.getReadableDatabase().query(info.tables, projection, info.selection, selectionArgs,
                null, null, sortOrder == null ? info.orderBy : sortOrder);
        // Ties the cursor to the request URI, so notifyChange on that URI after a write marks the
        // cursor's data as changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = openHelper.getWritableDatabase().insertOrThrow(uri.getLastPathSegment(), null, values);
        if (rowId == -1) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = 0;
        // All rows share one transaction. If insertOrThrow throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch before the exception
        // propagates.
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insertOrThrow(uri.getLastPathSegment(), null, row) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // One notification for the whole batch, sent after commit and only if at least one row was
        // inserted.
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().update(info.table, values, info.selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryInfo info = buildQueryInfo(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().delete(info.table, info.selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
