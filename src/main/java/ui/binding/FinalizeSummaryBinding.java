/*
 * Wraps the summary screen's inflated view tree and holds a typed reference to each of its 23
 * required child views. The two inflate methods build the tree from the layout resource,
 * optionally add it to a parent, and then hand it to bind. bind looks up every child in a fixed
 * order and fails fast on the first one that is absent. An instance therefore exists only when all
 * lookups succeed. Callers reach the top-level RelativeLayout through getRoot and the children
 * through the public final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class FinalizeSummaryBinding {
  /**
   * Holds the very view passed to bind, cast to RelativeLayout. The layout's top-level element
   * must be that type, or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button15;

  @NonNull
  public final Button button17;

  @NonNull
  public final Button button36;

  @NonNull
  public final Button button37;

  @NonNull
  public final TextView changeView;

  @NonNull
  public final Button confirmView;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final LinearLayout invoicingView;

  @NonNull
  public final TextView pmLabelView;

  @NonNull
  public final LinearLayout pmsView;

  @NonNull
  public final TextView printingResultView;

  @NonNull
  public final LinearLayout printingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sumView;

  @NonNull
  public final TextView taxView;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final Button undoView;

  @NonNull
  public final TextView withoutTaxView;

  /**
   * Private, so bind is the only way to create an instance. bind calls it only after every lookup
   * has returned a view, which is why each field can be marked non-null.
   */
  private FinalizeSummaryBinding(@NonNull RelativeLayout rootView, @NonNull Button button15,
      @NonNull Button button17, @NonNull Button button36, @NonNull Button button37,
      @NonNull TextView changeView, @NonNull Button confirmView, @NonNull LinearLayout infoLl,
      @NonNull LinearLayout invoicingView, @NonNull TextView pmLabelView,
      @NonNull LinearLayout pmsView, @NonNull TextView printingResultView,
      @NonNull LinearLayout printingView, @NonNull ProgressBar progressBar,
      @NonNull TextView sumView, @NonNull TextView taxView, @NonNull TextView textView34,
      @NonNull TextView textView35, @NonNull TextView textView37, @NonNull TextView textView38,
      @NonNull TextView textView41, @NonNull TextView textView61, @NonNull Button undoView,
      @NonNull TextView withoutTaxView) {
    this.rootView = rootView;
    this.button15 = button15;
    this.button17 = button17;
    this.button36 = button36;
    this.button37 = button37;
    this.changeView = changeView;
    this.confirmView = confirmView;
    this.infoLl = infoLl;
    this.invoicingView = invoicingView;
    this.pmLabelView = pmLabelView;
    this.pmsView = pmsView;
    this.printingResultView = printingResultView;
    this.printingView = printingView;
    this.progressBar = progressBar;
    this.sumView = sumView;
    this.taxView = taxView;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView41 = textView41;
    this.textView61 = textView61;
    this.undoView = undoView;
    this.withoutTaxView = withoutTaxView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalizeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. The inflater then has no container to build layout
    // parameters from, and the returned root stands alone until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalizeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. A non-null parent is used only to build
    // matching layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_finalize_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the root was attached, so an attached root is
    // validated just like a detached one.
    return bind(root);
  }

  @NonNull
  public static FinalizeSummaryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. Each step sets it before searching, so after a break it names
    // exactly the view that was not found.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error below.
    // Only the first missing id in this sequence is reported: if both change_view and sum_view
    // were absent, the message would name change_view.
    missingId: {
      id = R.id.button15;
      // findChildViewById searches the views beneath rootView and not rootView itself, so none of
      // these ids can be satisfied by the root.
      Button button15 = ViewBindings.findChildViewById(rootView, R.id.button15);
      if (button15 == null) {
        break missingId;
      }

      id = R.id.button17;
      Button button17 = ViewBindings.findChildViewById(rootView, R.id.button17);
      if (button17 == null) {
        break missingId;
      }

      id = R.id.button36;
      Button button36 = ViewBindings.findChildViewById(rootView, R.id.button36);
      if (button36 == null) {
        break missingId;
      }

      id = R.id.button37;
      Button button37 = ViewBindings.findChildViewById(rootView, R.id.button37);
      if (button37 == null) {
        break missingId;
      }

      id = R.id.change_view;
      TextView changeView = ViewBindings.findChildViewById(rootView, R.id.change_view);
      if (changeView == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      Button confirmView = ViewBindings.findChildViewById(rootView, R.id.confirm_view);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, R.id.info_ll);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.invoicing_view;
      LinearLayout invoicingView = ViewBindings.findChildViewById(rootView, R.id.invoicing_view);
      if (invoicingView == null) {
        break missingId;
      }

      id = R.id.pm_label_view;
      TextView pmLabelView = ViewBindings.findChildViewById(rootView, R.id.pm_label_view);
      if (pmLabelView == null) {
        break missingId;
      }

      id = R.id.pms_view;
      LinearLayout pmsView = ViewBindings.findChildViewById(rootView, R.id.pms_view);
      if (pmsView == null) {
        break missingId;
      }

      id = R.id.printing_result_view;
      TextView printingResultView = ViewBindings.findChildViewById(rootView, R.id.printing_result_view);
      if (printingResultView == null) {
        break missingId;
      }

      id = R.id.printing_view;
      LinearLayout printingView = ViewBindings.findChildViewById(rootView, R.id.printing_view);
      if (printingView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sum_view;
      TextView sumView = ViewBindings.findChildViewById(rootView, R.id.sum_view);
      if (sumView == null) {
        break missingId;
      }

      id = R.id.tax_view;
      TextView taxView = ViewBindings.findChildViewById(rootView, R.id.tax_view);
      if (taxView == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, R.id.textView34);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, R.id.textView35);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, R.id.textView37);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, R.id.textView38);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, R.id.textView41);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, R.id.textView61);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.undo_view;
      Button undoView = ViewBindings.findChildViewById(rootView, R.id.undo_view);
      if (undoView == null) {
        break missingId;
      }

      id = R.id.without_tax_view;
      TextView withoutTaxView = ViewBindings.findChildViewById(rootView, R.id.without_tax_view);
      if (withoutTaxView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view. The cast to RelativeLayout fails with
      // ClassCastException if the layout's top-level element is another type.
      return new FinalizeSummaryBinding((RelativeLayout) rootView, button15, button17, button36,
          button37, changeView, confirmView, infoLl, invoicingView, pmLabelView, pmsView,
          printingResultView, printingView, progressBar, sumView, taxView, textView34, textView35,
          textView37, textView38, textView41, textView61, undoView, withoutTaxView);
    }
    // Converts the numeric id into its full resource name (package, type and entry) so the message
    // identifies the view by its layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
