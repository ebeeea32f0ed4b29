/*
 * Holds a role with an ordered map from permission names to granted flags; the LinkedHashMap keeps
 * insertion order when iterated.
 */
package pl.garlator.cashsalepos.models;

import java.util.LinkedHashMap;

public class Role
{
    public String item_id;
    public String name;
    public String id;
    public LinkedHashMap<String, Boolean> permissions;
    public String description;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;

    public Role(String item_id, String name, String description, LinkedHashMap<String,Boolean> permissions,
                String deleted_at, String updated_at, String upd_abs)
    {
        this.item_id = item_id;
        this.name = name;
        this.description = description;
        this.permissions = permissions;
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs    = upd_abs;
    }

    /**
     * This short form sets id rather than item_id and starts with an empty, non-null permission
     * map; the full constructor leaves id null and uses the caller's map.
     */
    public Role(String id, String name)
    {
        this.id = id;
        this.name = name;
        this.permissions = new LinkedHashMap<>();
    }
}
