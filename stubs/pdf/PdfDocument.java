package pdf;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/**
 * Small PDF writer standing in for the PDF writer library the receipt writers were built on (no
 * registry serves it): pages of a fixed size, Type1 base fonts, text, lines and RGB images, saved
 * as a PDF 1.4 file. Written from its callers, PdfReceiptWriter and BitmapReceiptPrinter.
 * Coordinates are PDF points from the bottom left corner.
 */
public class PdfDocument {

	static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	final int width, height;
	final ArrayList<StringBuilder> pages = new ArrayList<>();
	final LinkedHashMap<String, String> fonts = new LinkedHashMap<>(); // "BaseFont|Encoding" -> resource name
	final ArrayList<byte[]> images = new ArrayList<>(); // rgb data, w, h kept in imageSizes
	final ArrayList<int[]> imageSizes = new ArrayList<>();
	int current;
	String font;

	public PdfDocument(int width, int height) {
		this.width = width;
		this.height = height;
		newPage();
	}

	public void newPage() {
		pages.add(new StringBuilder());
		current = pages.size() - 1;
	}

	public int getPageCount() {
		return pages.size();
	}

	public void setCurrentPage(int page) {
		current = page;
	}

	/** Selects a base font (subtype "Type1") for the text that follows. */
	public void setFont(String subtype, String baseFont, String encoding) {
		String key = subtype + "|" + baseFont + "|" + encoding;
		if (!fonts.containsKey(key)) fonts.put(key, "F" + (fonts.size() + 1));
		font = fonts.get(key);
	}

	public void addText(int x, int y, int size, String text) {
		if (font == null) setFont("Type1", "Helvetica", "WinAnsiEncoding");
		String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replace("\r", "");
		pages.get(current).append("BT /").append(font).append(' ').append(size).append(" Tf ")
				.append(x).append(' ').append(y).append(" Td (").append(escaped).append(") Tj ET\n");
	}

	public void addLine(int x1, int y1, int x2, int y2) {
		pages.get(current).append(x1).append(' ').append(y1).append(" m ").append(x2).append(' ').append(y2).append(" l S\n");
	}

	/** Draws the bitmap at its pixel size in points, its lower left corner at (x, y). */
	public void addImage(int x, int y, Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		byte[] rgb = new byte[w * h * 3];
		for (int i = 0; i < px.length; i++) {
			rgb[i * 3] = (byte) (px[i] >> 16);
			rgb[i * 3 + 1] = (byte) (px[i] >> 8);
			rgb[i * 3 + 2] = (byte) px[i];
		}
		images.add(rgb);
		imageSizes.add(new int[]{w, h});
		pages.get(current).append("q ").append(w).append(" 0 0 ").append(h).append(' ').append(x).append(' ').append(y)
				.append(" cm /Im").append(images.size()).append(" Do Q\n");
	}

	public void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(toBytes());
		}
	}

	/** Objects: 1 catalog, 2 page tree, fonts, images, then a page and its content per page. */
	byte[] toBytes() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ArrayList<Integer> offsets = new ArrayList<>();
		int fontBase = 3, imageBase = fontBase + fonts.size(), pageBase = imageBase + images.size();
		StringBuilder res = new StringBuilder("<< /Font <<");
		int n = 0;
		for (String r : fonts.values()) res.append(" /").append(r).append(' ').append(fontBase + n++).append(" 0 R");
		res.append(" >> /XObject <<");
		for (int i = 0; i < images.size(); i++) res.append(" /Im").append(i + 1).append(' ').append(imageBase + i).append(" 0 R");
		res.append(" >> >>");
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.size(); i++) kids.append(pageBase + 2 * i).append(" 0 R ");

		write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
		object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
		object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
		for (String key : fonts.keySet()) {
			String[] f = key.split("\\|");
			object(out, offsets, "<< /Type /Font /Subtype /" + f[0] + " /BaseFont /" + f[1] + " /Encoding /" + f[2] + " >>", null);
		}
		for (int i = 0; i < images.size(); i++) {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(images.get(i));
			}
			object(out, offsets, "<< /Type /XObject /Subtype /Image /Width " + imageSizes.get(i)[0] + " /Height " + imageSizes.get(i)[1]
					+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + z.size() + " >>", z.toByteArray());
		}
		for (int i = 0; i < pages.size(); i++) {
			object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources " + res
					+ " /Contents " + (pageBase + 2 * i + 1) + " 0 R >>", null);
			byte[] content = pages.get(i).toString().getBytes(LATIN1);
			object(out, offsets, "<< /Length " + content.length + " >>", content);
		}
		int xref = out.size();
		StringBuilder x = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
		for (int o : offsets) x.append(String.format(Locale.US, "%010d 00000 n \n", o));
		x.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		write(out, x.toString());
		return out.toByteArray();
	}

	static void object(ByteArrayOutputStream out, ArrayList<Integer> offsets, String dict, byte[] stream) throws IOException {
		offsets.add(out.size());
		write(out, offsets.size() + " 0 obj\n" + dict + "\n");
		if (stream != null) {
			write(out, "stream\n");
			out.write(stream);
			write(out, "\nendstream\n");
		}
		write(out, "endobj\n");
	}

	static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes(LATIN1));
	}
}
