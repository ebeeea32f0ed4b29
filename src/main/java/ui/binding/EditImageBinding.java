/*
 * Binds the activity_edit_image layout's view tree to typed fields, so callers can reach each
 * child view without looking it up again. Callers either use one of the inflate methods, which
 * build the tree and then delegate to bind, or pass an already inflated root to bind directly.
 * bind looks up twenty child views by resource ID in a fixed order. Only when all of them are
 * found does it call the private constructor, so every public field of a returned instance refers
 * to a non-null view. The root is kept privately and read through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

public final class EditImageBinding {
    /**
     * Holds the root passed to bind, cast to RelativeLayout. It is private and final, so getRoot
     * is the only way to read it and it never changes after construction.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from R.id.button42, whose name does not match this field's name. The same is true of
     * the other numbered IDs, so check bind before renaming either the field or the layout ID.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final LinearLayout fileSectionLayout;

    @NonNull
    public final TextView filenameLabel;

    @NonNull
    public final ImageView imagePreview;

    @NonNull
    public final EditText imgTitleInput;

    @NonNull
    public final Button micButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressLabel;

    /**
     * Filled from R.id.scrollView3. Like every public field here it is final, so callers can
     * change the view's state but cannot replace the reference.
     */
    @NonNull
    public final ScrollView contentScrollView;

    /**
     * label1 through label5 are filled from R.id.textView14, textView15, textView16, textView166
     * and textView84, in that order.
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
    public final RadioButton typeFileRadio;

    @NonNull
    public final RadioButton typeUrlRadio;

    @NonNull
    public final LinearLayout urlSectionLayout;

    @NonNull
    public final TextView urlLabel;

    /**
     * Private, so bind is the only way to build an instance. It stores the references as given and
     * checks nothing itself, relying on bind to pass only non-null views.
     */
    private EditImageBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull LinearLayout fileSectionLayout,
            @NonNull TextView filenameLabel,
            @NonNull ImageView imagePreview,
            @NonNull EditText imgTitleInput,
            @NonNull Button micButton,
            @NonNull ProgressBar progressBar,
            @NonNull TextView progressLabel,
            @NonNull ScrollView contentScrollView,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull RadioButton typeFileRadio,
            @NonNull RadioButton typeUrlRadio,
            @NonNull LinearLayout urlSectionLayout,
            @NonNull TextView urlLabel
    ) {
        // The parameter order must match the argument list in bind. Several parameters share a
        // type, so swapping two of them would still compile but would wire the wrong view into a
        // field.
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fileSectionLayout = fileSectionLayout;
        this.filenameLabel = filenameLabel;
        this.imagePreview = imagePreview;
        this.imgTitleInput = imgTitleInput;
        this.micButton = micButton;
        this.progressBar = progressBar;
        this.progressLabel = progressLabel;
        this.contentScrollView = contentScrollView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.typeFileRadio = typeFileRadio;
        this.typeUrlRadio = typeUrlRadio;
        this.urlSectionLayout = urlSectionLayout;
        this.urlLabel = urlLabel;
    }

    // Looks up every required child view; throws naming the first missing ID.
    @NonNull
    public static EditImageBinding bind(@NonNull View rootView) {
        // i always holds the ID currently being looked up, so when any lookup returns null,
        // control falls out of the nesting with i naming that ID. For example, if button42 and
        // button51 are found but button55 is not, the third check fails and the throw below
        // reports button55.
        int i = R.id.button42;
        // Each cast assumes the view with this ID has the declared widget type. A view of another
        // type raises ClassCastException here instead of the missing-view exception at the end.
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, i);
        if (firstButton != null) {
            i = R.id.button51;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, i);
            if (secondButton != null) {
                i = R.id.button55;
                Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, i);
                if (thirdButton != null) {
                    i = R.id.file_section_view;
                    LinearLayout fileSectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (fileSectionLayout != null) {
                        i = R.id.filename_view;
                        TextView filenameLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (filenameLabel != null) {
                            i = R.id.image_preview_view;
                            ImageView imagePreview = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (imagePreview != null) {
                                i = R.id.img_title_view;
                                EditText imgTitleInput = (EditText) ViewBindings.findChildViewById(rootView, i);
                                if (imgTitleInput != null) {
                                    i = R.id.mic_view;
                                    Button micButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                    if (micButton != null) {
                                        i = R.id.progressBar4;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                        if (progressBar != null) {
                                            i = R.id.progress_view;
                                            TextView progressLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (progressLabel != null) {
                                                i = R.id.scrollView3;
                                                ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                                                if (contentScrollView != null) {
                                                    i = R.id.textView14;
                                                    TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (label1 != null) {
                                                        i = R.id.textView15;
                                                        TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (label2 != null) {
                                                            i = R.id.textView16;
                                                            TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (label3 != null) {
                                                                i = R.id.textView166;
                                                                TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (label4 != null) {
                                                                    i = R.id.textView84;
                                                                    TextView label5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (label5 != null) {
                                                                        i = R.id.type_file_view;
                                                                        RadioButton typeFileRadio = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                        if (typeFileRadio != null) {
                                                                            i = R.id.type_url_view;
                                                                            RadioButton typeUrlRadio = (RadioButton) ViewBindings.findChildViewById(rootView, i);
                                                                            if (typeUrlRadio != null) {
                                                                                i = R.id.url_section_view;
                                                                                LinearLayout urlSectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                if (urlSectionLayout != null) {
                                                                                    i = R.id.url_view;
                                                                                    TextView urlLabel = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (urlLabel != null) {
                                                                                        // Reached only after all twenty checks pass. If the
                                                                                        // layout's root is not a RelativeLayout, the cast of
                                                                                        // rootView throws ClassCastException.
                                                                                        return new EditImageBinding((RelativeLayout) rootView, firstButton,
                                                                                                secondButton, thirdButton, fileSectionLayout, filenameLabel,
                                                                                                imagePreview, imgTitleInput, micButton, progressBar, progressLabel,
                                                                                                contentScrollView, label1, label2, label3, label4, label5,
                                                                                                typeFileRadio, typeUrlRadio, urlSectionLayout, urlLabel);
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
        // getResourceName turns the int ID into its full name in the form package:id/entry, so the
        // message shows a readable name instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static EditImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is inflated without parent-derived layout
        // parameters and is left for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false lets the inflater build layout parameters suited to the parent
        // without adding the view. Attaching, when wanted, happens on the next line, so the value
        // passed to bind is always the layout's own root and never the parent.
        View rootView = inflater.inflate(R.layout.activity_edit_image, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(rootView);
    }

    /**
     * Returns the same RelativeLayout that bind received, for the caller to place in a window or
     * container.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
