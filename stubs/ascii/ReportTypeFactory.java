package ascii;

import com.github.lalyos.jfiglet.FigletFont;

import java.io.InputStream;

/**
 * The banner call of PendingPrintout, handed on to the FIGlet renderer jfiglet (Maven Central).
 * The font "Big" is the FIGlet font of that name (big.flf, from Debian's figlet package),
 * shipped beside this class.
 */
public class ReportTypeFactory {

	/** The text as FIGlet letters in the named font; the plain text when that fails. */
	public static String renderBanner(String text, String font) {
		try (InputStream in = ReportTypeFactory.class.getResourceAsStream("/ascii/" + font.toLowerCase() + ".flf")) {
			return FigletFont.convertOneLine(in, text);
		} catch (Exception e) {
			return text;
		}
	}
}
