package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ToggleSwitch of the belka.us.androidtoggleswitch library (not served by any
 * registry): the two-position switch the layouts declare; see BaseToggleSwitch.
 */
public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
