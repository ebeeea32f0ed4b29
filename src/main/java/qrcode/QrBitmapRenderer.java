/*
 * Turns a ZXing BitMatrix into an Android Bitmap, painting set modules in the config's foreground
 * color and clear ones in its background color.
 */
package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

public class QrBitmapRenderer {

    private final static QrConfig defaultConfig = new QrConfig();

    public static Bitmap render(BitMatrix matrix, QrConfig config) {

        int foreground = config.getForegroundColor();
        int background = config.getBackgroundColor();

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so module (x, y) goes to index y * width + x; in a
            // 3-wide matrix, (2, 1) is index 5.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                boolean colorBit = matrix.get(x, y);
                pixels[offset + x] = (colorBit ? foreground : background);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, config.getBitmapConfig());
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
