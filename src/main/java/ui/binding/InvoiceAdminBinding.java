/*
 * Binds the activity_invoice_admin layout to typed fields. inflate builds the views and hands the
 * root to bind, which looks up six required children by id and stores them with the root in a new
 * instance. Construction is all or nothing, so a caller holding an instance can use every field
 * without null checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class InvoiceAdminBinding {
    /**
     * Top view of the layout; bind requires it to be a RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final Button button12;

    public final CheckBox deletedView;

    public final HorizontalScrollView horizontalScrollView3;

    public final GridView recordsView;

    public final EditText searchView;

    public final TextView textView7;

    private InvoiceAdminBinding(RelativeLayout rootView, Button button12,
            CheckBox deletedView, HorizontalScrollView horizontalScrollView3,
            GridView recordsView, EditText searchView,
            TextView textView7) {
        this.rootView = rootView;
        this.button12 = button12;
        this.deletedView = deletedView;
        this.horizontalScrollView3 = horizontalScrollView3;
        this.recordsView = recordsView;
        this.searchView = searchView;
        this.textView7 = textView7;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate with a null parent and attachToParent false, so the root is returned
     * unattached.
     */
    public static InvoiceAdminBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvoiceAdminBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false here keeps attaching in one place, the addView below; attachToParent true needs a
        // non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_invoice_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the declared order, so if search_view and textView7 are both absent the
     * message names search_view, the first failure; the four earlier children were already found
     * by then.
     */
    public static InvoiceAdminBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.button12;
            Button button12 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button12 == null) {
                break missingId;
            }

            id = R.id.deleted_view;
            CheckBox deletedView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (deletedView == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView3;
            HorizontalScrollView horizontalScrollView3 = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView3 == null) {
                break missingId;
            }

            id = R.id.records_view;
            GridView recordsView = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (recordsView == null) {
                break missingId;
            }

            id = R.id.search_view;
            EditText searchView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            // Only reached when all six lookups succeeded; the RelativeLayout cast then throws
            // ClassCastException for a root of another type.
            return new InvoiceAdminBinding((RelativeLayout) rootView, button12, deletedView,
                    horizontalScrollView3, recordsView, searchView, textView7);
        }
        // getResourceName turns the failing integer id into a name, such as one ending in
        // id/deleted_view, and the exception message carries it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
