/*
 * Binds the fourteen required views of the activity_edit_category layout to typed final fields
 * under a RelativeLayout root. A caller either inflates the layout with an inflate method, which
 * ends in bind, or passes an already inflated root to bind. bind looks the ids up one after
 * another in a fixed order and builds the instance only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing id. The instance keeps no other state,
 * and getRoot returns the root for display.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

/**
 * Instances come only from bind, because the constructor is private, so each holds a complete,
 * non-null set of views.
 */
public final class EditCategoryBinding {
    /**
     * The layout's root, cast from the view that bind received.
     */
    private final RelativeLayout rootLayout;

    public final Button saveButton;

    public final EditText categoryNameInput;

    public final Button deleteButton;

    public final ImageView hourglassView;

    public final Spinner imageSpinner;

    public final Button micButton;

    public final ScrollView scrollView;

    public final Button selectColorButton;

    public final TextView selectColorLabel;

    public final TextView selectImageLabel;

    public final TextView captionOne;

    public final TextView captionTwo;

    public final TextView captionThree;

    public final TextView captionFour;

    /**
     * Parameters are taken in the same order in which bind resolves the views, and each is
     * assigned to the field of the same name.
     */
    private EditCategoryBinding(RelativeLayout rootLayout, Button saveButton,
            EditText categoryNameInput, Button deleteButton, ImageView hourglassView,
            Spinner imageSpinner, Button micButton, ScrollView scrollView, Button selectColorButton,
            TextView selectColorLabel, TextView selectImageLabel, TextView captionOne,
            TextView captionTwo, TextView captionThree, TextView captionFour) {
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.categoryNameInput = categoryNameInput;
        this.deleteButton = deleteButton;
        this.hourglassView = hourglassView;
        this.imageSpinner = imageSpinner;
        this.micButton = micButton;
        this.scrollView = scrollView;
        this.selectColorButton = selectColorButton;
        this.selectColorLabel = selectColorLabel;
        this.selectImageLabel = selectImageLabel;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.captionFour = captionFour;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add getRoot to a container
     * or set it as content.
     */
    public static EditCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's root, which bind
        // needs, rather than the parent.
        View root = inflater.inflate(R.layout.activity_edit_category, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException after
        // inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and a RelativeLayout; any other type fails at the
     * cast when the instance is built.
     */
    public static EditCategoryBinding bind(View rootView) {
        // Tracks the id being looked up, so that after a break it still holds the id of the
        // missing view.
        int id;
        // A failed lookup breaks to the error path after this block; full success returns from
        // inside it, so that path runs only on failure.
        missingId: {
            id = R.id.button23;
            // The lookup result is cast to Button on assignment, so a view of another class under
            // this id throws ClassCastException rather than returning null.
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.cat_name_view;
            EditText categoryNameInput = ViewBindings.findChildViewById(rootView, id);
            if (categoryNameInput == null) {
                break missingId;
            }

            id = R.id.delete_view;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.hourglass_view;
            ImageView hourglassView = ViewBindings.findChildViewById(rootView, id);
            if (hourglassView == null) {
                break missingId;
            }

            id = R.id.image_spinner;
            Spinner imageSpinner = ViewBindings.findChildViewById(rootView, id);
            if (imageSpinner == null) {
                break missingId;
            }

            id = R.id.mic_view;
            Button micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
                break missingId;
            }

            id = R.id.scrollView3;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.select_color_button_view;
            Button selectColorButton = ViewBindings.findChildViewById(rootView, id);
            if (selectColorButton == null) {
                break missingId;
            }

            id = R.id.select_color_view;
            TextView selectColorLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectColorLabel == null) {
                break missingId;
            }

            id = R.id.select_image_view;
            TextView selectImageLabel = ViewBindings.findChildViewById(rootView, id);
            if (selectImageLabel == null) {
                break missingId;
            }

            id = R.id.textView14;
            TextView captionOne = ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }

            // The view found under textView15khi is stored as captionThree, between the views
            // found under textView15 and textView16.
            id = R.id.textView15khi;
            TextView captionThree = ViewBindings.findChildViewById(rootView, id);
            if (captionThree == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView captionFour = ViewBindings.findChildViewById(rootView, id);
            if (captionFour == null) {
                break missingId;
            }

            // Every local is non-null here, because each failed lookup above leaves the block
            // before this point.
            return new EditCategoryBinding((RelativeLayout) rootView, saveButton,
                    categoryNameInput, deleteButton, hourglassView, imageSpinner,
                    micButton, scrollView, selectColorButton, selectColorLabel,
                    selectImageLabel, captionOne, captionTwo, captionThree, captionFour);
        }
        // getResourceName gives the full name of the id that failed, so if image_spinner is absent
        // the message names image_spinner, and the eight lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
