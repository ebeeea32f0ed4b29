package printing;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the text command of the receipt printer vendor's SDK (not served by any registry):
 * turns one text into ESC/POS bytes. Written from its caller, PendingPrintout.
 */
public class LocalRepository {

	/**
	 * ESC t (code page), GS ! (width and height multipliers, 0 = normal), ESC M (font), then the
	 * text in the given charset (the platform's default when that charset is unknown).
	 */
	public static byte[] encodeText(String text, String encoding, int codepage, int widthTimes, int heightTimes, int fontType) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[]{27, 116, (byte) codepage, 29, 33, (byte) ((widthTimes << 4) | heightTimes), 27, 77, (byte) fontType}, 0, 9);
		byte[] body;
		try {
			body = text.getBytes(encoding);
		} catch (UnsupportedEncodingException | NullPointerException e) {
			body = text.getBytes();
		}
		out.write(body, 0, body.length);
		return out.toByteArray();
	}
}
