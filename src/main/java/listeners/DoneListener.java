package listeners;

import android.view.View;

/**
 * An editor screen's "done" handler: saves the form, also wired as the layout's onClick.
 */
public interface DoneListener {
    void done(View view);
}
