/*
 * Gathers column values for one operators row. Each setter puts its argument under a fixed key in
 * the inherited values holder and returns this, so the calls chain. getContentUri ties the request
 * to OperatorsTable.CONTENT_URI.
 */
package app.operator;

import android.net.Uri;

import operators.OperatorsTable;
import provider.ContentRequest;

/**
 * Builds column values for one operators row; each setter returns this, so calls chain.
 */
public class OperatorValues extends ContentRequest<OperatorValues> {

    @Override
    public Uri getContentUri() {
        return OperatorsTable.CONTENT_URI;
    }

    public OperatorValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public OperatorValues setOpName(String opName) {
        values.put("op_name", opName);
        return this;
    }

    /**
     * Stores the argument under pass exactly as given. Nothing here derives encrypted_password
     * from it, so the two columns are filled only by their own separate setter calls.
     */
    public OperatorValues setPass(String pass) {
        values.put("pass", pass);
        return this;
    }

    public OperatorValues setColor(String color) {
        values.put("color", color);
        return this;
    }

    /**
     * Roles arrive as a single string, so the list format inside it is up to the caller.
     */
    public OperatorValues setRoles(String roles) {
        values.put("roles", roles);
        return this;
    }

    public OperatorValues setDescription(String description) {
        values.put("description", description);
        return this;
    }

    public OperatorValues setEncryptedPassword(String encryptedPassword) {
        values.put("encrypted_password", encryptedPassword);
        return this;
    }

    public OperatorValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public OperatorValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public OperatorValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
