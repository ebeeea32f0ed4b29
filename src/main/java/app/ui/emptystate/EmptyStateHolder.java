/*
 * Holds the views of an empty-state layout, either inflated from the layout resource or taken from
 * a given root, and switches the empty view between shown and hidden.
 */
package app.ui.emptystate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import res.Ids;
import res.Layouts;

public class EmptyStateHolder {

	private View emptyView;

	private TextView titleView;

	private View rootView;
	
	public EmptyStateHolder(Context context) {
		// Inflating with a null parent leaves the root without parent layout params until it is
		// added to a container.
		this(LayoutInflater.from(context).inflate(Layouts.EMPTY_STATE, null));
	}
	
	public EmptyStateHolder(View root) {
		rootView = root;

		titleView = (TextView) root.findViewById(Ids.TITLE_VIEW);
		emptyView = root.findViewById(Ids.EMPTY_VIEW);
	}
	
	public View getEmptyView() {
		return emptyView;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	public View getRootView() {
		return rootView;
	}
	
	public void hideEmptyView() {
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		getEmptyView().setVisibility(View.INVISIBLE);
	}
	
	public void showEmptyView() {
		getEmptyView().setVisibility(View.VISIBLE);
	}

	
}
