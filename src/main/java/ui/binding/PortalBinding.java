/*
 * Gives typed, non-null access to the views of the activity_portal layout. inflate builds the tree
 * from that layout, adds it to a parent if asked, and passes the root to bind. bind finds each
 * required child by ID, casts it to its widget type, and hands them all, with the root, to the
 * private constructor. If a child is absent, bind throws a NullPointerException naming that ID, so
 * any PortalBinding that exists has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

/**
 * The constructor is private and only bind calls it, so every instance comes from a root whose
 * required children were all found.
 */
public final class PortalBinding {
  /**
   * This is the root passed to bind, already cast to ConstraintLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backupSetup;

  /**
   * This field is bound to R.id.constraintLayout2, so the field name and the layout ID differ.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * This button is bound to R.id.go_to_view, not to an ID ending in "button".
   */
  @NonNull
  public final Button goToViewButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final ImageView scanView;

  @NonNull
  public final TextView scanningErrorView;

  /**
   * This button is bound to R.id.set_api_key_view.
   */
  @NonNull
  public final Button setApiKeyViewButton;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView624532;

  @NonNull
  public final TextView textView6245532;

  /**
   * The lookup casts this view to ToggleSwitch, so the layout must declare that class or a
   * subclass at this ID. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final ToggleSwitch toggleOpView;

  private PortalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout backupSetup,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button goToViewButton,
      @NonNull ConstraintLayout header, @NonNull TextView headerView, @NonNull ImageView scanView,
      @NonNull TextView scanningErrorView, @NonNull Button setApiKeyViewButton,
      @NonNull TextView textView62, @NonNull TextView textView624532,
      @NonNull TextView textView6245532, @NonNull ToggleSwitch toggleOpView) {
    this.rootView = rootView;
    this.backupSetup = backupSetup;
    this.constraintLayout = constraintLayout;
    this.goToViewButton = goToViewButton;
    this.header = header;
    this.headerView = headerView;
    this.scanView = scanView;
    this.scanningErrorView = scanningErrorView;
    this.setApiKeyViewButton = setApiKeyViewButton;
    this.textView62 = textView62;
    this.textView624532 = textView624532;
    this.textView6245532 = textView6245532;
    this.toggleOpView = toggleOpView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are dropped. The root also stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params of the parent's type.
    // attachToRoot stays false because a true value would make inflate return the parent, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_portal, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here. The root is added
      // before bind runs, so if bind then throws, the root stays inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and each result is cast to the field's type. A view found under
   * the right ID but of another type throws ClassCastException rather than being treated as
   * missing.
   */
  @NonNull
  public static PortalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null result from findChildViewById leaves this block at once. That skips all later lookups and
    // leaves id holding the ID that was not found, so only the first missing view is ever
    // reported.
    missingId: {
      id = R.id.backup_setup;
      ConstraintLayout backupSetup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backupSetup == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.go_to_view;
      Button goToViewButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goToViewButton == null) {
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

      id = R.id.set_api_key_view;
      Button setApiKeyViewButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (setApiKeyViewButton == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView624532;
      TextView textView624532 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView624532 == null) {
        break missingId;
      }

      id = R.id.textView6245532;
      TextView textView6245532 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6245532 == null) {
        break missingId;
      }

      id = R.id.toggle_op_view;
      ToggleSwitch toggleOpView = (ToggleSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleOpView == null) {
        break missingId;
      }

      // Every lookup has returned non-null to get here. rootView must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new PortalBinding((ConstraintLayout) rootView, backupSetup, constraintLayout,
          goToViewButton, header, headerView, scanView, scanningErrorView, setApiKeyViewButton,
          textView62, textView624532, textView6245532, toggleOpView);
    }
    // getResourceName returns the full name, such as "<package>:id/scan_view". So if scan_view is
    // the first absent view, that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
