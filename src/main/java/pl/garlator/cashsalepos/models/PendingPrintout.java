/*
 * Builds the printer-ready bytes for one printout in the constructor and stores them with a retry
 * count and the target Printer. It encodes an optional bitmap at a width picked from the
 * "print_num_cols" setting, then appends encoded text for each PrintingItem using the encoding and
 * codepage settings. Bitmap bytes always come before text bytes in printout_body.
 */
package pl.garlator.cashsalepos.models;

import android.content.Context;
import android.graphics.Bitmap;

import ascii.ReportTypeFactory;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.ArrayList;

import printing.EventLogger;
import printing.LocalRepository;

public class PendingPrintout {

    public int retry;
    public byte[] printout_body;
    public Printer printer;

    public PendingPrintout(Bitmap bitmap, int retry, ArrayList<PrintingItem> lines, Printer printer) {
        AppHelper appHelper = new AppHelper();

        // Starting from an empty array lets each later step append with concatBytes. If both
        // bitmap and lines are null, the body stays empty.
        printout_body = new byte[]{};

        if (bitmap != null) {
            Context context = AppState.getInstance().getContext();
            // Acts as the fallback width when "print_num_cols" is neither "32" nor "40". For
            // example, a value of "48" keeps 384.
            int printWidthPixels = 384;
            // 32 columns = 384 pixels
            // 40 columns = 576 pixels
            if (appHelper.getSetting(context, "print_num_cols").setting_value.equals("32"))
                printWidthPixels = 384;
            else if (appHelper.getSetting(context, "print_num_cols").setting_value.equals("40"))
                printWidthPixels = 576;

            // Logs the bitmap height and width only. Nothing here scales the bitmap.
            AppLog.log("bmpstat", bitmap.getHeight() + " " + bitmap.getWidth());

            // Next prepare byte array to print
            byte[] byteBmp = EventLogger.encodeBitmap(bitmap, printWidthPixels, 0);
            AppLog.log("byteBmpCount", "" + byteBmp.length);
            printout_body = AppHelper.concatBytes(printout_body, byteBmp);
        }

        // A null list adds no text. An empty list also adds nothing, but it still parses the
        // codepage setting.
        if (lines != null) {
            // Extra lines of text; the codepage setting falls back to 0 if it can't be parsed
            int codepage = 0;
            try {
                codepage = Integer.parseInt(appHelper.getSetting(null, "print_codepage").setting_value);
            } catch (Exception ignored) {
            }
            // Each item's format must be non-null, because equals is called on it directly.
            for (PrintingItem printingItem : lines) {
                int escposFormatting = 0;
                // Only big_text reads "print_escpos_formatting" and turns it into 1 or 0. Any
                // other format, including banner and normal, passes 0.
                if (printingItem.format.equals("big_text")) {
                    escposFormatting = appHelper.getBooleanSetting(AppState.getInstance().getContext(), "print_escpos_formatting") ? 1 : 0;
                } else if (printingItem.format.equals("banner")) {
                    // Replaces the text on the caller's PrintingItem in place, so the list passed
                    // in holds the rendered banner after construction.
                    printingItem.text = ReportTypeFactory.renderBanner(printingItem.text, "Big");
                }
                // The same escposFormatting flag fills two consecutive arguments of encodeText.
                // Each item's bytes are appended in list order.
                byte[] extraByteBmp = LocalRepository.encodeText(printingItem.text, appHelper.getSetting(null, "print_encoding").setting_value, codepage, escposFormatting, escposFormatting, 0);
                printout_body = AppHelper.concatBytes(printout_body, extraByteBmp);
            }
        }
        // retry and printer are stored as given, after the body has been built.
        this.retry = retry;
        this.printer = printer;
    }
}
