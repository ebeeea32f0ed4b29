/*
 * Declares the data-binding base for the activity_peering layout. It holds ten child views as
 * final fields, which a subclass supplies through the protected constructor. Its static inflate
 * methods run the library's inflation with no parent and no attaching. inflateInternal builds the
 * binding for this layout, and the result is cast back to this type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.garlator.cashsalepos.R;

public abstract class PeeringBinding extends ViewDataBinding {
    public final Button button56;

    public final ImageView commView;

    public final GridView editablesSynchView;

    public final ImageButton imageButton2;

    public final GridView ipRangeScanningView;

    public final GridView peerView;

    public final ProgressBar progressBar2;

    public final GridView synchNotifView;

    public final TextView textView47;

    public final TextView textView479;

    /**
     * _localFieldCount sizes the base class's table of observed fields; PeeringBindingImpl passes
     * 0, so no observable fields are tracked.
     */
    protected PeeringBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             Button button56, ImageView commView, GridView editablesSynchView,
                             ImageButton imageButton2, GridView ipRangeScanningView,
                             GridView peerView, ProgressBar progressBar2, GridView synchNotifView,
                             TextView textView47, TextView textView479) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button56 = button56;
        this.commView = commView;
        this.editablesSynchView = editablesSynchView;
        this.imageButton2 = imageButton2;
        this.ipRangeScanningView = ipRangeScanningView;
        this.peerView = peerView;
        this.progressBar2 = progressBar2;
        this.synchNotifView = synchNotifView;
        this.textView47 = textView47;
        this.textView479 = textView479;
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil, which is null when none has
     * been set.
     */
    public static PeeringBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PeeringBinding inflate(LayoutInflater inflater, Object component) {
        // Null parent and false attach mean the root is returned detached; a binding of another
        // type for this layout would fail the cast.
        return (PeeringBinding) inflateInternal(inflater, R.layout.activity_peering, null, false, component);
    }
}
