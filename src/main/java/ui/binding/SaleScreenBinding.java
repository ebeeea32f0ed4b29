/*
 * Binds the views of a sale screen layout through the data binding library instead of per-id
 * lookups. The public constructor has ViewDataBinding.mapBindings fill an array of 46 view slots,
 * using a table from view ids to slot indexes. The private constructor casts each slot to a view
 * type and passes it to the GenericLayoutBinding superclass, whose parameter order fixes which
 * index goes where. The binding declares no variables and observes no fields, so executeBindings
 * only clears mDirtyFlags. invalidateAll and hasPendingBindings share that flag under a lock on
 * the binding.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import pl.garlator.cashsalepos.R;

public class SaleScreenBinding extends GenericLayoutBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each index decides which slot of the bindings array the view with this id fills, and the
        // cast applied to that slot in the private constructor must match the view's actual class.
        sViewsWithIds.put(R.id.slider_holder_view, 1);
        sViewsWithIds.put(R.id.range_slider, 2);
        sViewsWithIds.put(R.id.imageView2, 3);
        sViewsWithIds.put(R.id.categories_container_view, 4);
        sViewsWithIds.put(R.id.textView, 5);
        sViewsWithIds.put(R.id.categories_view, 6);
        sViewsWithIds.put(R.id.prods, 7);
        sViewsWithIds.put(R.id.txtview, 8);
        sViewsWithIds.put(R.id.horizontalScrollView2, 9);
        sViewsWithIds.put(R.id.alert_view, 10);
        sViewsWithIds.put(R.id.button20, 11);
        sViewsWithIds.put(R.id.search_view, 12);
        sViewsWithIds.put(R.id.qty_view, 13);
        sViewsWithIds.put(R.id.products_view, 14);
        sViewsWithIds.put(R.id.current_trans_view, 15);
        sViewsWithIds.put(R.id.curr_trans_info_view, 16);
        sViewsWithIds.put(R.id.summary_view, 17);
        sViewsWithIds.put(R.id.trans_buyer_view, 18);
        sViewsWithIds.put(R.id.textView443, 19);
        sViewsWithIds.put(R.id.buyer_id_view, 20);
        sViewsWithIds.put(R.id.trans_desc_view, 21);
        sViewsWithIds.put(R.id.textView44, 22);
        sViewsWithIds.put(R.id.desc_view, 23);
        sViewsWithIds.put(R.id.textView39, 24);
        sViewsWithIds.put(R.id.trans_id_view, 25);
        sViewsWithIds.put(R.id.textView31, 26);
        sViewsWithIds.put(R.id.tax_view, 27);
        sViewsWithIds.put(R.id.textView33, 28);
        sViewsWithIds.put(R.id.without_tax_view, 29);
        sViewsWithIds.put(R.id.discount_marker_view, 30);
        sViewsWithIds.put(R.id.textView86, 31);
        sViewsWithIds.put(R.id.sum_view, 32);
        sViewsWithIds.put(R.id.paid_view, 33);
        sViewsWithIds.put(R.id.to_pay_view, 34);
        sViewsWithIds.put(R.id.change_view, 35);
        sViewsWithIds.put(R.id.notifications_view, 36);
        sViewsWithIds.put(R.id.cth_cont_view, 37);
        sViewsWithIds.put(R.id.curr_trans_tools_view, 38);
        sViewsWithIds.put(R.id.imageButton, 39);
        sViewsWithIds.put(R.id.textView21, 40);
        sViewsWithIds.put(R.id.test2_view, 41);
        sViewsWithIds.put(R.id.test_view, 42);
        sViewsWithIds.put(R.id.button3, 43);
        sViewsWithIds.put(R.id.button28, 44);
        sViewsWithIds.put(R.id.curr_trans_view, 45);
    }

    /**
     * The only bookkeeping is resetting mDirtyFlags to 0, which makes hasPendingBindings return
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        // The lock on this object keeps the reset from interleaving with invalidateAll and
        // hasPendingBindings on other threads.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Marks the binding dirty with bit 0x2 and asks for a rebind, and executeBindings later clears
     * the flag back to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Always returns false: no variable id is accepted, so passing any value has no effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Always returns false, because no observable field is registered that could make the binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * True while mDirtyFlags is nonzero: from construction or invalidateAll until executeBindings
     * has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public SaleScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 46 is one slot for each index from 0 to 45, and the null argument means the
        // layout has no include entries to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
    }

    private SaleScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index matches its id in the table, so bindings[2] is the view under
        // range_slider, cast to MultiSlider; a wrong index or type here throws ClassCastException
        // while the binding is being built.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[10]
                , (android.widget.Button) bindings[11]
                , (android.widget.Button) bindings[44]
                , (android.widget.Button) bindings[43]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.GridView) bindings[6]
                , (android.widget.TextView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
                , (android.widget.GridView) bindings[45]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.HorizontalScrollView) bindings[9]
                , (android.widget.ImageButton) bindings[39]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.GridView) bindings[36]
                , (android.widget.TextView) bindings[33]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.EditText) bindings[13]
                , (io.apptik.widget.MultiSlider) bindings[2]
                , (android.widget.EditText) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[32]
                , (LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[27]
                , (android.widget.Button) bindings[41]
                , (android.widget.Button) bindings[42]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[34]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[21]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[29]
                );
        // fourthConstraintLayout is an inherited field; this clears its tag now that mapBindings
        // has already placed the views in the array.
        this.fourthConstraintLayout.setTag(null);
        // Stores this binding on the root view, so the data binding library can find the binding
        // again from that view.
        setRootTag(root);
        // Sets the dirty flag and asks for a rebind, so executeBindings is scheduled once
        // construction is done.
        invalidateAll();
    }

}
