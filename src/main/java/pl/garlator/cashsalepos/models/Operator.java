/*
 * Mutable record for an operator: identifier, name, pass, color, roles, description and an
 * encrypted_password string, plus the deleted_at, updated_at and upd_abs strings and a map of
 * permission flags. Two constructors fill different subsets.
 */
package pl.garlator.cashsalepos.models;

import java.util.HashMap;

public class Operator {
    public String item_id;
    public String op_name;
    public String pass;
    public String color;
    public String roles;
    public String description;
    public String encrypted_password;

    public String deleted_at;
    public String updated_at;
    public String upd_abs;
    /**
     * Holds permission names mapped to flags. It is null after the two-argument constructor and
     * empty after the full one.
     */
    public HashMap<String, Boolean> permissions;

    /**
     * Sets only item_id and pass, so every other field, including permissions, is null. Code
     * reading permissions must allow for that.
     */
    public Operator(String item_id, String pass) {
        this.item_id = item_id;
        this.pass = pass;
    }

    /**
     * Also starts permissions as a new empty map. The caller adds entries afterwards.
     */
    public Operator(String deleted_at, String updated_at, String upd_abs, String item_id, String op_name, String pass, String color, String roles, String description, String encrypted_password) {
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
        this.item_id = item_id;
        this.op_name = op_name;
        this.pass = pass;
        this.color = color;
        this.roles = roles;
        this.description = description;
        this.encrypted_password = encrypted_password;
        this.permissions = new HashMap<>();
    }

}
