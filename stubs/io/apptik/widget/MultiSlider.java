/*
 * Stand-in for io.apptik.widget.MultiSlider (multislider 1.2): its AAR calls the old
 * android.support library, which no registry serves. A horizontal slider over 0..100 with two
 * thumbs; dragging moves the nearest thumb and reports it. Only the members the app calls.
 */
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        int value;

        public int getValue() {
            return value;
        }

        public Thumb setValue(int value) {
            this.value = Math.max(0, Math.min(100, value));
            invalidate();
            return this;
        }
    }

    private final ArrayList<Thumb> thumbs = new ArrayList<>();
    private OnThumbValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiSlider(Context context) {
        this(context, null);
    }

    /**
     * The scale is fixed at 0..100 with two thumbs starting at 0 and 100; attrs only goes to View,
     * so layout attributes such as scaleMin, scaleMax and thumbNumber are ignored here, whereas
     * the library's MultiSlider reads them.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs.add(new Thumb().setValue(0));
        thumbs.add(new Thumb().setValue(100));
    }

    public Thumb getThumb(int index) {
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    private float xOf(int value) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + w * value / 100f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int value = Math.round((event.getX() - getPaddingLeft()) * 100f / w);
        int index = 0;
        for (int i = 1; i < thumbs.size(); i++) {
            if (Math.abs(thumbs.get(i).value - value) < Math.abs(thumbs.get(index).value - value)) {
                index = i;
            }
        }
        Thumb thumb = thumbs.get(index).setValue(value);
        if (listener != null) {
            listener.onValueChanged(this, thumb, index, thumb.value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        canvas.drawLine(xOf(0), y, xOf(100), y, paint);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, Math.min(y, 16), paint);
        }
    }
}
