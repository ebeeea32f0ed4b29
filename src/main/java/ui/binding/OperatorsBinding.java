/*
 * Binds the activity_operators layout to typed fields. inflate turns that layout into views and
 * passes the root to bind. bind locates thirteen required children by id, in a fixed order, and
 * builds an instance only when all are found. The children mix two nested ConstraintLayout
 * containers, six text views, three image views, one Button and a ToggleSwitch from an external
 * library. The resulting object is a set of final references plus getRoot, and it holds no state
 * of its own.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class OperatorsBinding {
    /**
     * Top view, cast to ConstraintLayout in bind; backupSetup and header are further
     * ConstraintLayouts found beneath it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout backupSetup;

    public final Button button44;

    public final TextView featureView;

    /**
     * Bound from the id header, a ConstraintLayout distinct from headerView, which is a TextView
     * bound from header_view.
     */
    public final ConstraintLayout header;

    public final TextView headerView;

    /**
     * ImageView bound from the id key; like qrcodeImageView and scanView, this class only looks it
     * up and sets no image on it.
     */
    public final ImageView key;

    public final ImageView qrcodeImageView;

    public final TextView recoveryKeyView;

    /**
     * Bound from scan_view, the same id that OperatorLoginBinding uses, but each binding searches
     * only under its own root.
     */
    public final ImageView scanView;

    public final TextView scanningErrorView;

    public final TextView textView62;

    public final TextView textView78;

    public final ToggleSwitch toggleOpView;

    private OperatorsBinding(ConstraintLayout rootView,
            ConstraintLayout backupSetup, Button button44,
            TextView featureView, ConstraintLayout header,
            TextView headerView, ImageView key,
            ImageView qrcodeImageView, TextView recoveryKeyView,
            ImageView scanView, TextView scanningErrorView,
            TextView textView62, TextView textView78,
            ToggleSwitch toggleOpView) {
        this.rootView = rootView;
        this.backupSetup = backupSetup;
        this.button44 = button44;
        this.featureView = featureView;
        this.header = header;
        this.headerView = headerView;
        this.key = key;
        this.qrcodeImageView = qrcodeImageView;
        this.recoveryKeyView = recoveryKeyView;
        this.scanView = scanView;
        this.scanningErrorView = scanningErrorView;
        this.textView62 = textView62;
        this.textView78 = textView78;
        this.toggleOpView = toggleOpView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller decides where the root goes.
     */
    public static OperatorsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OperatorsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the addView below is the only attach step. When
        // attachToParent is true it needs a non-null parent, or it throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_operators, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the first absent id in this order is reported. If key and toggle_op_view are both
     * missing, five lookups succeed, key fails, and toggle_op_view is never checked.
     */
    public static OperatorsBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.backup_setup;
            ConstraintLayout backupSetup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (backupSetup == null) {
                break missingId;
            }

            id = R.id.button44;
            Button button44 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button44 == null) {
                break missingId;
            }

            id = R.id.feature_view;
            TextView featureView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (featureView == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_view;
            TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.key;
            ImageView key = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.qrcode_image_view;
            ImageView qrcodeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImageView == null) {
                break missingId;
            }

            id = R.id.recovery_key_view;
            TextView recoveryKeyView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recoveryKeyView == null) {
                break missingId;
            }

            id = R.id.scan_view;
            ImageView scanView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }

            id = R.id.scanning_error_view;
            TextView scanningErrorView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scanningErrorView == null) {
                break missingId;
            }

            id = R.id.textView62;
            TextView textView62 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView62 == null) {
                break missingId;
            }

            id = R.id.textView78;
            TextView textView78 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView78 == null) {
                break missingId;
            }

            id = R.id.toggle_op_view;
            ToggleSwitch toggleOpView = (ToggleSwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggleOpView == null) {
                break missingId;
            }

            // Reached once all thirteen children exist; the root cast to ConstraintLayout still
            // throws ClassCastException for a root of another type.
            return new OperatorsBinding((ConstraintLayout) rootView, backupSetup, button44,
                    featureView, header, headerView, key, qrcodeImageView, recoveryKeyView,
                    scanView, scanningErrorView, textView62, textView78, toggleOpView);
        }
        // The failing id survives the break, so its resource name, ending for example in
        // id/qrcode_image_view, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
