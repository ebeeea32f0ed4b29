/*
 * Writes receipt text straight into a PDF as native Courier text. It uses 37 rows per page and the
 * same markup prefixes as the bitmap renderer, then stamps a page counter and a fixed credit line
 * on every page and saves the file to the path.
 */
package app.core;

import android.content.Context;

import app.util.AppHelper;
import pdf.PdfDocument;

public class PdfReceiptWriter {

    public void writePdf(String content, String path, Context context) {
        AppHelper dbHelper = new AppHelper();

		// split content into array
		String content_array[] = content.split("\n");

		// create pdf
		PdfDocument pdf = new PdfDocument(595, 842);

		int rowsPerPage = 35 + 2;
		int pages = Math.max(1, (content_array.length + rowsPerPage - 1) / rowsPerPage);
		int printedRows = 0;
		int rowsLimit;
		// PDF y coordinates rise from the bottom of the 842-high page, so rows move down as top
		// decreases. The first row lands at 792.
		int top = 842 - 30;
		int col = 25;

		for (int page = 0; page < pages; page++) {
			rowsLimit = printedRows + rowsPerPage;

			String font_short = "Courier";

			pdf.setFont("Type1", font_short, "WinAnsiEncoding");

			for (int i = printedRows; i < rowsLimit; i++) {
				top -= 20;
				//  add enters
				if (i < content_array.length) {
					if (content_array[i].equals("---------------------------------------")
							|| content_array[i].equals("-------------------------------")) {
						pdf.addLine(20, top + 5, 535, top + 5);
					} else {
						// A bold row switches to the bold variant of the font and restores the
						// regular font right after, so only this one row is bold.
						if (content_array[i].startsWith("[b]")) {
							//set bold font
							pdf.setFont("Type1", font_short + "-Bold", "WinAnsiEncoding");
							pdf.addText(col, top, 10, dbHelper.stripTags(content_array[i]));
							pdf.setFont("Type1", font_short, "WinAnsiEncoding");
						} else if (content_array[i].startsWith("[size=big]")) {
							pdf.addText(col, top, 18, dbHelper.stripTags(content_array[i]));
						} else if (content_array[i].startsWith("[tab]")) {
							// add tabulator
							pdf.addText(col + 20, top, 10, dbHelper.stripTags(content_array[i]));
						} else {
							pdf.addText(col, top, 10, content_array[i]);
						}
					}
				}

			}

			// Later pages restart at 817, which places their first row at 797.
			top = 842 - 25;
			if (pages != (page + 1)) {
				// new page
				pdf.newPage();
			}

			printedRows = rowsLimit;
		}

		// add page numbers
		int pages_count = pdf.getPageCount();
		for (int page = 0; page < pages_count; page++) {
			pdf.setCurrentPage(page);
			pdf.addText(10, 10, 8, Integer.toString(page + 1) + " / " + Integer.toString(pages_count));
			pdf.addText(297, 10, 8, "Generated with CashSale POS");
		}

		//save file
		try {
			pdf.save(path);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			throw new java.io.UncheckedIOException(e);
		}

	}


}
