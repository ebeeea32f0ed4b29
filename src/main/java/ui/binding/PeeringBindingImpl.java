/*
 * Concrete binding for the activity_peering layout. A static table maps each child's view id to a
 * slot, and mapBindings fills an eleven-slot array from the inflated root. The private constructor
 * then casts those slots into the fields of PeeringBinding. The binding declares no variables and
 * observes no fields. Its dirty flags therefore only record that a rebind was requested and are
 * cleared when bindings run.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import pl.garlator.cashsalepos.R;

public class PeeringBindingImpl extends PeeringBinding {

    /**
     * Slot numbers pick array positions in the constructor: R.id.button56 maps to 4, so
     * bindings[4] becomes button56. Slot 0 is left for the root, which is why mapBindings is asked
     * for 11 slots while this table holds ten ids.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView479, 1);
        sViewsWithIds.put(R.id.progressBar2, 2);
        sViewsWithIds.put(R.id.comm_view, 3);
        sViewsWithIds.put(R.id.button56, 4);
        sViewsWithIds.put(R.id.imageButton2, 5);
        sViewsWithIds.put(R.id.editables_synch_view, 6);
        sViewsWithIds.put(R.id.textView47, 7);
        sViewsWithIds.put(R.id.peer_view, 8);
        sViewsWithIds.put(R.id.ip_range_scanning_view, 9);
        sViewsWithIds.put(R.id.synch_notif_view, 10);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout taken from slot 0, kept so its tag can be cleared.
     */
    private final LinearLayout mboundView0;

    public PeeringBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings must run before the super constructor call, so it is evaluated as an
        // argument and its array is handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private PeeringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.GridView) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.GridView) bindings[9]
            , (android.widget.GridView) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.GridView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so the library can find it from that
        // view; invalidateAll then marks it dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the binding declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables bound, executing only clears the flags. hasPendingBindings then
        // returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }
}
