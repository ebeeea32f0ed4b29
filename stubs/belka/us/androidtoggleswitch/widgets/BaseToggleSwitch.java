package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for BaseToggleSwitch of the belka.us.androidtoggleswitch library (not served by any
 * registry): a row of two toggles, position 0 labelled by android:textOff ("Off") and position 1
 * by android:textOn ("On"). A tap or setCheckedTogglePosition checks one and tells the listener.
 */
public class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener extends a_2.b_2 {
        void onToggleSwitchChangeListener(int position, boolean isChecked);

        default void a(int position, boolean isChecked) {
            onToggleSwitchChangeListener(position, isChecked);
        }
    }

    private a_2.b_2 listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        CharSequence on = a.getText(0), off = a.getText(1);
        a.recycle();
        addToggle(off != null ? off : "Off");
        addToggle(on != null ? on : "On");
    }

    private void addToggle(CharSequence label) {
        TextView toggle = new TextView(getContext());
        int position = getChildCount();
        toggle.setText(label);
        toggle.setGravity(Gravity.CENTER);
        toggle.setPadding(32, 16, 32, 16);
        toggle.setOnClickListener(v -> setCheckedTogglePosition(position));
        addView(toggle);
        paint(toggle, false);
    }

    private void paint(TextView toggle, boolean on) {
        toggle.setBackgroundColor(on ? Color.rgb(0, 121, 107) : Color.rgb(224, 224, 224));
        toggle.setTextColor(on ? Color.WHITE : Color.rgb(33, 33, 33));
    }

    public void setOnToggleSwitchChangeListener(a_2.b_2 listener) {
        this.listener = listener;
    }

    /** Checks the toggle at position and tells the listener. */
    public void setCheckedTogglePosition(int position) {
        o(position, true);
    }

    /** Checks the toggle at position; tells the listener only when notify is set (PortalActivity's name for it). */
    public void o(int position, boolean notify) {
        for (int i = 0; i < getChildCount(); i++) paint((TextView) getChildAt(i), i == position);
        if (notify && listener != null) listener.a(position, true);
    }
}
