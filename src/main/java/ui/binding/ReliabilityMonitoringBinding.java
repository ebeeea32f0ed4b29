/*
 * Gives typed, non-null access to the views of the activity_reliability_monitoring layout:
 * eighteen required children and the root. inflate builds the tree, optionally adds it to a
 * parent, and passes its root to bind. bind looks up each child by ID in a fixed order, casts it,
 * and builds the binding through the private constructor. The first child not found stops bind
 * with a NullPointerException that names its ID, so no partly filled binding is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

/**
 * Only bind creates instances, because the constructor is private. Every public field is therefore
 * a view that bind has already found and cast.
 */
public final class ReliabilityMonitoringBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first of six Button fields. Each has a CheckBox field with the same name prefix,
   * and bind looks up the two IDs one right after the other.
   */
  @NonNull
  public final Button cashRegisterButton;

  @NonNull
  public final CheckBox cashRegisterCheckbox;

  /**
   * This is a ConstraintLayout distinct from the root. bind casts it, so the layout must declare a
   * ConstraintLayout or a subclass under container_view.
   */
  @NonNull
  public final ConstraintLayout containerView;

  /**
   * This is another ConstraintLayout child. Its ID, header, is looked up fourth, right before
   * header_view.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final Button orderProgressDisplayButton;

  @NonNull
  public final CheckBox orderProgressDisplayCheckbox;

  @NonNull
  public final Button orderStatusDisplayButton;

  @NonNull
  public final CheckBox orderStatusDisplayCheckbox;

  @NonNull
  public final Button orderedDisplayButton;

  @NonNull
  public final CheckBox orderedDisplayCheckbox;

  @NonNull
  public final Button selfOrderStationButton;

  @NonNull
  public final CheckBox selfOrderStationCheckbox;

  @NonNull
  public final TextView textView100;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final Button transactionDisplayButton;

  @NonNull
  public final CheckBox transactionDisplayCheckbox;

  /**
   * The parameters come in the same order as the lookups in bind. bind calls this only after all
   * eighteen lookups have returned non-null.
   */
  private ReliabilityMonitoringBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cashRegisterButton, @NonNull CheckBox cashRegisterCheckbox,
      @NonNull ConstraintLayout containerView, @NonNull ConstraintLayout header,
      @NonNull TextView headerView, @NonNull Button orderProgressDisplayButton,
      @NonNull CheckBox orderProgressDisplayCheckbox, @NonNull Button orderStatusDisplayButton,
      @NonNull CheckBox orderStatusDisplayCheckbox, @NonNull Button orderedDisplayButton,
      @NonNull CheckBox orderedDisplayCheckbox, @NonNull Button selfOrderStationButton,
      @NonNull CheckBox selfOrderStationCheckbox, @NonNull TextView textView100,
      @NonNull TextView textView62, @NonNull TextView textView92,
      @NonNull Button transactionDisplayButton, @NonNull CheckBox transactionDisplayCheckbox) {
    this.rootView = rootView;
    this.cashRegisterButton = cashRegisterButton;
    this.cashRegisterCheckbox = cashRegisterCheckbox;
    this.containerView = containerView;
    this.header = header;
    this.headerView = headerView;
    this.orderProgressDisplayButton = orderProgressDisplayButton;
    this.orderProgressDisplayCheckbox = orderProgressDisplayCheckbox;
    this.orderStatusDisplayButton = orderStatusDisplayButton;
    this.orderStatusDisplayCheckbox = orderStatusDisplayCheckbox;
    this.orderedDisplayButton = orderedDisplayButton;
    this.orderedDisplayCheckbox = orderedDisplayCheckbox;
    this.selfOrderStationButton = selfOrderStationButton;
    this.selfOrderStationCheckbox = selfOrderStationCheckbox;
    this.textView100 = textView100;
    this.textView62 = textView62;
    this.textView92 = textView92;
    this.transactionDisplayButton = transactionDisplayButton;
    this.transactionDisplayCheckbox = transactionDisplayCheckbox;
  }

  /**
   * Returns the view given to bind, which is the top of the tree rather than any named child.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReliabilityMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached. The caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReliabilityMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params for the root. attachToRoot must stay false
    // so that inflate returns the layout's own root for bind, not the parent.
    View root = inflater.inflate(R.layout.activity_reliability_monitoring, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. The root is
      // attached before bind, so a later missing-view exception leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result is cast to its field's type. A view of the wrong class under a right ID throws
   * ClassCastException instead of counting as missing.
   */
  @NonNull
  public static ReliabilityMonitoringBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null result from findChildViewById breaks out at once, leaving id set to the missing ID. The order of
    // lookups below decides which one is reported when several views are missing.
    missingId: {
      // cash_register_button is checked first. If rootView holds none of the required children,
      // the exception names this ID.
      id = R.id.cash_register_button;
      Button cashRegisterButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cashRegisterButton == null) {
        break missingId;
      }

      id = R.id.cash_register_checkbox;
      CheckBox cashRegisterCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cashRegisterCheckbox == null) {
        break missingId;
      }

      id = R.id.container_view;
      ConstraintLayout containerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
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

      id = R.id.order_progress_display_button;
      Button orderProgressDisplayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orderProgressDisplayButton == null) {
        break missingId;
      }

      id = R.id.order_progress_display_checkbox;
      CheckBox orderProgressDisplayCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (orderProgressDisplayCheckbox == null) {
        break missingId;
      }

      id = R.id.order_status_display_button;
      Button orderStatusDisplayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusDisplayButton == null) {
        break missingId;
      }

      id = R.id.order_status_display_checkbox;
      CheckBox orderStatusDisplayCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusDisplayCheckbox == null) {
        break missingId;
      }

      id = R.id.ordered_display_button;
      Button orderedDisplayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (orderedDisplayButton == null) {
        break missingId;
      }

      id = R.id.ordered_display_checkbox;
      CheckBox orderedDisplayCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (orderedDisplayCheckbox == null) {
        break missingId;
      }

      id = R.id.self_order_station_button;
      Button selfOrderStationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selfOrderStationButton == null) {
        break missingId;
      }

      id = R.id.self_order_station_checkbox;
      CheckBox selfOrderStationCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selfOrderStationCheckbox == null) {
        break missingId;
      }

      // textView100 is checked before textView62 and textView92. For example, if textView100 and
      // textView92 are both absent, the exception names textView100.
      id = R.id.textView100;
      TextView textView100 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView100 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.transaction_display_button;
      Button transactionDisplayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (transactionDisplayButton == null) {
        break missingId;
      }

      id = R.id.transaction_display_checkbox;
      CheckBox transactionDisplayCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (transactionDisplayCheckbox == null) {
        break missingId;
      }

      // All eighteen lookups succeeded by here. rootView must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ReliabilityMonitoringBinding((ConstraintLayout) rootView, cashRegisterButton,
          cashRegisterCheckbox, containerView, header, headerView, orderProgressDisplayButton,
          orderProgressDisplayCheckbox, orderStatusDisplayButton, orderStatusDisplayCheckbox,
          orderedDisplayButton, orderedDisplayCheckbox, selfOrderStationButton,
          selfOrderStationCheckbox, textView100, textView62, textView92, transactionDisplayButton,
          transactionDisplayCheckbox);
    }
    // The name has the form "<package>:id/entry". For example, if header_view is the first view
    // missing, the message ends with ":id/header_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
