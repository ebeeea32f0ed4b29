/*
 * Binds the activity_voice_announcing layout under a ConstraintLayout root: a button, a switch, a
 * spinner, five text views, three LinearLayouts and two more ConstraintLayouts. Both inflate
 * overloads produce the layout and pass it to bind, which can also be used on a root inflated
 * elsewhere. bind resolves the required ids one after another and creates the object only when all
 * thirteen are present. Otherwise it throws a NullPointerException with the first missing id's
 * resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class VoiceAnnouncingBinding {
  /**
   * Held privately and returned by getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under download_view.
   */
  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerText;

  /**
   * The three LinearLayout fields are found under l1, l2 and l3, in that order.
   */
  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  /**
   * Found under main. findChildViewById skips the view it searches from, so this is a
   * ConstraintLayout nested below the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * An android.widget.Switch found under order_ready_announcing_view; the cast in bind fails if
   * the layout puts a different widget type there.
   */
  @NonNull
  public final Switch orderReadyAnnouncingSwitch;

  /**
   * Found under percentage_view.
   */
  @NonNull
  public final TextView percentageText;

  @NonNull
  public final TextView textView227736;

  @NonNull
  public final TextView textView22776;

  @NonNull
  public final TextView textView62;

  /**
   * Found under voice_locale_spinner, the last id checked in bind.
   */
  @NonNull
  public final Spinner voiceLocaleSpinner;

  /**
   * Private, so only bind creates instances, after checking every view for null.
   */
  private VoiceAnnouncingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadButton, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView headerText, @NonNull LinearLayout firstLinearLayout,
      @NonNull LinearLayout secondLinearLayout, @NonNull LinearLayout thirdLinearLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull Switch orderReadyAnnouncingSwitch,
      @NonNull TextView percentageText, @NonNull TextView textView227736,
      @NonNull TextView textView22776, @NonNull TextView textView62, @NonNull Spinner voiceLocaleSpinner) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.mainLayout = mainLayout;
    this.orderReadyAnnouncingSwitch = orderReadyAnnouncingSwitch;
    this.percentageText = percentageText;
    this.textView227736 = textView227736;
    this.textView22776 = textView22776;
    this.textView62 = textView62;
    this.voiceLocaleSpinner = voiceLocaleSpinner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceAnnouncingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, which receives addView. Passing parent
   * with attach set to false only supplies layout params, so the inflated root is what bind gets.
   */
  @NonNull
  public static VoiceAnnouncingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_announcing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The casts throw ClassCastException when a view's type, or the root's type, disagrees with the
   * layout.
   */
  @NonNull
  public static VoiceAnnouncingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is sorted by id name. If header and voice_locale_spinner are both missing, the
    // message names header, because its check comes first.
    missingId: {
      id = R.id.download_view;
      Button downloadButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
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

      id = R.id.l1;
      LinearLayout firstLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout secondLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout thirdLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.order_ready_announcing_view;
      Switch orderReadyAnnouncingSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (orderReadyAnnouncingSwitch == null) {
        break missingId;
      }

      id = R.id.percentage_view;
      TextView percentageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.textView227736;
      TextView textView227736 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView227736 == null) {
        break missingId;
      }

      id = R.id.textView22776;
      TextView textView22776 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22776 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.voice_locale_spinner;
      Spinner voiceLocaleSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (voiceLocaleSpinner == null) {
        break missingId;
      }

      return new VoiceAnnouncingBinding((ConstraintLayout) rootView, downloadButton, headerLayout,
          headerText, firstLinearLayout, secondLinearLayout, thirdLinearLayout, mainLayout,
          orderReadyAnnouncingSwitch, percentageText, textView227736, textView22776, textView62, voiceLocaleSpinner);
    }
    // The failed id is turned into its package:type/entry resource name only on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
