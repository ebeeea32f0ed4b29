/*
 * Filters settings rows on item_id, either by exact values through whereIn or by pattern through
 * whereLike.
 */
package app.setting;

import android.net.Uri;

import settings.SettingsTable;
import provider.GenericQuery;

/**
 * Builds a filter on settings by chaining where* calls.
 */
public class SettingWhere extends GenericQuery<SettingWhere> {

    @Override
    public Uri getContentUri() {
        return SettingsTable.CONTENT_URI;
    }

    public SettingWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    /**
     * Matches the key column itself by pattern, so one call can select several settings whose keys
     * fit the pattern.
     */
    public SettingWhere whereItemIdLike(String... values) {
        whereLike("item_id", values);
        return this;
    }
}
