package res;

import pl.garlator.cashsalepos.R;

/**
 * View ids of the empty-state layout, read by EmptyStateHolder.
 */
public final class Ids {

    public static final int TITLE_VIEW = R.id.title_view;

    public static final int EMPTY_VIEW = R.id.empty_view;
}
