/*
 * Typed setters for a categories row. Each one writes a single column into ContentRequest's
 * values, and getContentUri sends the request to CategoriesTable.CONTENT_URI.
 */
package app.category;

import android.net.Uri;

import categories.CategoriesTable;
import provider.ContentRequest;

/**
 * Builds column values for one categories row; each setter returns this, so calls chain.
 */
public class CategoryValues extends ContentRequest<CategoryValues> {

    @Override
    public Uri getContentUri() {
        return CategoriesTable.CONTENT_URI;
    }

    public CategoryValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public CategoryValues setCatName(String catName) {
        values.put("cat_name", catName);
        return this;
    }

    /**
     * color is stored as a string, in whatever form the caller passes it.
     */
    public CategoryValues setColor(String color) {
        values.put("color", color);
        return this;
    }

    /**
     * position_index is the only column here written as an int; the rest are strings.
     */
    public CategoryValues setPositionIndex(int positionIndex) {
        values.put("position_index", positionIndex);
        return this;
    }

    public CategoryValues setImageId(String imageId) {
        values.put("image_id", imageId);
        return this;
    }

    public CategoryValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    /**
     * updated_at and upd_abs are separate columns, each set only through its own setter.
     */
    public CategoryValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public CategoryValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
