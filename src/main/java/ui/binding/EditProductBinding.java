/*
 * Builds a typed holder for the views of the activity_edit_prod layout, so callers reach each
 * widget through a final field instead of repeated id lookups. Both inflate overloads inflate the
 * layout and hand its root to bind, which is the only code that calls the private constructor.
 * bind looks up every required view by id below the root and casts it to its declared widget
 * class. It stops at the first id it cannot find and turns that id into a resource name for the
 * thrown exception. A returned instance therefore never holds a null view, and its fields never
 * change after construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.garlator.cashsalepos.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so each one holds a complete set of lookups for a single inflated
 * root. Inflating again yields a separate instance whose fields refer to the newly created views.
 */
public final class EditProductBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as RelativeLayout because bind
   * casts the root to that class before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once from bind's lookups, so code holding the binding can
   * read it directly without null checks.
   */
  @NonNull
  public final LinearLayout barcodeSection;

  @NonNull
  public final EditText barcodeView;

  @NonNull
  public final Button button11;

  @NonNull
  public final Button button20;

  @NonNull
  public final Spinner categoriesView;

  @NonNull
  public final LinearLayout categorySection;

  @NonNull
  public final Button deleteView;

  /**
   * Typed as ImageButton rather than Button; in android.widget, ImageButton extends ImageView, so
   * this field offers image methods and no setText.
   */
  @NonNull
  public final ImageButton editStockButton;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final LinearLayout hideOnOrderSection;

  @NonNull
  public final CheckBox hideOnOrderView;

  @NonNull
  public final ImageView hourglassView;

  @NonNull
  public final TextView imageIdView;

  @NonNull
  public final LinearLayout imageSection;

  @NonNull
  public final Spinner imageSpinner;

  /**
   * Declared as android.widget.Switch, so bind's cast fails if the layout places a switch class
   * that does not extend it under is_a_set_switch.
   */
  @NonNull
  public final Switch isASetSwitch;

  @NonNull
  public final LinearLayout llImageSelectView;

  @NonNull
  public final Button micView;

  @NonNull
  public final LinearLayout onMenuBoardSection;

  @NonNull
  public final CheckBox onMenuBoardView;

  @NonNull
  public final TextView priceWithLabel;

  @NonNull
  public final TextView priceWithoutLabel;

  @NonNull
  public final EditText prodNameView;

  @NonNull
  public final EditText prodPriceWithView;

  @NonNull
  public final EditText prodPriceWithoutView;

  @NonNull
  public final LinearLayout purchasePriceSection;

  @NonNull
  public final EditText purchasePriceView;

  @NonNull
  public final LinearLayout recommendedSection;

  @NonNull
  public final CheckBox recommendedView;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final Button selectColorButtonView;

  @NonNull
  public final TextView selectColorView;

  @NonNull
  public final LinearLayout selectTaxSection;

  @NonNull
  public final Button selectTaxView;

  @NonNull
  public final LinearLayout selectTransProdSection;

  @NonNull
  public final Button selectTransProdView;

  @NonNull
  public final LinearLayout setControlSection;

  @NonNull
  public final LinearLayout stockSection;

  @NonNull
  public final EditText stockView;

  /**
   * The numbered TextView fields are bound and checked like all the others, so removing one of
   * those views from the layout makes every bind call throw unless the field and its lookup are
   * removed too.
   */
  @NonNull
  public final TextView textView139;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView163;

  @NonNull
  public final TextView textView1663;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView44868;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView489;

  @NonNull
  public final TextView textView5139;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textview87;

  /**
   * Parameters follow the field order, and bind passes its arguments in that same order; many
   * share the TextView, LinearLayout or EditText type, so swapping two neighbours still compiles
   * but silently binds a field to the wrong widget.
   */
  private EditProductBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout barcodeSection, @NonNull EditText barcodeView,
      @NonNull Button button11, @NonNull Button button20, @NonNull Spinner categoriesView,
      @NonNull LinearLayout categorySection, @NonNull Button deleteView,
      @NonNull ImageButton editStockButton, @NonNull TextView headerView,
      @NonNull LinearLayout hideOnOrderSection, @NonNull CheckBox hideOnOrderView,
      @NonNull ImageView hourglassView, @NonNull TextView imageIdView,
      @NonNull LinearLayout imageSection, @NonNull Spinner imageSpinner,
      @NonNull Switch isASetSwitch, @NonNull LinearLayout llImageSelectView,
      @NonNull Button micView, @NonNull LinearLayout onMenuBoardSection,
      @NonNull CheckBox onMenuBoardView, @NonNull TextView priceWithLabel,
      @NonNull TextView priceWithoutLabel, @NonNull EditText prodNameView,
      @NonNull EditText prodPriceWithView, @NonNull EditText prodPriceWithoutView,
      @NonNull LinearLayout purchasePriceSection, @NonNull EditText purchasePriceView,
      @NonNull LinearLayout recommendedSection, @NonNull CheckBox recommendedView,
      @NonNull ScrollView scrollView4, @NonNull Button selectColorButtonView,
      @NonNull TextView selectColorView, @NonNull LinearLayout selectTaxSection,
      @NonNull Button selectTaxView, @NonNull LinearLayout selectTransProdSection,
      @NonNull Button selectTransProdView, @NonNull LinearLayout setControlSection,
      @NonNull LinearLayout stockSection, @NonNull EditText stockView,
      @NonNull TextView textView139, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView163, @NonNull TextView textView1663, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView25,
      @NonNull TextView textView44868, @NonNull TextView textView48, @NonNull TextView textView489,
      @NonNull TextView textView5139, @NonNull TextView textView67, @NonNull TextView textview87) {
    // Plain assignment with no checks, so all validation of presence and type must already have
    // happened in bind.
    this.rootView = rootView;
    this.barcodeSection = barcodeSection;
    this.barcodeView = barcodeView;
    this.button11 = button11;
    this.button20 = button20;
    this.categoriesView = categoriesView;
    this.categorySection = categorySection;
    this.deleteView = deleteView;
    this.editStockButton = editStockButton;
    this.headerView = headerView;
    this.hideOnOrderSection = hideOnOrderSection;
    this.hideOnOrderView = hideOnOrderView;
    this.hourglassView = hourglassView;
    this.imageIdView = imageIdView;
    this.imageSection = imageSection;
    this.imageSpinner = imageSpinner;
    this.isASetSwitch = isASetSwitch;
    this.llImageSelectView = llImageSelectView;
    this.micView = micView;
    this.onMenuBoardSection = onMenuBoardSection;
    this.onMenuBoardView = onMenuBoardView;
    this.priceWithLabel = priceWithLabel;
    this.priceWithoutLabel = priceWithoutLabel;
    this.prodNameView = prodNameView;
    this.prodPriceWithView = prodPriceWithView;
    this.prodPriceWithoutView = prodPriceWithoutView;
    this.purchasePriceSection = purchasePriceSection;
    this.purchasePriceView = purchasePriceView;
    this.recommendedSection = recommendedSection;
    this.recommendedView = recommendedView;
    this.scrollView4 = scrollView4;
    this.selectColorButtonView = selectColorButtonView;
    this.selectColorView = selectColorView;
    this.selectTaxSection = selectTaxSection;
    this.selectTaxView = selectTaxView;
    this.selectTransProdSection = selectTransProdSection;
    this.selectTransProdView = selectTransProdView;
    this.setControlSection = setControlSection;
    this.stockSection = stockSection;
    this.stockView = stockView;
    this.textView139 = textView139;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView163 = textView163;
    this.textView1663 = textView1663;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView25 = textView25;
    this.textView44868 = textView44868;
    this.textView48 = textView48;
    this.textView489 = textView489;
    this.textView5139 = textView5139;
    this.textView67 = textView67;
    this.textview87 = textview87;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the inflated hierarchy. After the
   * one-argument inflate, the caller must place this view somewhere itself for any of the widgets
   * to be shown.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent, LayoutInflater has nothing to
   * build layout parameters from, so the root's own layout_ attributes are ignored.
   */
  @NonNull
  public static EditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view; when it is false, a non-null parent still supplies layout parameters without attaching.
   */
  @NonNull
  public static EditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the returned view is the inflated layout root itself; with true,
    // LayoutInflater returns the parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_edit_prod, parent, false);
    // Attaching after inflation gives the same view tree as letting the inflater attach, while
    // root keeps pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may still throw for a missing id; in the attach case the view has already been added to
    // parent by that point.
    return bind(root);
  }

  /**
   * Works on any RelativeLayout whose subtree contains every id below, wherever it was inflated;
   * it does not check which layout resource produced the view.
   */
  @NonNull
  public static EditProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every lookup writes id before searching, so after a break, id still holds the id that
    // failed. The return inside the block means the code after it runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If several ids are missing, only
      // the earliest in this sequence is reported, and fixing it may reveal the next one on a
      // later run.
      id = R.id.barcode_section;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees and
      // returns null when no view carries the id. A view that is found but is not a LinearLayout
      // makes this cast throw ClassCastException, which is distinct from the missing-id path.
      LinearLayout barcodeSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id exists below rootView. The break skips every remaining
      // lookup and the construction.
      if (barcodeSection == null) {
        break missingId;
      }

      id = R.id.barcode_view;
      EditText barcodeView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.button11;
      Button button11 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button20;
      Button button20 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button20 == null) {
        break missingId;
      }

      id = R.id.categories_view;
      Spinner categoriesView = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (categoriesView == null) {
        break missingId;
      }

      id = R.id.category_section;
      LinearLayout categorySection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categorySection == null) {
        break missingId;
      }

      id = R.id.delete_view;
      Button deleteView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.edit_stock_button;
      // The view under edit_stock_button must be an ImageButton or a subclass of it; a plain
      // Button there would pass the null check and fail on this cast instead.
      ImageButton editStockButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (editStockButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.hide_on_order_section;
      LinearLayout hideOnOrderSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideOnOrderSection == null) {
        break missingId;
      }

      id = R.id.hide_on_order_view;
      CheckBox hideOnOrderView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (hideOnOrderView == null) {
        break missingId;
      }

      id = R.id.hourglass_view;
      ImageView hourglassView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hourglassView == null) {
        break missingId;
      }

      id = R.id.image_id_view;
      TextView imageIdView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageIdView == null) {
        break missingId;
      }

      id = R.id.image_section;
      LinearLayout imageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      // Suppose image_spinner is absent. Every check above passes, id equals R.id.image_spinner at
      // the break, and the message reads "Missing required view with ID: " followed by the full
      // resource name ending in id/image_spinner.
      id = R.id.image_spinner;
      Spinner imageSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (imageSpinner == null) {
        break missingId;
      }

      id = R.id.is_a_set_switch;
      Switch isASetSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (isASetSwitch == null) {
        break missingId;
      }

      id = R.id.ll_image_select_view;
      LinearLayout llImageSelectView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llImageSelectView == null) {
        break missingId;
      }

      id = R.id.mic_view;
      Button micView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.on_menu_board_section;
      LinearLayout onMenuBoardSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onMenuBoardSection == null) {
        break missingId;
      }

      id = R.id.on_menu_board_view;
      CheckBox onMenuBoardView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (onMenuBoardView == null) {
        break missingId;
      }

      id = R.id.price_with_label;
      TextView priceWithLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceWithLabel == null) {
        break missingId;
      }

      id = R.id.price_without_label;
      TextView priceWithoutLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceWithoutLabel == null) {
        break missingId;
      }

      id = R.id.prod_name_view;
      EditText prodNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (prodNameView == null) {
        break missingId;
      }

      id = R.id.prod_price_with_view;
      EditText prodPriceWithView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (prodPriceWithView == null) {
        break missingId;
      }

      id = R.id.prod_price_without_view;
      EditText prodPriceWithoutView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (prodPriceWithoutView == null) {
        break missingId;
      }

      id = R.id.purchase_price_section;
      LinearLayout purchasePriceSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceSection == null) {
        break missingId;
      }

      id = R.id.purchase_price_view;
      EditText purchasePriceView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceView == null) {
        break missingId;
      }

      id = R.id.recommended_section;
      LinearLayout recommendedSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendedSection == null) {
        break missingId;
      }

      id = R.id.recommended_view;
      CheckBox recommendedView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (recommendedView == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      // The search also covers views nested inside this scroll container, so the lookups find
      // widgets at any depth below the root.
      ScrollView scrollView4 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.select_color_button_view;
      Button selectColorButtonView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectColorButtonView == null) {
        break missingId;
      }

      id = R.id.select_color_view;
      TextView selectColorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectColorView == null) {
        break missingId;
      }

      id = R.id.select_tax_section;
      LinearLayout selectTaxSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectTaxSection == null) {
        break missingId;
      }

      id = R.id.select_tax_view;
      Button selectTaxView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectTaxView == null) {
        break missingId;
      }

      id = R.id.select_trans_prod_section;
      LinearLayout selectTransProdSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectTransProdSection == null) {
        break missingId;
      }

      id = R.id.select_trans_prod_view;
      Button selectTransProdView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectTransProdView == null) {
        break missingId;
      }

      id = R.id.set_control_section;
      LinearLayout setControlSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (setControlSection == null) {
        break missingId;
      }

      id = R.id.stock_section;
      LinearLayout stockSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stockSection == null) {
        break missingId;
      }

      id = R.id.stock_view;
      EditText stockView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (stockView == null) {
        break missingId;
      }

      // The remaining ids are all checked as TextView. Any subclass, including Button or EditText,
      // passes such a cast, so these checks confirm that the view is present more than its exact
      // kind.
      id = R.id.textView139;
      TextView textView139 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView139 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView163;
      TextView textView163 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView163 == null) {
        break missingId;
      }

      id = R.id.textView1663;
      TextView textView1663 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1663 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView44868;
      TextView textView44868 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView44868 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView489;
      TextView textView489 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView489 == null) {
        break missingId;
      }

      id = R.id.textView5139;
      TextView textView5139 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5139 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      // Last check; reaching the return below proves that every id was found and every child cast
      // succeeded.
      id = R.id.textview87;
      TextView textview87 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textview87 == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout is the only type check on the root, and it comes
      // after all child lookups. A wrong root type therefore surfaces as a ClassCastException only
      // once every child id has been found.
      return new EditProductBinding((RelativeLayout) rootView, barcodeSection, barcodeView,
          button11, button20, categoriesView, categorySection, deleteView, editStockButton,
          headerView, hideOnOrderSection, hideOnOrderView, hourglassView, imageIdView, imageSection,
          imageSpinner, isASetSwitch, llImageSelectView, micView, onMenuBoardSection,
          onMenuBoardView, priceWithLabel, priceWithoutLabel, prodNameView, prodPriceWithView,
          prodPriceWithoutView, purchasePriceSection, purchasePriceView, recommendedSection,
          recommendedView, scrollView4, selectColorButtonView, selectColorView, selectTaxSection,
          selectTaxView, selectTransProdSection, selectTransProdView, setControlSection,
          stockSection, stockView, textView139, textView15, textView16, textView163, textView1663,
          textView17, textView18, textView19, textView25, textView44868, textView48, textView489,
          textView5139, textView67, textview87);
    }
    // getResourceName converts the numeric id into its "package:type/entry" form, so the message
    // names the layout id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing id raises the same exception type, so bind never returns a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
