/*
 * Binds the four required views of the activity_description layout, two buttons, a text input and
 * a grid, to final fields, inflating the layout first when an inflate method is used. In bind each
 * lookup throws at once with its own message, so a missing id never leads to later lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

public final class DescriptionBinding {
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    public final EditText inputView;

    public final GridView tileGrid;

    /**
     * Private, so only bind can build an instance, and only after all four views have been found.
     */
    private DescriptionBinding(ConstraintLayout rootView, Button firstButton, Button secondButton,
            EditText inputView, GridView tileGrid) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputView = inputView;
        this.tileGrid = tileGrid;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root; attaching, when asked,
        // is done afterwards with addView, which throws if parent is null.
        View root = inflater.inflate(R.layout.activity_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws a NullPointerException naming that id; if rootView is not a
     * ConstraintLayout, the cast at the end throws ClassCastException.
     */
    public static DescriptionBinding bind(View rootView) {
        int firstButton = R.id.button57;
        Button firstButtonView = ViewBindings.findChildViewById(rootView, firstButton);
        if (firstButtonView == null) {
            String missingId = rootView.getResources().getResourceName(firstButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int secondButton = R.id.button7;
        Button secondButtonView = ViewBindings.findChildViewById(rootView, secondButton);
        if (secondButtonView == null) {
            String missingId = rootView.getResources().getResourceName(secondButton);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        int input = R.id.input_view;
        EditText inputView = ViewBindings.findChildViewById(rootView, input);
        if (inputView == null) {
            String missingId = rootView.getResources().getResourceName(input);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The grid is looked up under the id tgrid and stored as tileGrid.
        int tiles = R.id.tgrid;
        GridView tileGrid = ViewBindings.findChildViewById(rootView, tiles);
        if (tileGrid == null) {
            String missingId = rootView.getResources().getResourceName(tiles);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // All four views are non-null here, since each check above throws on null.
        return new DescriptionBinding((ConstraintLayout) rootView, firstButtonView, secondButtonView,
                inputView, tileGrid);
    }
}
