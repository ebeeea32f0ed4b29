package androidx.databinding;

import android.view.View;

import pl.garlator.cashsalepos.R;
import ui.binding.PeeringBindingImpl;

/**
 * What the data-binding compiler generates for this app: DataBindingUtil creates this class and
 * asks it for the binding of each data-binding layout (here only activity_peering, whose root
 * carries the tag layout/activity_peering_0).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PEERING_TAG = "layout/activity_peering_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_peering && PEERING_TAG.equals(view.getTag())) {
            return new PeeringBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return PEERING_TAG.equals(tag) ? R.layout.activity_peering : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
