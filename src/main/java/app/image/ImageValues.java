/*
 * Typed setters for an images row. Each one writes a single column into ContentRequest's values,
 * and getContentUri sends the request to ImagesTable.CONTENT_URI.
 */
package app.image;

import android.net.Uri;

import images.ImagesTable;
import provider.ContentRequest;

/**
 * Builds column values for one images row; each setter returns this, so calls chain.
 */
public class ImageValues extends ContentRequest<ImageValues> {

    @Override
    public Uri getContentUri() {
        return ImagesTable.CONTENT_URI;
    }

    public ImageValues setItemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public ImageValues setTitle(String title) {
        values.put("title", title);
        return this;
    }

    public ImageValues setFilename(String filename) {
        values.put("filename", filename);
        return this;
    }

    /**
     * filename and url are separate columns, each set as passed.
     */
    public ImageValues setUrl(String url) {
        values.put("url", url);
        return this;
    }

    public ImageValues setType(String type) {
        values.put("type", type);
        return this;
    }

    /**
     * size is the only numeric column here, written as a long.
     */
    public ImageValues setSize(long size) {
        values.put("size", size);
        return this;
    }

    /**
     * deleted_at is just another column for this builder; setting it removes nothing.
     */
    public ImageValues setDeletedAt(String deletedAt) {
        values.put("deleted_at", deletedAt);
        return this;
    }

    public ImageValues setUpdatedAt(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }

    public ImageValues setUpdAbs(String updAbs) {
        values.put("upd_abs", updAbs);
        return this;
    }
}
