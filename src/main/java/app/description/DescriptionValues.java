/*
 * Typed setters for a descriptions row. Each one writes a single column into ContentRequest's
 * values, and getContentUri sends the request to DescriptionsTable.CONTENT_URI.
 */
package app.description;

import android.net.Uri;

import descriptions.DescriptionsTable;
import provider.ContentRequest;

/**
 * Builds column values for one descriptions row; each setter returns this, so calls chain.
 */
public class DescriptionValues extends ContentRequest<DescriptionValues> {

    @Override
    public Uri getContentUri() {
        return DescriptionsTable.CONTENT_URI;
    }

    public DescriptionValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public DescriptionValues setText(String text) {
        values.put("text", text);
        return this;
    }

    public DescriptionValues setColor(String color) {
        values.put("color", color);
        return this;
    }

    /**
     * counter is written as a string, not a number.
     */
    public DescriptionValues setCounter(String counter) {
        values.put("counter", counter);
        return this;
    }

    /**
     * scope is the column that DescriptionWhere.whereScopeIs filters on.
     */
    public DescriptionValues setScope(String scope) {
        values.put("scope", scope);
        return this;
    }

    /**
     * enabled is a string column too; this builder puts no boolean into the row.
     */
    public DescriptionValues setEnabled(String enabled) {
        values.put("enabled", enabled);
        return this;
    }

    /**
     * deleted_at is just another column for this builder; setting it removes nothing.
     */
    public DescriptionValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public DescriptionValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public DescriptionValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
