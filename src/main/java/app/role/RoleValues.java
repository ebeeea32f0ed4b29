/*
 * Builds column values for one roles row. Each setter writes a fixed key into the inherited values
 * holder and returns this so calls chain. The request is tied to RolesTable.CONTENT_URI.
 */
package app.role;

import android.net.Uri;

import roles.RolesTable;
import provider.ContentRequest;

/**
 * Builds column values for one roles row; each setter returns this, so calls chain.
 */
public class RoleValues extends ContentRequest<RoleValues> {

    @Override
    public Uri getContentUri() {
        return RolesTable.CONTENT_URI;
    }

    public RoleValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public RoleValues setName(String name) {
        values.put("name", name);
        return this;
    }

    public RoleValues setDescription(String description) {
        values.put("description", description);
        return this;
    }

    /**
     * Permissions arrive as one string, and their format is up to the caller.
     * OperatorValues.setRoles stores role references as a string in the same way.
     */
    public RoleValues setPermissions(String permissions) {
        values.put("permissions", permissions);
        return this;
    }

    public RoleValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public RoleValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public RoleValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
