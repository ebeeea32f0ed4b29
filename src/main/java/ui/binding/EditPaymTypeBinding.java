/*
 * Takes the view tree of the activity_edit_paym_type layout, either inflating it or receiving a
 * root built elsewhere, and gives typed access to twenty-two of its child views. inflate builds
 * the tree from the layout resource, optionally attaches it to a parent, and passes the root to
 * bind. bind fetches the views by ID one after another and throws at the first one that is absent;
 * otherwise it hands all of them to the private constructor. A returned instance therefore never
 * holds a null field. Nothing here sets listeners, text or adapters, so all behavior belongs to
 * the code holding the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

public final class EditPaymTypeBinding {
    /**
     * Holds the root passed to bind, cast to RelativeLayout. It is only readable through getRoot
     * and is fixed for the instance's lifetime.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from R.id.button21. The field name says nothing about the ID, so look in bind when
     * tracing which layout view this is.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final ImageView hourglassImage;

    @NonNull
    public final TextView imageIdLabel;

    @NonNull
    public final LinearLayout imageSection;

    /**
     * Holds the Spinner found at R.id.image_spinner. No adapter is set in this class, so it shows
     * whatever the layout declares until a caller supplies items.
     */
    @NonNull
    public final Spinner imageSpinner;

    /**
     * Filled from R.id.iscash_view. Its checked state starts as the layout declares, because this
     * class never changes it.
     */
    @NonNull
    public final CheckBox isCashCheckBox;

    /**
     * Filled from R.id.ll_image_select_view. It is a different LinearLayout from imageSection,
     * which comes from R.id.image_section, and the two are easy to confuse.
     */
    @NonNull
    public final LinearLayout imageSelectSection;

    @NonNull
    public final EditText paymNameInput;

    @NonNull
    public final ScrollView contentScrollView;

    @NonNull
    public final Button selectColorButton;

    @NonNull
    public final TextView selectColorLabel;

    @NonNull
    public final Button selectModuleButton;

    @NonNull
    public final TextView selectModuleLabel;

    /**
     * label1 through label7 are filled from R.id.textView14, textView15, textView16, textView22,
     * textView235, textView24 and textView25. The first three IDs are also used by
     * EditImageBinding. R.id constants are shared across the app, but each bind searches only its
     * own root, so the lookups do not collide.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    /**
     * Filled from R.id.value_view, the last ID in bind's lookup order, so it is only checked after
     * every other view has been found.
     */
    @NonNull
    public final EditText valueInput;

    /**
     * Private, so instances come only from bind. It takes twenty-three references, all assumed
     * non-null, and stores them unchanged.
     */
    private EditPaymTypeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button firstButton,
            @NonNull Button deleteButton,
            @NonNull ImageView hourglassImage,
            @NonNull TextView imageIdLabel,
            @NonNull LinearLayout imageSection,
            @NonNull Spinner imageSpinner,
            @NonNull CheckBox isCashCheckBox,
            @NonNull LinearLayout imageSelectSection,
            @NonNull EditText paymNameInput,
            @NonNull ScrollView contentScrollView,
            @NonNull Button selectColorButton,
            @NonNull TextView selectColorLabel,
            @NonNull Button selectModuleButton,
            @NonNull TextView selectModuleLabel,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull TextView label6,
            @NonNull TextView label7,
            @NonNull EditText valueInput
    ) {
        // Assignment is positional. Many parameters are TextView, Button or LinearLayout, so a
        // reordered argument in bind would compile and silently bind the wrong view.
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.deleteButton = deleteButton;
        this.hourglassImage = hourglassImage;
        this.imageIdLabel = imageIdLabel;
        this.imageSection = imageSection;
        this.imageSpinner = imageSpinner;
        this.isCashCheckBox = isCashCheckBox;
        this.imageSelectSection = imageSelectSection;
        this.paymNameInput = paymNameInput;
        this.contentScrollView = contentScrollView;
        this.selectColorButton = selectColorButton;
        this.selectColorLabel = selectColorLabel;
        this.selectModuleButton = selectModuleButton;
        this.selectModuleLabel = selectModuleLabel;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.valueInput = valueInput;
    }

    // Looks up every required child view; throws naming the first missing ID.
    @NonNull
    public static EditPaymTypeBinding bind(@NonNull View rootView) {
        // i tracks the ID being looked up at each step. When a check fails, nothing else runs and
        // i reaches the throw still holding that ID. For example, if button21 is found but
        // delete_view is not, the message names delete_view and no later IDs are tried.
        int i = R.id.button21;
        // The cast assumes the view at this ID is a Button. If the layout holds another widget
        // type there, a ClassCastException is thrown here before the null check is reached.
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (firstButton != null) {
            i = R.id.delete_view;
            Button deleteButton = (Button) ViewBindings.findChildViewById(rootView, i);
            if (deleteButton != null) {
                i = R.id.hourglass_view;
                ImageView hourglassImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (hourglassImage != null) {
                    i = R.id.image_id_view;
                    TextView imageIdLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (imageIdLabel != null) {
                        i = R.id.image_section;
                        LinearLayout imageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (imageSection != null) {
                            i = R.id.image_spinner;
                            Spinner imageSpinner = (Spinner) ViewBindings.findChildViewById(rootView, i);
                            if (imageSpinner != null) {
                                i = R.id.iscash_view;
                                CheckBox isCashCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, i);
                                if (isCashCheckBox != null) {
                                    i = R.id.ll_image_select_view;
                                    LinearLayout imageSelectSection = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (imageSelectSection != null) {
                                        i = R.id.paym_name_view;
                                        EditText paymNameInput = (EditText) ViewBindings.findChildViewById(rootView, i);
                                        if (paymNameInput != null) {
                                            i = R.id.scrollView6;
                                            ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                                            if (contentScrollView != null) {
                                                i = R.id.select_color_button_view;
                                                Button selectColorButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                                if (selectColorButton != null) {
                                                    i = R.id.select_color_view;
                                                    TextView selectColorLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (selectColorLabel != null) {
                                                        i = R.id.select_paym_module_button_view;
                                                        Button selectModuleButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                                        if (selectModuleButton != null) {
                                                            i = R.id.select_paym_module_view;
                                                            TextView selectModuleLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (selectModuleLabel != null) {
                                                                i = R.id.textView14;
                                                                TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (label1 != null) {
                                                                    i = R.id.textView15;
                                                                    TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (label2 != null) {
                                                                        i = R.id.textView16;
                                                                        TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (label3 != null) {
                                                                            i = R.id.textView22;
                                                                            TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (label4 != null) {
                                                                                i = R.id.textView235;
                                                                                TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (label5 != null) {
                                                                                    i = R.id.textView24;
                                                                                    TextView label6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (label6 != null) {
                                                                                        i = R.id.textView25;
                                                                                        TextView label7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (label7 != null) {
                                                                                            i = R.id.value_view;
                                                                                            EditText valueInput = (EditText) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (valueInput != null) {
                                                                                                // Reached only when all twenty-two lookups have
                                                                                                // succeeded. rootView must itself be a
                                                                                                // RelativeLayout, or this cast throws
                                                                                                // ClassCastException.
                                                                                                return new EditPaymTypeBinding((RelativeLayout) rootView, firstButton,
                                                                                                        deleteButton, hourglassImage, imageIdLabel, imageSection,
                                                                                                        imageSpinner, isCashCheckBox, imageSelectSection, paymNameInput,
                                                                                                        contentScrollView, selectColorButton, selectColorLabel,
                                                                                                        selectModuleButton, selectModuleLabel, label1, label2, label3,
                                                                                                        label4, label5, label6, label7, valueInput);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts i to its package:id/entry name for the message. It is called
        // only on the failure path, after a lookup has returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static EditPaymTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach. The returned root has no layout
        // parameters from a container, and the caller must add it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditPaymTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the inflater can create matching layout parameters; the
        // false flag keeps the inflater from adding the view itself. Attaching is done explicitly
        // below, so rootView is always the layout's root, not the parent.
        View rootView = inflater.inflate(R.layout.activity_edit_paym_type, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Lookup happens after the optional attach, so a missing view throws with the root already
        // added to parent.
        return bind(rootView);
    }

    /**
     * Returns the RelativeLayout that bind received, for the caller to place in a window or
     * container.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
