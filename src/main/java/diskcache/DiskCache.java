package diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import p5.b_2;

public interface DiskCache {

    File get(String key);

    boolean putBitmap(String key, Bitmap bitmap) throws IOException;

    boolean putStream(String key, InputStream inputStream, b_2.a_2 result) throws IOException;
}
