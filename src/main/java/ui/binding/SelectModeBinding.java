/*
 * Binds the activity_select_mode layout: a LinearLayout root with a button, two text views and a
 * RecyclerView. inflate creates the tree and passes its root to bind. bind finds and casts each
 * child in order, then builds the binding, or throws a NullPointerException naming the first child
 * it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import pl.garlator.cashsalepos.R;

public final class SelectModeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button41;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final RecyclerView modesView;

  @NonNull
  public final TextView textView10;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views.
   */
  private SelectModeBinding(@NonNull LinearLayout rootView, @NonNull Button button41,
      @NonNull TextView labelView, @NonNull RecyclerView modesView, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.button41 = button41;
    this.labelView = labelView;
    this.modesView = modesView;
    this.textView10 = textView10;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent. parent serves
    // only to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_select_mode, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The root is attached before bind
      // checks the children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectModeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The first null result from findChildViewById ends the lookups, and id is left naming that view.
    missingId: {
      id = R.id.button41;
      Button button41 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button41 == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.modes_view;
      RecyclerView modesView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (modesView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new SelectModeBinding((LinearLayout) rootView, button41, labelView, modesView,
          textView10);
    }
    // The message carries the full resource name, such as "<package>:id/modes_view" when
    // modes_view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
