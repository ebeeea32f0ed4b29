/*
 * Two instances of this view form one picker. The plain view maps a touch's x to hue (0–360) and y
 * to saturation, and pushes both to the paired brightness view. That view maps x to brightness
 * only. Each keeps its own hsv array and reports Color.HSVToColor of it, so the brightness view's
 * report is the full chosen colour.
 */
package pl.garlator.cashsalepos.others;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker strip. A plain view shows the hues from left to right, fading to white downwards
 * (saturation); a touch picks hue and saturation. The view given to setBrightnessGradientView shows
 * that colour from black to full brightness; a touch there picks the brightness. Each view reports
 * its colour (hue, saturation and brightness together) to its OnColorChangedListener.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    /**
     * Seven stops with red at both ends, spread evenly because positions are null, so each stop
     * sits 60° of hue from the next, as HSV hues do.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    /**
     * Hue in degrees 0–360, then saturation and brightness in 0–1; it starts at pure red at full
     * brightness.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GradientView brightnessView;
    private boolean brightness;
    private OnColorChangedListener listener;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the other view as the brightness strip and copies this view's hue and saturation; its
     * own brightness value is kept.
     */
    public void setBrightnessGradientView(GradientView view) {
        brightnessView = view;
        view.brightness = true;
        view.setHue(hsv[0], hsv[1]);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** Shows the colour: hue and saturation here, its brightness on the brightness view. */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        if (brightnessView != null) {
            // The brightness is written before setHue so that the brightness view's changed()
            // already reports the new colour.
            brightnessView.hsv[2] = hsv[2];
            brightnessView.setHue(hsv[0], hsv[1]);
        }
        changed();
    }

    private void setHue(float hue, float saturation) {
        hsv[0] = hue;
        hsv[1] = saturation;
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.onColorChanged(this, getColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales the touch to 0–1 and clamps drags outside the view; Math.max(1, …) avoids
        // dividing by zero before layout. With a width of 200, x = 50 gives 0.25, which is hue 90.
        float x = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        float y = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        if (brightness) {
            hsv[2] = x;
            changed();
        } else {
            hsv[0] = x * 360f;
            // The top edge is full saturation and the bottom is none, so y = 0.25 gives 0.75.
            hsv[1] = 1f - y;
            if (brightnessView != null) brightnessView.setHue(hsv[0], hsv[1]);
            changed();
        }
        // Returning true consumes the down event, so later moves of the same gesture keep arriving
        // here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        if (brightness) {
            // Runs from black to this hue at full brightness, so x matches hsv[2] from 0 to 1.
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
        } else {
            paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // A second pass from transparent to white downwards fades the hues, matching
            // saturation = 1 − y.
            paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.DKGRAY);
        // The marker is placed by the same mapping the touches use: hue 180 on a 300-pixel-wide
        // view gives cx = 150.
        float cx = brightness ? hsv[2] * w : hsv[0] / 360f * w;
        float cy = brightness ? h / 2f : (1f - hsv[1]) * h;
        // The radius is capped at half the height so the ring fits inside a thin strip.
        canvas.drawCircle(cx, cy, Math.min(12f, h / 2f), paint);
    }
}
