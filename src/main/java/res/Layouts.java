package res;

import pl.garlator.cashsalepos.R;

/**
 * Layout ids, read by EmptyStateHolder.
 */
public final class Layouts {

    public static final int EMPTY_STATE = R.layout.empty_state;
}
