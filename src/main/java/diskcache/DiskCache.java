/*
 * Declares a string-keyed file cache: lookup returns a File, and a bitmap or an input stream can
 * be stored under a key.
 */
package diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.utils.IoUtils;

public interface DiskCache {

    File get(String key);

    boolean putBitmap(String key, Bitmap bitmap) throws IOException;

    boolean putStream(String key, InputStream inputStream, IoUtils.CopyListener result) throws IOException;
}
