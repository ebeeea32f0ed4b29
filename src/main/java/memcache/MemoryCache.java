/*
 * Declares a string-keyed bitmap store that reports its current and maximum size.
 */
package memcache;

import android.graphics.Bitmap;

public interface MemoryCache {

    void remove(String key);

    void put(String key, Bitmap bitmap);

    Bitmap get(String key);

    int size();

    int maxSize();
}
