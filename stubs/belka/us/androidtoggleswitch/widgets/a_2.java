package belka.us.androidtoggleswitch.widgets;

/**
 * Stand-in for the belka.us.androidtoggleswitch library under the shortened name OperatorsActivity
 * uses: a_2 is BaseToggleSwitch and b_2 its change listener, a(position, isChecked) its callback.
 */
public class a_2 {

    public interface b_2 {
        void a(int position, boolean isChecked);
    }
}
