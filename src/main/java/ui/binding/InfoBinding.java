/*
 * Binds the activity_info layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind finds each required child by id and passes them all to the
 * private constructor. The resulting object only holds references; it keeps no other state and
 * changes nothing in the views. Callers either inflate through this class or pass an already
 * inflated root to bind. Either way, every listed child must be present, or bind throws before any
 * object exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

/**
 * Each public field is fixed at construction and is never null, because bind builds an instance
 * only after every lookup has succeeded.
 */
public final class InfoBinding {
    /**
     * The layout's top view, held privately and exposed only through getRoot; bind casts it to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final Button button4236;

    public final Button button4327;

    public final Button button46;

    public final GridView infoGridDesc;

    public final LinearLayout linearLayout2;

    public final Button testButton1;

    public final Button testButton11;

    public final Button testButton1341;

    public final Button testButton2;

    public final Button testButton22;

    public final Button testButton2422;

    private InfoBinding(ConstraintLayout rootView, Button button4236,
            Button button4327, Button button46, GridView infoGridDesc,
            LinearLayout linearLayout2, Button testButton1,
            Button testButton11, Button testButton1341,
            Button testButton2, Button testButton22,
            Button testButton2422) {
        this.rootView = rootView;
        this.button4236 = button4236;
        this.button4327 = button4327;
        this.button46 = button46;
        this.infoGridDesc = infoGridDesc;
        this.linearLayout2 = linearLayout2;
        this.testButton1 = testButton1;
        this.testButton11 = testButton11;
        this.testButton1341 = testButton1341;
        this.testButton2 = testButton2;
        this.testButton22 = testButton22;
        this.testButton2422 = testButton2422;
    }

    /**
     * Returns the same view that bind received, which contains every bound child, so a host can
     * place it on screen or add it elsewhere.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the inflated root gets no layout params from a
     * parent.
     */
    public static InfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params, and false
        // stops it from attaching. The addView below is therefore the only place the root joins
        // the parent. If attachToParent is true and parent is null, that addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups decides which id is reported when several are missing. If
     * test_button2 and test_button22 are both absent, the first eight succeed and the break leaves
     * with id set to test_button2, so only that name reaches the message.
     */
    public static InfoBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.button4236;
            Button button4236 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button4236 == null) {
                break missingId;
            }

            id = R.id.button4327;
            Button button4327 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button4327 == null) {
                break missingId;
            }

            id = R.id.button46;
            Button button46 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button46 == null) {
                break missingId;
            }

            id = R.id.info_grid_desc;
            GridView infoGridDesc = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (infoGridDesc == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.test_button1;
            Button testButton1 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton1 == null) {
                break missingId;
            }

            id = R.id.test_button11;
            Button testButton11 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton11 == null) {
                break missingId;
            }

            id = R.id.test_button1341;
            Button testButton1341 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton1341 == null) {
                break missingId;
            }

            id = R.id.test_button2;
            Button testButton2 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton2 == null) {
                break missingId;
            }

            id = R.id.test_button22;
            Button testButton22 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton22 == null) {
                break missingId;
            }

            id = R.id.test_button2422;
            Button testButton2422 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (testButton2422 == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded; the cast still throws
            // ClassCastException if the root is not a ConstraintLayout, even though every child
            // was found.
            return new InfoBinding((ConstraintLayout) rootView, button4236, button4327, button46,
                    infoGridDesc, linearLayout2, testButton1, testButton11, testButton1341,
                    testButton2, testButton22, testButton2422);
        }
        // id still holds the value from the failing lookup, so the name is turned back from that
        // integer through the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException that carries the full resource name,
        // e.g. "Missing required view with ID: pl.garlator.cashsalepos:id/button46".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
