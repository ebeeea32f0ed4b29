/*
 * Holds fixed foreground and background colors for rendering QR bitmaps, with opaque black on
 * opaque white as the default.
 */
package qrcode;

import android.graphics.Bitmap;

public class QrConfig {

    private final int foregroundColor;
    private final int backgroundColor;

    public QrConfig() {
        this(
                0xFF000000, // opaque black
                0xFFFFFFFF // opaque white
        );
    }

    public QrConfig(int foregroundColor, int backgroundColor) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Always ARGB_8888, so every pixel keeps the full 32-bit ARGB color that was set.
     */
    Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }
}
