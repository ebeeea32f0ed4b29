package printing;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the picture command of the receipt printer vendor's SDK (not served by any
 * registry): a bitmap as an ESC/POS raster image (GS v 0). Written from its caller, PendingPrintout.
 */
public class EventLogger {

	/** Scaled to widthPx (a multiple of 8), one bit a pixel, dark pixels printed; mode 0 is normal size. */
	public static byte[] encodeBitmap(Bitmap bitmap, int widthPx, int mode) {
		int width = widthPx / 8 * 8;
		int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
		int rowBytes = width / 8;
		byte[] out = new byte[8 + rowBytes * height];
		byte[] head = {29, 118, 48, (byte) mode, (byte) (rowBytes & 0xff), (byte) (rowBytes >> 8), (byte) (height & 0xff), (byte) (height >> 8)};
		System.arraycopy(head, 0, out, 0, 8);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = scaled.getPixel(x, y);
				int lum = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
				if (Color.alpha(p) > 127 && lum < 128) out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return out;
	}
}
