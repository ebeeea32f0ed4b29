/*
 * Filters roles rows by passing fixed columns to the inherited whereLike and whereIn, returning
 * this so filters chain.
 */
package app.role;

import android.net.Uri;

import roles.RolesTable;
import provider.GenericQuery;

/**
 * Builds a filter on roles by chaining where* calls.
 */
public class RoleWhere extends GenericQuery<RoleWhere> {

    @Override
    public Uri getContentUri() {
        return RolesTable.CONTENT_URI;
    }

    /**
     * Matches role names through the inherited pattern helper.
     */
    public RoleWhere whereNameLike(String... values) {
        whereLike("name", values);
        return this;
    }

    public RoleWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public RoleWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
