/*
 * Keeps typed references to the views of the activity_adv_tools layout: a RelativeLayout root,
 * eight buttons, five text views and a scroll view. Both inflate overloads create the layout and
 * pass its root to bind, and bind can also be called on a root that was inflated elsewhere. bind
 * looks up each required id in a fixed order and builds the object only when every lookup
 * succeeds; otherwise it throws a NullPointerException that names the first id not found. All
 * fields are final, so an instance always refers to the same views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class AdvToolsBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands it back, and every other field
   * was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button26;

  @NonNull
  public final Button button262;

  @NonNull
  public final Button button38;

  @NonNull
  public final Button button389458;

  @NonNull
  public final Button button3895458;

  @NonNull
  public final Button button3898;

  @NonNull
  public final Button button642;

  @NonNull
  public final Button button6423;

  /**
   * Filled from the id restore_view rather than from an id spelled like the field.
   */
  @NonNull
  public final TextView restoreText;

  @NonNull
  public final ScrollView scrollView8;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView584;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private AdvToolsBinding(@NonNull RelativeLayout rootView, @NonNull Button button26,
      @NonNull Button button262, @NonNull Button button38, @NonNull Button button389458,
      @NonNull Button button3895458, @NonNull Button button3898, @NonNull Button button642,
      @NonNull Button button6423, @NonNull TextView restoreText, @NonNull ScrollView scrollView8,
      @NonNull TextView textView13, @NonNull TextView textView584, @NonNull TextView textView66,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.button26 = button26;
    this.button262 = button262;
    this.button38 = button38;
    this.button389458 = button389458;
    this.button3895458 = button3895458;
    this.button3898 = button3898;
    this.button642 = button642;
    this.button6423 = button6423;
    this.restoreText = restoreText;
    this.scrollView8 = scrollView8;
    this.textView13 = textView13;
    this.textView584 = textView584;
    this.textView66 = textView66;
    this.textView8 = textView8;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no layout params from a container until whoever
   * uses it attaches it.
   */
  @NonNull
  public static AdvToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because attaching is done with
   * addView on it. The inflater still receives parent with attach set to false, so the root's
   * layout attributes become params suited to that parent while the returned view stays the
   * inflated root, which is the view bind has to work on.
   */
  @NonNull
  public static AdvToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adv_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout, or a found view whose type differs from its field, fails
   * with ClassCastException; a missing id never produces a null field.
   */
  @NonNull
  public static AdvToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are tried in the order written, which is sorted by id name, and id is set before each
    // search. If button38 and textView8 were both absent, the search would stop at button38 and
    // the message would name it, never reaching textView8.
    missingId: {
      id = R.id.button26;
      Button button26 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button26 == null) {
        break missingId;
      }

      id = R.id.button262;
      Button button262 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button262 == null) {
        break missingId;
      }

      id = R.id.button38;
      Button button38 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button38 == null) {
        break missingId;
      }

      id = R.id.button389458;
      Button button389458 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button389458 == null) {
        break missingId;
      }

      id = R.id.button3895458;
      Button button3895458 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3895458 == null) {
        break missingId;
      }

      id = R.id.button3898;
      Button button3898 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3898 == null) {
        break missingId;
      }

      id = R.id.button642;
      Button button642 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button642 == null) {
        break missingId;
      }

      id = R.id.button6423;
      Button button6423 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button6423 == null) {
        break missingId;
      }

      id = R.id.restore_view;
      TextView restoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      id = R.id.scrollView8;
      ScrollView scrollView8 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView8 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView584;
      TextView textView584 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView584 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      return new AdvToolsBinding((RelativeLayout) rootView, button26, button262, button38,
          button389458, button3895458, button3898, button642, button6423, restoreText, scrollView8,
          textView13, textView584, textView66, textView8);
    }
    // getResourceName gives the full package:type/entry form of the id, and it runs only after a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
