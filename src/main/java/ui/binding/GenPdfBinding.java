/*
 * Binds the PDF-generation screen's layout, a LinearLayout root with 27 required descendants, to
 * typed fields. These include seven buttons, a radio group with three radio buttons, several
 * nested layouts, a progress bar and a WebView. inflate creates the tree from the layout resource
 * and optionally attaches it, then calls bind. bind resolves each id in a fixed order with the
 * root-excluding lookup and raises NullPointerException naming the first id not found. Instances
 * come only from bind, so every field refers to a view that was present when binding happened.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class GenPdfBinding {
  /**
   * The view handed to bind, cast to LinearLayout, and what getRoot returns to callers that set it
   * as content or add it to a container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button10;

  @NonNull
  public final Button button32;

  @NonNull
  public final Button button33;

  @NonNull
  public final Button button45135;

  @NonNull
  public final Button button4535;

  @NonNull
  public final Button button455;

  @NonNull
  public final Button button5;

  /**
   * Filled from the view whose id is d. The field name and the id differ, so searching the layout
   * for the field name will not find it.
   */
  @NonNull
  public final ConstraintLayout dLayout;

  @NonNull
  public final LinearLayout docSection;

  @NonNull
  public final TextView infoView;

  /**
   * layer1, layer2 and layer3 are filled from the ids l1, l2 and l3 respectively, not from ids
   * matching the field names.
   */
  @NonNull
  public final LinearLayout layer1;

  @NonNull
  public final LinearLayout layer2;

  @NonNull
  public final LinearLayout layer3;

  @NonNull
  public final LinearLayout permSection;

  @NonNull
  public final ProgressBar progressGen;

  /**
   * Held alongside the three RadioButton fields, which bind looks up separately by their own ids.
   * The binding therefore keeps no link between the group and its buttons beyond what the view
   * tree itself holds.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioImage;

  @NonNull
  public final RadioButton radioJs;

  @NonNull
  public final RadioButton radioLight;

  @NonNull
  public final TextView textView54659;

  @NonNull
  public final TextView textView549;

  @NonNull
  public final TextView textView58;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final WebView webView;

  /**
   * Private and called only from bind after all 27 lookups succeeded. Its argument order must
   * match the order bind passes them in, since many parameters share a type and a swap would still
   * compile.
   */
  private GenPdfBinding(@NonNull LinearLayout rootView, @NonNull Button button10,
      @NonNull Button button32, @NonNull Button button33, @NonNull Button button45135,
      @NonNull Button button4535, @NonNull Button button455, @NonNull Button button5,
      @NonNull ConstraintLayout dLayout, @NonNull LinearLayout docSection,
      @NonNull TextView infoView, @NonNull LinearLayout layer1, @NonNull LinearLayout layer2,
      @NonNull LinearLayout layer3, @NonNull LinearLayout permSection,
      @NonNull ProgressBar progressGen, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioImage, @NonNull RadioButton radioJs, @NonNull RadioButton radioLight,
      @NonNull TextView textView54659, @NonNull TextView textView549, @NonNull TextView textView58,
      @NonNull TextView textView59, @NonNull TextView textView6, @NonNull TextView textView93,
      @NonNull TextView textView94, @NonNull WebView webView) {
    this.rootView = rootView;
    this.button10 = button10;
    this.button32 = button32;
    this.button33 = button33;
    this.button45135 = button45135;
    this.button4535 = button4535;
    this.button455 = button455;
    this.button5 = button5;
    this.dLayout = dLayout;
    this.docSection = docSection;
    this.infoView = infoView;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.permSection = permSection;
    this.progressGen = progressGen;
    this.radioGroup = radioGroup;
    this.radioImage = radioImage;
    this.radioJs = radioJs;
    this.radioLight = radioLight;
    this.textView54659 = textView54659;
    this.textView549 = textView549;
    this.textView58 = textView58;
    this.textView59 = textView59;
    this.textView6 = textView6;
    this.textView93 = textView93;
    this.textView94 = textView94;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A given parent contributes only layout parameters for the root
    // at this point.
    View root = inflater.inflate(R.layout.activity_gen_pdf, parent, false);
    // Attaching requires a non-null parent. Passing true with null would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenPdfBinding bind(@NonNull View rootView) {
    int id;
    // Each block below sets id, searches for the view and breaks out on null. The break skips the
    // return, so the code after the block always sees the id of the first view that was missing,
    // in the order written here.
    missingId: {
      id = R.id.button10;
      Button button10 = ViewBindings.findChildViewById(rootView, R.id.button10);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button32;
      Button button32 = ViewBindings.findChildViewById(rootView, R.id.button32);
      if (button32 == null) {
        break missingId;
      }

      id = R.id.button33;
      Button button33 = ViewBindings.findChildViewById(rootView, R.id.button33);
      if (button33 == null) {
        break missingId;
      }

      id = R.id.button45135;
      Button button45135 = ViewBindings.findChildViewById(rootView, R.id.button45135);
      if (button45135 == null) {
        break missingId;
      }

      id = R.id.button4535;
      Button button4535 = ViewBindings.findChildViewById(rootView, R.id.button4535);
      if (button4535 == null) {
        break missingId;
      }

      id = R.id.button455;
      Button button455 = ViewBindings.findChildViewById(rootView, R.id.button455);
      if (button455 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, R.id.button5);
      if (button5 == null) {
        break missingId;
      }

      // Looked up by id d but stored in dLayout. A missing view is reported under d's resource
      // name.
      id = R.id.d;
      ConstraintLayout dLayout = ViewBindings.findChildViewById(rootView, R.id.d);
      if (dLayout == null) {
        break missingId;
      }

      id = R.id.doc_section;
      LinearLayout docSection = ViewBindings.findChildViewById(rootView, R.id.doc_section);
      if (docSection == null) {
        break missingId;
      }

      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, R.id.info_view);
      if (infoView == null) {
        break missingId;
      }

      // The three lookups for l1, l2 and l3 fill layer1, layer2 and layer3. An error message names
      // the l ids, not the field names.
      id = R.id.l1;
      LinearLayout layer1 = ViewBindings.findChildViewById(rootView, R.id.l1);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout layer2 = ViewBindings.findChildViewById(rootView, R.id.l2);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout layer3 = ViewBindings.findChildViewById(rootView, R.id.l3);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.perm_section;
      LinearLayout permSection = ViewBindings.findChildViewById(rootView, R.id.perm_section);
      if (permSection == null) {
        break missingId;
      }

      id = R.id.progress_gen;
      ProgressBar progressGen = ViewBindings.findChildViewById(rootView, R.id.progress_gen);
      if (progressGen == null) {
        break missingId;
      }

      // The group and its three buttons are four separate lookups. Any one of them missing stops
      // binding, even if the others exist.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radioGroup);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_image;
      RadioButton radioImage = ViewBindings.findChildViewById(rootView, R.id.radio_image);
      if (radioImage == null) {
        break missingId;
      }

      id = R.id.radio_js;
      RadioButton radioJs = ViewBindings.findChildViewById(rootView, R.id.radio_js);
      if (radioJs == null) {
        break missingId;
      }

      id = R.id.radio_light;
      RadioButton radioLight = ViewBindings.findChildViewById(rootView, R.id.radio_light);
      if (radioLight == null) {
        break missingId;
      }

      id = R.id.textView54659;
      TextView textView54659 = ViewBindings.findChildViewById(rootView, R.id.textView54659);
      if (textView54659 == null) {
        break missingId;
      }

      id = R.id.textView549;
      TextView textView549 = ViewBindings.findChildViewById(rootView, R.id.textView549);
      if (textView549 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = ViewBindings.findChildViewById(rootView, R.id.textView58);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, R.id.textView59);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = ViewBindings.findChildViewById(rootView, R.id.textView93);
      if (textView93 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, R.id.textView94);
      if (textView94 == null) {
        break missingId;
      }

      // Last lookup in the sequence, so a missing webView is reported only if all 26 earlier ids
      // were found.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      // Reached only with every lookup non-null. The cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new GenPdfBinding((LinearLayout) rootView, button10, button32, button33, button45135,
          button4535, button455, button5, dLayout, docSection, infoView, layer1, layer2, layer3,
          permSection, progressGen, radioGroup, radioImage, radioJs, radioLight, textView54659,
          textView549, textView58, textView59, textView6, textView93, textView94, webView);
    }
    // getResourceName maps the stored numeric id to its full resource name. The exception message
    // then points at the layout entry that needs the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
