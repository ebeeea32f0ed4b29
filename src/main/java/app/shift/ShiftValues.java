/*
 * Builds column values for one shifts row. Each setter writes one fixed key into the inherited
 * values holder and returns this. The request is tied to ShiftsTable.CONTENT_URI.
 */
package app.shift;

import android.net.Uri;

import shifts.ShiftsTable;
import provider.ContentRequest;

/**
 * Builds column values for one shifts row; each setter returns this, so calls chain.
 */
public class ShiftValues extends ContentRequest<ShiftValues> {

    @Override
    public Uri getContentUri() {
        return ShiftsTable.CONTENT_URI;
    }

    public ShiftValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public ShiftValues setName(String name) {
        values.put("name", name);
        return this;
    }

    /**
     * start and end are independent strings. Nothing here checks that start comes before end.
     */
    public ShiftValues setStart(String start) {
        values.put("start", start);
        return this;
    }

    public ShiftValues setEnd(String end) {
        values.put("end", end);
        return this;
    }

    public ShiftValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public ShiftValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
