package qrcode;

import android.graphics.Bitmap;

import o3.t_2;

public class QrCodeBuilder extends c8.a_2 {

    private QrConfig config = new QrConfig();

    protected final String text;

    protected QrCodeBuilder(String text) {
        super();
        this.text = text;
        b = new k4.b_2();
    }

    public Bitmap b() {
        try {
            return QrBitmapRenderer.render(a(text), config);
        } catch (t_2 e) {
            throw new d8.a_2("Failed to create QR image from text due to underlying exception", e);
        }
    }

    public QrCodeBuilder setSize(int width, int height) {
        this.c = width;
        this.d = height;
        return this;
    }

    public static QrCodeBuilder create(String text) {
        return new QrCodeBuilder(text);
    }
}
