/*
 * Binds the activity_assign_printer layout, a LinearLayout root holding a GridView and a TextView,
 * into an object whose fields are looked up once and then fixed. inflate creates the layout and
 * defers to bind, which throws a NullPointerException carrying the resource name when either view
 * is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class AssignPrinterBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under assignments_view; the header text below comes from header_view.
   */
  @NonNull
  public final GridView assignmentsGrid;

  @NonNull
  public final TextView headerText;

  private AssignPrinterBinding(@NonNull LinearLayout rootView, @NonNull GridView assignmentsGrid,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.assignmentsGrid = assignmentsGrid;
    this.headerText = headerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params without being returned in the root's
    // place; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_assign_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignPrinterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The grid is looked up first, so when neither view exists the message names
      // assignments_view.
      id = R.id.assignments_view;
      GridView assignmentsGrid = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (assignmentsGrid == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new AssignPrinterBinding((LinearLayout) rootView, assignmentsGrid, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
