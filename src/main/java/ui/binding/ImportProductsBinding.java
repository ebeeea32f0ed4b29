/*
 * Binds the product-import screen's layout, whose root is a ConstraintLayout, to typed fields for
 * eleven descendants plus the root itself under a second name. inflate loads the layout resource,
 * attaches it to a parent only on request, and then calls bind. bind finds each descendant in a
 * fixed order and throws on the first absent id. It takes the root from its own argument instead
 * of searching for it. The same root object ends up in both rootView and rootLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class ImportProductsBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and what getRoot returns. It is the same
   * object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backupSetup;

  @NonNull
  public final Button button40;

  @NonNull
  public final Button button408;

  @NonNull
  public final Button button430;

  @NonNull
  public final Button button9;

  // The root layout itself, exposed under its own id.
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout with id header, distinct from the TextView headerView looked up by
   * header_view.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView resultsView;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView72;

  @NonNull
  public final TextView textView79;

  private ImportProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backupSetup, @NonNull Button button40, @NonNull Button button408,
      @NonNull Button button430, @NonNull Button button9, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout header, @NonNull TextView headerView,
      @NonNull TextView resultsView, @NonNull TextView textView28, @NonNull TextView textView72,
      @NonNull TextView textView79) {
    this.rootView = rootView;
    this.backupSetup = backupSetup;
    this.button40 = button40;
    this.button408 = button408;
    this.button430 = button430;
    this.button9 = button9;
    this.rootLayout = rootLayout;
    this.header = header;
    this.headerView = headerView;
    this.resultsView = resultsView;
    this.textView28 = textView28;
    this.textView72 = textView72;
    this.textView79 = textView79;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. A non-null parent only supplies layout parameters, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_import_products, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportProductsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the failing id in it. Lookups run in the
    // listed order, so with several views missing only the earliest is reported.
    missingId: {
      id = R.id.backup_setup;
      ConstraintLayout backupSetup = ViewBindings.findChildViewById(rootView, R.id.backup_setup);
      if (backupSetup == null) {
        break missingId;
      }

      id = R.id.button40;
      Button button40 = ViewBindings.findChildViewById(rootView, R.id.button40);
      if (button40 == null) {
        break missingId;
      }

      id = R.id.button408;
      Button button408 = ViewBindings.findChildViewById(rootView, R.id.button408);
      if (button408 == null) {
        break missingId;
      }

      id = R.id.button430;
      Button button430 = ViewBindings.findChildViewById(rootView, R.id.button430);
      if (button430 == null) {
        break missingId;
      }

      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, R.id.button9);
      if (button9 == null) {
        break missingId;
      }

      // Not searched for, because the root-excluding lookup would never return the root itself.
      // The cast sits mid-sequence. A root of another type therefore throws ClassCastException
      // only after the first five lookups succeed, and before any missing later id could be
      // reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, R.id.header_view);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.results_view;
      TextView resultsView = ViewBindings.findChildViewById(rootView, R.id.results_view);
      if (resultsView == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, R.id.textView28);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView72;
      TextView textView72 = ViewBindings.findChildViewById(rootView, R.id.textView72);
      if (textView72 == null) {
        break missingId;
      }

      id = R.id.textView79;
      TextView textView79 = ViewBindings.findChildViewById(rootView, R.id.textView79);
      if (textView79 == null) {
        break missingId;
      }

      // Reached only when all eleven descendants were found. rootLayout is passed twice, filling
      // both rootView and the rootLayout field, so getRoot() and rootLayout return the same
      // object.
      return new ImportProductsBinding(rootLayout, backupSetup, button40, button408,
          button430, button9, rootLayout, header, headerView, resultsView, textView28, textView72,
          textView79);
    }
    // Looks up the full resource name of the failing id. The exception then tells which required
    // view the layout lacks, instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
