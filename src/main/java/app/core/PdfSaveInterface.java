/*
 * Receives PDF bytes from JavaScript in a WebView and writes them to a file named by the stored
 * pdfName. It then broadcasts a localized completion message and a PDF-generated notice addressed
 * to the stored recipient.
 */
package app.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;

public class PdfSaveInterface {
    Context context;
    String pdfName;
    String recipient;

    public PdfSaveInterface(Context context, String pdfName, String recipient) {
        this.context = context;
        this.pdfName = pdfName;
        this.recipient = recipient;
    }

    @JavascriptInterface
    public void savePdfFileFromData(byte[] pdfData) {
        AppLog.logMarker("Marker END ||||||||||||||||||");
        try {
            new AppHelper().writeFile(pdfData, pdfName);
        } catch (java.io.UncheckedIOException e) {
            e.printStackTrace();
            // Returning here means neither broadcast is sent when the write fails.
            return;
        }
        new CashBroadcaster(context).sendActionResult(context.getString(R.string.message_pdf_generated), pdfName);
        new CashBroadcaster(context).sendPdfGenerated(recipient, pdfName);
    }
}
