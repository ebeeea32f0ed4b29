/*
 * Renders receipt text as images on the pages of a PDF. Each page is a background bitmap with the
 * receipt lines painted on it through an Android Canvas, and the bitmap is then placed as an image
 * on the PDF page. The content is split on newlines and laid out 37 rows per page, and markup
 * prefixes pick the paint style for each row. One shared Paint is changed by the style helpers and
 * reset to the base style after every row. Page counters are added after layout, and then the
 * document is saved to the given path.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.R;

import app.util.AppHelper;
import app.util.AppLog;
import pdf.PdfDocument;

public class BitmapReceiptPrinter {

    /**
     * When saving fails, callers get an unchecked exception, and the path is logged only after a
     * successful save.
     */
    public void renderToFile(String content, String path, Context context) {
        AppHelper dbHelper = new AppHelper();

        List<Object> bitmapResources = new ArrayList<Object>();
        PdfDocument pdf = new PdfDocument(595, 842);

        // split content into array
        String content_array[] = content.split("\n");

        // load background
        Bitmap back = BitmapFactory.decodeResource(context.getResources(), R.drawable.background);
        bitmapResources.add(back);

        // create bitmap
        Bitmap canvasBitmap = Bitmap.createBitmap(575, 802, Bitmap.Config.ARGB_8888);
        bitmapResources.add(canvasBitmap);

        // The canvas draws into canvasBitmap, so everything painted here ends up in the image
        // handed to the PDF.
        Canvas canvas = new Canvas(canvasBitmap);
        bitmapResources.add(canvas);
        canvas.drawBitmap(back, 0, 0, null);

        // styles

        Paint fontType = applyBaseStyle(null);
        bitmapResources.add(fontType);

        // With 37 rows per page, 37 lines give one page and 38 lines give two.
        int rowsPerPage = 35 + 2;
        // For example, 80 lines rounds up to 3 pages; at least one page is always produced.
        int pages = Math.max(1, (content_array.length + rowsPerPage - 1) / rowsPerPage);

        int printedRows = 0;
        // On the first page the first row lands at y 50, because top grows by 20 before each draw.
        // The 37th row lands at 770, inside the 802-pixel bitmap.
        int top = 30;

        System.gc();

        int rowsLimit;
        int col = 25;

        for (int page = 0; page < pages; page++) {
            rowsLimit = printedRows + rowsPerPage;

            for (int i = printedRows; i < rowsLimit; i++) {
                top += 20;
                //  add enters to filter
                if (i < content_array.length) {
                    // Only a line equal to one of the two exact dash strings becomes a drawn rule.
                    // The rule sits 5 pixels above the text baseline and spans x 20 to 535.
                    if (content_array[i].equals("---------------------------------------") || content_array[i].equals("-------------------------------")) {
                        canvas.drawLine(20, top - 5, 535, top - 5, applyLineStyle(fontType));
                    } else {
                        // Prefixes are tested in order, so a line starting with [b] is drawn bold
                        // even if it also carries another tag. Tagged lines go through stripTags
                        // before drawing, while untagged lines are drawn as they are.
                        if (content_array[i].startsWith("[b]")) {
                            canvas.drawText(dbHelper.stripTags(content_array[i]), col, top, applyBoldStyle(fontType));
                        } else if (content_array[i].startsWith("[size=big]")) {
                            canvas.drawText(dbHelper.stripTags(content_array[i]), col, top, applyLargeStyle(fontType));
                        } else if (content_array[i].startsWith("[tab]")) {
                            canvas.drawText(dbHelper.stripTags(content_array[i]), col + 20, top, fontType);
                        } else {
                            canvas.drawText(content_array[i], col, top, fontType);
                        }
                    }
                }
                // The bold, large and line helpers change the shared paint in place, so resetting
                // it here keeps one row's style from leaking into the next row.
                fontType = applyBaseStyle(fontType);
            }

            // The finished page bitmap must be added before a new page starts, because the canvas
            // and bitmap are replaced just below.
            pdf.addImage(20, 20, canvasBitmap);

            if (pages != (page + 1)) {
                // new page
                pdf.newPage();
                Bitmap back2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.background);
                canvasBitmap = Bitmap.createBitmap(575, 802, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(canvasBitmap);
                canvas.drawBitmap(back2, 0, 0, null);
                // Later pages start at 25, so their first row sits at y 45 rather than 50.
                top = 25;
            }

            printedRows = rowsLimit;

        }

        // add page numbers
        int pagesCount = pdf.getPageCount();
        // Page numbers are written after layout, when the total is known. setCurrentPage moves
        // back to each page in turn to add the small counter at 10,10.
        for (int page = 0; page < pagesCount; page++) {
            pdf.setCurrentPage(page);
            pdf.addText(10, 10, 8, Integer.toString(page + 1) + " / " + Integer.toString(pagesCount));
        }

        for (Object o : bitmapResources) {
            o = null;
        }


        System.gc();

        //save file
        try {
            pdf.save(path);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            throw new java.io.UncheckedIOException(e);
        }

        AppLog.log("file_path", path);
    }

    private Paint applyBaseStyle(Paint paint) {
        if (paint == null) paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(10);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setFakeBoldText(false);
        paint.setColor(Color.BLACK);
        return paint;
    }

    private Paint applyLargeStyle(Paint paint) {
        paint.setTextSize(18);
        return paint;
    }

    private Paint applyBoldStyle(Paint paint) {
        paint.setFakeBoldText(true);
        return paint;
    }

    private Paint applyLineStyle(Paint paint) {
        paint.setColor(Color.DKGRAY);
        return paint;
    }

}
