package pl.garlator.cashsalepos.models;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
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
        // the vertical gravity places the line across the turned view, as TextView does down its height
        int space = getWidth() - getExtendedPaddingTop() - getExtendedPaddingBottom() - getLayout().getHeight();
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        int offset = gravity == Gravity.BOTTOM ? space : gravity == Gravity.CENTER_VERTICAL ? space / 2 : 0;
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + Math.max(offset, 0));
        getLayout().draw(canvas);
        canvas.restore();
    }
}
