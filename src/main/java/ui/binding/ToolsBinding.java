/*
 * Gives typed access to the views of the activity_tools layout under a RelativeLayout root: six
 * buttons, a check box, a LinearLayout, a scroll view and eight text views. Both inflate overloads
 * build the layout and call bind, which also accepts a root inflated elsewhere. bind walks the
 * required ids in a fixed order and constructs the object only once all seventeen are found; the
 * first missing id stops it with a NullPointerException that names that id's resource. The fields
 * are final, so an instance never switches to other views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class ToolsBinding {
  /**
   * Kept private behind getRoot; bind casts the incoming view to RelativeLayout before it is
   * stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under backup_infos_view and cast to LinearLayout, so that layout element must stay a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout backupInfosView;

  @NonNull
  public final Button button27;

  @NonNull
  public final Button button3329;

  @NonNull
  public final Button button38;

  @NonNull
  public final Button button39;

  @NonNull
  public final Button button3945;

  @NonNull
  public final Button button4;

  /**
   * Found under includeImagesView.
   */
  @NonNull
  public final CheckBox includeImagesCheckBox;

  /**
   * Found under path_label_tv, and pathText below is found under path_tv. These ids differ from
   * path_label_view and path_view, which AutoBackupBinding uses for fields with the same names.
   */
  @NonNull
  public final TextView pathLabelText;

  @NonNull
  public final TextView pathText;

  /**
   * Found under scrollView8 and cast to the vertical ScrollView, not HorizontalScrollView.
   */
  @NonNull
  public final ScrollView scrollView8;

  /**
   * Found under shift_view.
   */
  @NonNull
  public final TextView shiftText;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so bind is the only source of instances, and every argument has already passed its
   * null check.
   */
  private ToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backupInfosView, @NonNull Button button27,
      @NonNull Button button3329, @NonNull Button button38, @NonNull Button button39,
      @NonNull Button button3945, @NonNull Button button4, @NonNull CheckBox includeImagesCheckBox,
      @NonNull TextView pathLabelText, @NonNull TextView pathText, @NonNull ScrollView scrollView8,
      @NonNull TextView shiftText, @NonNull TextView textView12, @NonNull TextView textView43,
      @NonNull TextView textView47, @NonNull TextView textView66, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.backupInfosView = backupInfosView;
    this.button27 = button27;
    this.button3329 = button3329;
    this.button38 = button38;
    this.button39 = button39;
    this.button3945 = button3945;
    this.button4 = button4;
    this.includeImagesCheckBox = includeImagesCheckBox;
    this.pathLabelText = pathLabelText;
    this.pathText = pathText;
    this.scrollView8 = scrollView8;
    this.shiftText = shiftText;
    this.textView12 = textView12;
    this.textView43 = textView43;
    this.textView47 = textView47;
    this.textView66 = textView66;
    this.textView8 = textView8;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since it then receives addView. Handing
   * parent to the inflater with attach set to false builds layout params that fit it while keeping
   * the inflated root, not parent, as the view bind gets.
   */
  @NonNull
  public static ToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wrong view types, including a root that is not a RelativeLayout, fail with ClassCastException;
   * absent views fail with the exception at the end.
   */
  @NonNull
  public static ToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the written order, sorted by id name. If button4 and textView8 were both
    // missing, the search would stop at button4 and report it, never reaching textView8.
    missingId: {
      id = R.id.backup_infos_view;
      LinearLayout backupInfosView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backupInfosView == null) {
        break missingId;
      }

      id = R.id.button27;
      Button button27 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button27 == null) {
        break missingId;
      }

      id = R.id.button3329;
      Button button3329 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3329 == null) {
        break missingId;
      }

      id = R.id.button38;
      Button button38 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button38 == null) {
        break missingId;
      }

      id = R.id.button39;
      Button button39 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button39 == null) {
        break missingId;
      }

      id = R.id.button3945;
      Button button3945 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button3945 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.includeImagesView;
      CheckBox includeImagesCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (includeImagesCheckBox == null) {
        break missingId;
      }

      id = R.id.path_label_tv;
      TextView pathLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pathLabelText == null) {
        break missingId;
      }

      id = R.id.path_tv;
      TextView pathText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.scrollView8;
      ScrollView scrollView8 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView8 == null) {
        break missingId;
      }

      id = R.id.shift_view;
      TextView shiftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shiftText == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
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

      return new ToolsBinding((RelativeLayout) rootView, backupInfosView, button27, button3329,
          button38, button39, button3945, button4, includeImagesCheckBox, pathLabelText, pathText,
          scrollView8, shiftText, textView12, textView43, textView47, textView66, textView8);
    }
    // The id is turned into its package:type/entry resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
