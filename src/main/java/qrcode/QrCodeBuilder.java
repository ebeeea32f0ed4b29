/*
 * Builds QR code images from a text string on top of the QRGen base class, using ZXing's QR writer
 * and rendering the resulting matrix to an Android Bitmap through QrBitmapRenderer. Callers start
 * with create(text), may chain setSize, and then ask for a Bitmap or a temporary PNG file. File
 * output goes through writeToStream, which renders a fresh bitmap on every call.
 */
package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class QrCodeBuilder extends AbstractQRCode {

    private QrConfig config = new QrConfig();

    protected final String text;

    protected QrCodeBuilder(String text) {
        super();
        this.text = text;
        qrWriter = new QRCodeWriter();
    }

    public Bitmap toBitmap() {
        try {
            // Any WriterException from building the matrix is rethrown as QRGenerationException.
            return QrBitmapRenderer.render(createMatrix(text), config);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    /**
     * Sets the inherited width and height fields and returns this so calls can be chained.
     */
    public QrCodeBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public static QrCodeBuilder create(String text) {
        return new QrCodeBuilder(text);
    }

    @Override
    public File file() {
        return file("QRCode");
    }

    /**
     * Writes the code as a PNG into a temporary file that is deleted when the VM exits.
     */
    @Override
    public File file(String name) {
        try {
            File file = createTempFile(name);
            // Try-with-resources closes the stream before the file is returned, so the PNG is
            // fully written; any failure is wrapped in QRGenerationException.
            try (OutputStream out = new FileOutputStream(file)) {
                writeToStream(out);
            }
            return file;
        } catch (Exception e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    protected void writeToStream(OutputStream stream) {
        toBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
}
