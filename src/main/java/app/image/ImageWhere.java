/*
 * Typed filters on the images table: title by pattern through whereLike, and item_id and
 * deleted_at by exact value through whereIn. Each returns this for chaining.
 */
package app.image;

import android.net.Uri;

import images.ImagesTable;
import provider.GenericQuery;

/**
 * Builds a filter on images by chaining where* calls.
 */
public class ImageWhere extends GenericQuery<ImageWhere> {

    @Override
    public Uri getContentUri() {
        return ImagesTable.CONTENT_URI;
    }

    /**
     * Pattern match on title, through whereLike.
     */
    public ImageWhere whereTitleLike(String... values) {
        whereLike("title", values);
        return this;
    }

    public ImageWhere whereItemIdIn(String... values) {
        whereIn("item_id", values);
        return this;
    }

    public ImageWhere whereDeletedAtIn(String... values) {
        whereIn("deleted_at", values);
        return this;
    }
}
