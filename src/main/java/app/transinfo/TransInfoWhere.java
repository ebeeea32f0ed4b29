/*
 * Filters and orders trans_info rows. Each method passes a fixed column to an inherited helper:
 * whereIn, whereNotIn or whereLike for conditions, or orderBy for ordering. Each returns this, so
 * exclusions, exact matches and patterns can be combined on one query object.
 */
package app.transinfo;

import android.net.Uri;

import transinfo.TransInfoTable;
import provider.GenericQuery;

/**
 * Builds a filter on trans_info by chaining where* calls.
 */
public class TransInfoWhere extends GenericQuery<TransInfoWhere> {

    @Override
    public Uri getContentUri() {
        return TransInfoTable.CONTENT_URI;
    }

    public TransInfoWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    /**
     * Excludes the given trans_id values through whereNotIn instead of selecting them.
     */
    public TransInfoWhere whereTransIdNotIn(String... values) {
        whereNotIn("trans_id", values);
        return this;
    }

    public TransInfoWhere whereDescriptionLike(String... values) {
        whereLike("description", values);
        return this;
    }

    /**
     * Matches trans_id by pattern, while whereTransIdNotIn compares exact values.
     */
    public TransInfoWhere whereTransIdLike(String... values) {
        whereLike("trans_id", values);
        return this;
    }

    public TransInfoWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }

    /**
     * The counterpart of whereDeletedAtIn. It passes the same column to whereNotIn so that rows
     * with the given deleted_at values are left out.
     */
    public TransInfoWhere whereDeletedAtNotIn(String... values) {
        whereNotIn("deleted_at", values);
        return this;
    }

    /**
     * Filters on uploaded_at by exact values through whereIn.
     */
    public TransInfoWhere whereUploadedAtIn(String... values) {
        whereIn("uploaded_at", values);
        return this;
    }

    /**
     * Passes the desc flag unchanged to orderBy for updated_at.
     */
    public TransInfoWhere orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
