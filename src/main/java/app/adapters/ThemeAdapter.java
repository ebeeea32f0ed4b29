/*
 * Supplies one preview view per CspTheme to an adapter-backed list or grid. Each view is built
 * from the theme's own layout id and tagged with the theme's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.CspTheme;

public class ThemeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CspTheme> themes;

    AppState settings = AppState.getInstance();
    
    LayoutInflater inflater;
    
    public ThemeAdapter(Context context, ArrayList<CspTheme> themes) {
        super();
        this.context = context;
        this.themes = themes;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CspTheme theme = themes.get(position);

        int xmlId = theme.xmlId;
        // A new view is inflated on every call and the recycled view is discarded, since each
        // theme may use a different layout. For the same reason, the star never needs resetting to
        // GONE.
        view = inflater.inflate(xmlId, null);
        final RelativeLayout overView = view.findViewById(R.id.over_view);
        View starView = view.findViewById(R.id.frag_star);
        if (theme.isExtra) {
            starView.setVisibility(View.VISIBLE);
        }

		// Hidden in every preview, so each theme layout must contain this id, or findViewById
		// returns null.
		view.findViewById(R.id.frag_no_p2p_features_inc).setVisibility(View.GONE);

        AppLog.debug("XmlId: "+xmlId);
        view.setTag(theme.tag);
        return view;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public int getCount() {
        return themes.size();
    }
    
}
