/*
 * Binds the activity_select_restore_transaction layout: a LinearLayout root holding a progress
 * bar, a text view and a GridView. inflate builds the tree and hands its root to bind. bind looks
 * up the three children in order, casts each, and returns the binding, or throws a
 * NullPointerException naming the first child absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

/**
 * Only bind creates instances, through the private constructor, and only after all three lookups
 * succeed.
 */
public final class SelectRestoreTransactionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is bound to R.id.sync_progressbar, so its name and ID differ in case and spelling.
   */
  @NonNull
  public final ProgressBar syncProgressBar;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final GridView transactionsView;

  private SelectRestoreTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar syncProgressBar, @NonNull TextView textView65,
      @NonNull GridView transactionsView) {
    this.rootView = rootView;
    this.syncProgressBar = syncProgressBar;
    this.textView65 = textView65;
    this.transactionsView = transactionsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRestoreTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRestoreTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind. Attaching, if
    // asked, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_select_restore_transaction, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRestoreTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A null result from findChildViewById stops the lookups and leaves id naming the missing view for the
    // exception below.
    missingId: {
      id = R.id.sync_progressbar;
      ProgressBar syncProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (syncProgressBar == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.transactions_view;
      GridView transactionsView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (transactionsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SelectRestoreTransactionBinding((LinearLayout) rootView, syncProgressBar, textView65,
          transactionsView);
    }
    // For example, if transactions_view is the only view missing, the message ends with its full
    // name, "<package>:id/transactions_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
