/*
 * Binds the first-run screen's layout to typed references for its ten required child views, with a
 * LinearLayout as the root. inflate builds the tree from the layout resource and may add it to a
 * parent. Either way it passes the tree to bind. bind checks each child in turn and throws on the
 * first missing one, so a returned binding always has every field filled.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class FirstRunBinding {
  /**
   * Is the object bind received, cast to LinearLayout, and is what getRoot returns. A layout whose
   * top element is not a LinearLayout makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final Button setModeView;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView welcomeTextModeView;

  @NonNull
  public final TextView welcomeTextView;

  @NonNull
  public final LinearLayout welcomeView;

  private FirstRunBinding(@NonNull LinearLayout rootView, @NonNull Button doneView,
      @NonNull ImageView imageView3, @NonNull LinearLayout loadingView,
      @NonNull ProgressBar progressBar3, @NonNull ProgressBar progressBar5,
      @NonNull Button setModeView, @NonNull TextView textView64,
      @NonNull TextView welcomeTextModeView, @NonNull TextView welcomeTextView,
      @NonNull LinearLayout welcomeView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.imageView3 = imageView3;
    this.loadingView = loadingView;
    this.progressBar3 = progressBar3;
    this.progressBar5 = progressBar5;
    this.setModeView = setModeView;
    this.textView64 = textView64;
    this.welcomeTextModeView = welcomeTextModeView;
    this.welcomeTextView = welcomeTextView;
    this.welcomeView = welcomeView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A non-null parent only supplies layout
    // parameters here, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_first_run, parent, false);
    // attachToParent true with a null parent would call addView on null, so the two-argument path
    // relies on the one-argument overload passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstRunBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. A break therefore leaves it holding the id that
    // failed, which the code after the block reports. Lookups run in the order listed, from
    // done_view to welcome_view.
    missingId: {
      id = R.id.done_view;
      Button doneView = ViewBindings.findChildViewById(rootView, R.id.done_view);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, R.id.progressBar3);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.progressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, R.id.progressBar5);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.set_mode_view;
      Button setModeView = ViewBindings.findChildViewById(rootView, R.id.set_mode_view);
      if (setModeView == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, R.id.textView64);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.welcome_text_mode_view;
      TextView welcomeTextModeView = ViewBindings.findChildViewById(rootView, R.id.welcome_text_mode_view);
      if (welcomeTextModeView == null) {
        break missingId;
      }

      id = R.id.welcome_text_view;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, R.id.welcome_text_view);
      if (welcomeTextView == null) {
        break missingId;
      }

      id = R.id.welcome_view;
      LinearLayout welcomeView = ViewBindings.findChildViewById(rootView, R.id.welcome_view);
      if (welcomeView == null) {
        break missingId;
      }

      // Runs only once all ten children were found. rootView itself is not searched for by id and
      // is only cast.
      return new FirstRunBinding((LinearLayout) rootView, doneView, imageView3, loadingView,
          progressBar3, progressBar5, setModeView, textView64, welcomeTextModeView, welcomeTextView,
          welcomeView);
    }
    // Resolves the failing id to its resource name for the message. The NullPointerException then
    // stops binding rather than returning a partly filled object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
