package pl.garlator.cashsalepos.models;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn turned a quarter: direction 1 reads from bottom to top, 0 from top to bottom.
 * Its width is the height of the turned text, so setWidth sets that.
 */
public class VerticalTextView extends TextView {

    int direction = 1;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        requestLayout();
    }

    @Override
    public void setWidth(int pixels) {
        super.setHeight(pixels);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        canvas.save();
        if (direction == 1) {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        } else {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
