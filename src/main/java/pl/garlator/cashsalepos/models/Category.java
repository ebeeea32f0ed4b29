/*
 * Mutable record for a category with a name, a color string, an integer position and an image
 * reference, plus the three deleted_at, updated_at and upd_abs strings, exposed through Editable
 * by item_id.
 */
package pl.garlator.cashsalepos.models;

public class Category extends Editable {
    public String item_id;
    public String cat_name;
    public String color;
    public int position_index;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;
    public String image_id;

    /**
     * The parameter order differs from the field order: the three deleted_at, updated_at and
     * upd_abs strings come first and image_id comes last. Callers must match positions carefully,
     * since every argument except position_index is a String.
     */
    public Category(String deleted_at, String updated_at, String upd_abs, String item_id, String cat_name, String color, int position_index, String image_id) {
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
        this.item_id = item_id;
        this.cat_name = cat_name;
        this.color = color;
        this.position_index = position_index;
        this.image_id = image_id;
    }

    /**
     * Returns item_id so the category can be handled as an Editable.
     */
    public String getId() {
        return item_id;
    }
}
