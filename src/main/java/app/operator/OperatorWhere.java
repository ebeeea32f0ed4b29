/*
 * Filters operators rows. Each method hands a fixed column and the caller's varargs to the
 * inherited whereLike or whereIn, then returns this, so filters chain on one query.
 */
package app.operator;

import android.net.Uri;

import operators.OperatorsTable;
import provider.GenericQuery;

/**
 * Builds a filter on operators by chaining where* calls.
 */
public class OperatorWhere extends GenericQuery<OperatorWhere> {

    @Override
    public Uri getContentUri() {
        return OperatorsTable.CONTENT_URI;
    }

    /**
     * Sends the values to the pattern-matching helper whereLike instead of whereIn, using the
     * op_name column.
     */
    public OperatorWhere whereOpNameLike(String... values) {
        whereLike("op_name", values);
        return this;
    }

    public OperatorWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public OperatorWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
