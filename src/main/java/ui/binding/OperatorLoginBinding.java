/*
 * Binds the activity_operator_login layout to typed fields. Alongside standard text, image, edit
 * and scroll views, it includes a ToggleSwitch widget from an external library. inflate builds the
 * views and passes the root to bind. bind finds nine required children by id in a fixed order and
 * builds the instance only when all of them exist. The instance keeps references and exposes the
 * root through getRoot; it has no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class OperatorLoginBinding {
    /**
     * The layout's top view, which bind casts to ConstraintLayout; authModeSection is a nested
     * ConstraintLayout, not this one.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout authModeSection;

    /**
     * Toggle widget from an external library; the cast in bind requires the view under
     * auth_mode_view to be of this class.
     */
    public final ToggleSwitch authModeView;

    public final TextView checkPassView;

    public final TextView messageView;

    public final EditText passcodeView;

    public final ImageView scanView;

    public final TextView selectedOpView;

    public final HorizontalScrollView usersScrollView;

    /**
     * LinearLayout bound from users_view, separate from usersScrollView, which is the
     * HorizontalScrollView bound from users_scroll_view.
     */
    public final LinearLayout usersView;

    private OperatorLoginBinding(ConstraintLayout rootView,
            ConstraintLayout authModeSection, ToggleSwitch authModeView,
            TextView checkPassView, TextView messageView,
            EditText passcodeView, ImageView scanView,
            TextView selectedOpView, HorizontalScrollView usersScrollView,
            LinearLayout usersView) {
        this.rootView = rootView;
        this.authModeSection = authModeSection;
        this.authModeView = authModeView;
        this.checkPassView = checkPassView;
        this.messageView = messageView;
        this.passcodeView = passcodeView;
        this.scanView = scanView;
        this.selectedOpView = selectedOpView;
        this.usersScrollView = usersScrollView;
        this.usersView = usersView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching: the root comes back detached for the caller to place.
     */
    public static OperatorLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OperatorLoginBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is always false here. Attaching happens only through the addView below, which
        // throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_operator_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing child is reported by the first failing lookup in this order. If passcode_view and
     * users_view are both absent, four lookups pass, passcode_view fails, and the rest are
     * skipped.
     */
    public static OperatorLoginBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.auth_mode_section;
            ConstraintLayout authModeSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (authModeSection == null) {
                break missingId;
            }

            id = R.id.auth_mode_view;
            ToggleSwitch authModeView = (ToggleSwitch) ViewBindings.findChildViewById(rootView, id);
            if (authModeView == null) {
                break missingId;
            }

            id = R.id.check_pass_view;
            TextView checkPassView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkPassView == null) {
                break missingId;
            }

            id = R.id.message_view;
            TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = R.id.passcode_view;
            EditText passcodeView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (passcodeView == null) {
                break missingId;
            }

            id = R.id.scan_view;
            ImageView scanView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            id = R.id.selected_op_view;
            TextView selectedOpView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedOpView == null) {
                break missingId;
            }

            id = R.id.users_scroll_view;
            HorizontalScrollView usersScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (usersScrollView == null) {
                break missingId;
            }

            id = R.id.users_view;
            LinearLayout usersView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (usersView == null) {
                break missingId;
            }

            // Built only after all nine lookups pass; a root that is not a ConstraintLayout still
            // fails here with ClassCastException.
            return new OperatorLoginBinding((ConstraintLayout) rootView, authModeSection,
                    authModeView, checkPassView, messageView, passcodeView, scanView,
                    selectedOpView, usersScrollView, usersView);
        }
        // Rebuilds the resource name from the id left by the failing lookup, so the message ends
        // in that view's id name, such as id/scan_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
