/*
 * Declares a bitmap transformation along with a string key naming it.
 */
package memcache;

import android.graphics.Bitmap;

public interface Transformation2 {

    String getKey();

    Bitmap transform(Bitmap original);
}
