/*
 * Filters and orders shifts rows through the inherited whereLike, whereIn and orderBy helpers,
 * returning this so calls chain.
 */
package app.shift;

import android.net.Uri;

import shifts.ShiftsTable;
import provider.GenericQuery;

/**
 * Builds a filter on shifts by chaining where* calls.
 */
public class ShiftWhere extends GenericQuery<ShiftWhere> {

    @Override
    public Uri getContentUri() {
        return ShiftsTable.CONTENT_URI;
    }

    public ShiftWhere whereNameLike(String... values) {
        whereLike("name", values);
        return this;
    }

    public ShiftWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    /**
     * Wraps the value in a one-element array, so whereItemIdIs("5") reaches whereIn the same way
     * whereItemIdIn("5") does.
     */
    public ShiftWhere whereItemIdIs(String value) {
        whereIn("item_id", new String[]{value});
        return this;
    }

    public ShiftWhere orderByUpdatedAt(boolean desc) {
        orderBy("updated_at", desc);
        return this;
    }
}
