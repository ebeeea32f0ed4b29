/*
 * Gathers the views of the activity_auto_backup layout under a ConstraintLayout root: two check
 * boxes, a spinner, a button, an image, five text views and five nested ConstraintLayout sections.
 * Both inflate overloads end in bind, which can also take a root inflated elsewhere. bind resolves
 * every id in turn and constructs the object only once all fifteen views are found. The first
 * absent id stops the lookup and comes out as a NullPointerException with its resource name, so a
 * partly filled binding is never returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class AutoBackupBinding {
  /**
   * Private and exposed only through getRoot; bind casts the given view to ConstraintLayout, the
   * same type the section fields use.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox backupCheckBox;

  /**
   * Found under backup_setup. Like the other section fields it is cast to ConstraintLayout in
   * bind, so changing that element's tag in the layout means changing the field type and the cast
   * together.
   */
  @NonNull
  public final ConstraintLayout backupSetupLayout;

  /**
   * Found under enable_backup.
   */
  @NonNull
  public final ConstraintLayout enableBackupLayout;

  @NonNull
  public final TextView featureText;

  /**
   * Cast to Spinner in bind, so the element under frequency_spinner has to be a Spinner or a
   * subclass of it.
   */
  @NonNull
  public final Spinner frequencySpinner;

  /**
   * Found under header, while headerText comes from the separate id header_view.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  /**
   * Found under key.
   */
  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final TextView pathLabelText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final Button uploadButton;

  /**
   * Found under upload_checkbox; uploadEnableLayout and uploadSetupLayout below come from
   * upload_enable and upload_setup.
   */
  @NonNull
  public final CheckBox uploadCheckBox;

  @NonNull
  public final ConstraintLayout uploadEnableLayout;

  @NonNull
  public final ConstraintLayout uploadSetupLayout;

  /**
   * Private, so the only way to get an instance is bind, which has already checked each argument
   * for null.
   */
  private AutoBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox backupCheckBox, @NonNull ConstraintLayout backupSetupLayout,
      @NonNull ConstraintLayout enableBackupLayout, @NonNull TextView featureText,
      @NonNull Spinner frequencySpinner, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView headerText, @NonNull ImageView keyImage,
      @NonNull TextView pathLabelText, @NonNull TextView pathText, @NonNull TextView textView62,
      @NonNull Button uploadButton, @NonNull CheckBox uploadCheckBox,
      @NonNull ConstraintLayout uploadEnableLayout, @NonNull ConstraintLayout uploadSetupLayout) {
    this.rootView = rootView;
    this.backupCheckBox = backupCheckBox;
    this.backupSetupLayout = backupSetupLayout;
    this.enableBackupLayout = enableBackupLayout;
    this.featureText = featureText;
    this.frequencySpinner = frequencySpinner;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.keyImage = keyImage;
    this.pathLabelText = pathLabelText;
    this.pathText = pathText;
    this.textView62 = textView62;
    this.uploadButton = uploadButton;
    this.uploadCheckBox = uploadCheckBox;
    this.uploadEnableLayout = uploadEnableLayout;
    this.uploadSetupLayout = uploadSetupLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because it receives addView. The inflater
   * gets parent only to build fitting layout params, so the view returned and bound is always the
   * inflated root.
   */
  @NonNull
  public static AutoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view whose type differs from its field, or a root that is not a ConstraintLayout, ends in
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static AutoBackupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the written order, sorted by id name. With both key and upload_button absent,
    // the message names key, because its check comes earlier.
    missingId: {
      id = R.id.backup_checkbox;
      CheckBox backupCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (backupCheckBox == null) {
        break missingId;
      }

      id = R.id.backup_setup;
      ConstraintLayout backupSetupLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backupSetupLayout == null) {
        break missingId;
      }

      id = R.id.enable_backup;
      ConstraintLayout enableBackupLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (enableBackupLayout == null) {
        break missingId;
      }

      id = R.id.feature_view;
      TextView featureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.frequency_spinner;
      Spinner frequencySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (frequencySpinner == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.key;
      ImageView keyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.path_label_view;
      TextView pathLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pathLabelText == null) {
        break missingId;
      }

      id = R.id.path_view;
      TextView pathText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.upload_button;
      Button uploadButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.upload_checkbox;
      CheckBox uploadCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (uploadCheckBox == null) {
        break missingId;
      }

      id = R.id.upload_enable;
      ConstraintLayout uploadEnableLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadEnableLayout == null) {
        break missingId;
      }

      id = R.id.upload_setup;
      ConstraintLayout uploadSetupLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadSetupLayout == null) {
        break missingId;
      }

      return new AutoBackupBinding((ConstraintLayout) rootView, backupCheckBox, backupSetupLayout,
          enableBackupLayout, featureText, frequencySpinner, headerLayout, headerText, keyImage,
          pathLabelText, pathText, textView62, uploadButton, uploadCheckBox, uploadEnableLayout,
          uploadSetupLayout);
    }
    // Converts the failed id to its package:type/entry name, which happens only on the failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
