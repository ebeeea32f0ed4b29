/*
 * Builds column values for one settings row. Each setter puts its argument under a fixed key in
 * the inherited values holder and returns this. getContentUri ties the request to
 * SettingsTable.CONTENT_URI.
 */
package app.setting;

import android.net.Uri;

import settings.SettingsTable;
import provider.ContentRequest;

/**
 * Builds column values for one settings row; each setter returns this, so calls chain.
 */
public class SettingValues extends ContentRequest<SettingValues> {

    @Override
    public Uri getContentUri() {
        return SettingsTable.CONTENT_URI;
    }

    public SettingValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    /**
     * The value is a plain string. The separate type column is the caller's way of saying how to
     * read it.
     */
    public SettingValues setSettingValue(String settingValue) {
        values.put("setting_value", settingValue);
        return this;
    }

    public SettingValues setType(String type) {
        values.put("type", type);
        return this;
    }

    /**
     * synchronize is a string flag, written as given.
     */
    public SettingValues setSynchronize(String synchronize) {
        values.put("synchronize", synchronize);
        return this;
    }

    public SettingValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public SettingValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
