/*
 * Mutable record for image metadata (title, filename, url, type and size in a long), plus the
 * deleted_at, updated_at and upd_abs strings. Through Editable, it is identified by item_id.
 */
package pl.garlator.cashsalepos.models;

public class Image extends Editable {
    public String item_id;
    public String title;
    public String filename;
    public String url;
    public String type;
    public long size;
    public String deleted_at;
    public String updated_at;
    public String upd_abs;
    /**
     * Not set by the constructor, so it stays null until assigned separately.
     */
    public String image_data_base64;

    public Image(String deleted_at, String updated_at, String upd_abs, String item_id, String title, String filename, String url, String type, long size) {
        this.deleted_at = deleted_at;
        this.updated_at = updated_at;
        this.upd_abs = upd_abs;
        this.item_id = item_id;
        this.title = title;
        this.filename = filename;
        this.url = url;
        this.type = type;
        this.size = size;
    }

    /**
     * Returns item_id as the Editable identifier.
     */
    public String getId() {
        return item_id;
    }
}
