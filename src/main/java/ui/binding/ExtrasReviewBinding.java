/*
 * Holds the views of the activity_extras_review layout: a LinearLayout root with four TextView
 * descendants found by id. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks each id in turn and casts the view, then either builds the binding or throws, naming
 * the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.garlator.cashsalepos.R;

import androidx.viewbinding.ViewBindings;

public final class ExtrasReviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView networkExtrasStatusDetailsView;

  @NonNull
  public final TextView networkExtrasStatusView;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView75;

  private ExtrasReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView networkExtrasStatusDetailsView, @NonNull TextView networkExtrasStatusView,
      @NonNull TextView textView14, @NonNull TextView textView75) {
    this.rootView = rootView;
    this.networkExtrasStatusDetailsView = networkExtrasStatusDetailsView;
    this.networkExtrasStatusView = networkExtrasStatusView;
    this.textView14 = textView14;
    this.textView75 = textView75;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtrasReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtrasReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view rather than the parent. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_extras_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtrasReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is written before each lookup, so after a break it names the view that was not found;
    // only then does the code after the block run.
    missingId: {
      id = R.id.network_extras_status_details_view;
      TextView networkExtrasStatusDetailsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkExtrasStatusDetailsView == null) {
        break missingId;
      }

      id = R.id.network_extras_status_view;
      TextView networkExtrasStatusView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkExtrasStatusView == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout, even
      // after all four TextViews were found.
      return new ExtrasReviewBinding((LinearLayout) rootView, networkExtrasStatusDetailsView,
          networkExtrasStatusView, textView14, textView75);
    }
    // The message carries the "package:type/entry" name; for example, it ends in id/textView14
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
