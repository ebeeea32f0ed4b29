/*
 * Binds the activity_preference layout to typed, final view references so callers can reach its
 * views without repeated lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required view under the root in a fixed order, casts it to its declared widget type and
 * hands all of them to the private constructor, which stores them once. If a view is missing, the
 * lookup stops and bind throws a NullPointerException that names that view's resource, so a
 * returned binding never holds a null field. getRoot returns the ConstraintLayout that every
 * looked-up view sits under.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import pl.garlator.cashsalepos.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so every instance has passed
 * the full set of lookups there. The fields are public and final, so callers read them directly.
 * None is reassigned after construction, which ties a binding to the one view tree it was built
 * from.
 */
public final class ActivityPreferenceBinding {
  /**
   * Each Button field from here down is filled from the id of the same name, for example
   * R.id.button25 gives button25. Their declaration order matches both the lookup order in bind
   * and the constructor's parameter order.
   */
  @NonNull
  public final Button button223445574;

  @NonNull
  public final Button button2234574;

  @NonNull
  public final Button button24234574;

  @NonNull
  public final Button button249234574;

  @NonNull
  public final Button button249334574;

  @NonNull
  public final Button button24934574;

  @NonNull
  public final Button button25;

  @NonNull
  public final Button button2684;

  @NonNull
  public final Button button29234574;

  /**
   * companyDetailDescView and companyDetailView are two distinct views with distinct ids. Typing
   * the second as EditText lets callers read and set its editable text without casting.
   */
  @NonNull
  public final TextView companyDetailDescView;

  @NonNull
  public final EditText companyDetailView;

  /**
   * Spinner fields are bound without adapters or listeners; whatever fills or observes them lives
   * with the caller.
   */
  @NonNull
  public final Spinner currencyCodeSpinner;

  @NonNull
  public final Spinner currencySymbolSpinner;

  @NonNull
  public final EditText currencyView;

  @NonNull
  public final TextView footerDescView;

  @NonNull
  public final EditText footerView;

  /**
   * Each header_* id is bound under a camelCase field name, as R.id.header_crp becomes headerCrp;
   * the id spelling itself is taken as written.
   */
  @NonNull
  public final TextView headerAb;

  @NonNull
  public final TextView headerAbc;

  @NonNull
  public final TextView headerCl;

  @NonNull
  public final TextView headerCrp;

  @NonNull
  public final TextView headerDescView;

  @NonNull
  public final TextView headerPa;

  @NonNull
  public final TextView headerRm;

  @NonNull
  public final TextView headerRpt;

  @NonNull
  public final TextView headerTdt;

  @NonNull
  public final TextView headerVa;

  /**
   * Unlike the other header fields, headerView is an EditText. Changing its widget type in the
   * layout must be matched both here and in the cast in bind.
   */
  @NonNull
  public final EditText headerView;

  /**
   * hourglassView and progressbarView are plain references; this class never changes their
   * visibility and never drives any progress.
   */
  @NonNull
  public final ImageView hourglassView;

  @NonNull
  public final TextView imageIdView;

  /**
   * The LinearLayout fields named *Section are containers in the layout. Holding a reference to
   * one lets a caller show or hide its whole group of children at once.
   */
  @NonNull
  public final LinearLayout imageSection;

  /**
   * Declared as ImageButton, so bind casts the found view to ImageButton; a plain ImageView under
   * this id would fail that cast.
   */
  @NonNull
  public final ImageButton imageSelectView;

  /**
   * The key* ImageViews are bound from ids named like the fields (key_rpt gives keyRpt). There is
   * no key4 among them, so adding one to the layout needs a new field, parameter, assignment and
   * lookup before it is reachable here.
   */
  @NonNull
  public final ImageView key;

  @NonNull
  public final ImageView key1;

  @NonNull
  public final ImageView key2;

  @NonNull
  public final ImageView key3;

  @NonNull
  public final ImageView key5;

  @NonNull
  public final ImageView keyRpt;

  @NonNull
  public final ImageView keyTdt;

  @NonNull
  public final LinearLayout llImageSelectView;

  @NonNull
  public final LinearLayout looksSection;

  /**
   * The no*View EditTexts hold their content as text. Any numeric parsing, and any range check on
   * those values, is left to the caller; this class applies none.
   */
  @NonNull
  public final EditText noCatColumnsView;

  @NonNull
  public final EditText noDecimalView;

  @NonNull
  public final EditText noProdColumnsLandsView;

  @NonNull
  public final EditText noProdColumnsPortrView;

  @NonNull
  public final LinearLayout othersSection;

  /**
   * printOrderView and printSummaryView are CheckBoxes, while printPricesTaxInclusionView is a
   * Switch. All are CompoundButton subclasses, so isChecked and setOnCheckedChangeListener work
   * the same way on each.
   */
  @NonNull
  public final CheckBox printOrderView;

  /**
   * This is android.widget.Switch, as imported above. If the layout declares a switch class that
   * is not a subclass of it, the cast in bind throws ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final Switch printPricesTaxInclusionView;

  @NonNull
  public final CheckBox printSummaryView;

  @NonNull
  public final LinearLayout printingSection;

  @NonNull
  public final ProgressBar progressbarView;

  @NonNull
  public final Spinner recomProdsThemeSpinner;

  /**
   * recordsView is bound with no adapter; the GridView shows no items until a caller sets one.
   */
  @NonNull
  public final GridView recordsView;

  @NonNull
  public final Spinner regionalCharactersPresetSpinner;

  @NonNull
  public final TextView rtu;

  /**
   * Its id is R.id.scrollView, spelled in camelCase unlike most ids here, and the field keeps that
   * spelling.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * showPricesWithTaxView and showPricesWithoutTaxView are independent CheckBoxes. Nothing here
   * makes them mutually exclusive, so both can be checked at once unless a caller prevents it.
   */
  @NonNull
  public final CheckBox showPricesWithTaxView;

  @NonNull
  public final CheckBox showPricesWithoutTaxView;

  /**
   * TabLayout comes from the Material Components library, so this binding needs that library at
   * run time as well as the platform widgets.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The textView* fields are bound like every other view and are just as required. Removing any
   * one of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView220;

  @NonNull
  public final TextView textView22201;

  @NonNull
  public final TextView textView227;

  @NonNull
  public final TextView textView228;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView2369;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView256;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView289110;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView3220;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView634;

  @NonNull
  public final TextView textView63676;

  /**
   * This is the last field in both the declaration order and the lookup order, so it is also the
   * last constructor argument.
   */
  @NonNull
  public final Spinner transDispThemeSpinner;

  /**
   * Private, so that only bind can build a binding, after it has confirmed every view is present.
   * rootView comes first and the rest follow the field order, which must match the argument list
   * bind passes. If two neighbouring parameters of the same type were swapped, the code would
   * still compile but the fields would point at the wrong views.
   */
  private ActivityPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button223445574, @NonNull Button button2234574,
      @NonNull Button button24234574, @NonNull Button button249234574,
      @NonNull Button button249334574, @NonNull Button button24934574, @NonNull Button button25,
      @NonNull Button button2684, @NonNull Button button29234574, @NonNull TextView companyDetailDescView,
      @NonNull EditText companyDetailView, @NonNull Spinner currencyCodeSpinner,
      @NonNull Spinner currencySymbolSpinner, @NonNull EditText currencyView,
      @NonNull TextView footerDescView, @NonNull EditText footerView, @NonNull TextView headerAb,
      @NonNull TextView headerAbc, @NonNull TextView headerCl, @NonNull TextView headerCrp,
      @NonNull TextView headerDescView, @NonNull TextView headerPa, @NonNull TextView headerRm,
      @NonNull TextView headerRpt, @NonNull TextView headerTdt, @NonNull TextView headerVa,
      @NonNull EditText headerView, @NonNull ImageView hourglassView, @NonNull TextView imageIdView,
      @NonNull LinearLayout imageSection, @NonNull ImageButton imageSelectView,
      @NonNull ImageView key, @NonNull ImageView key1, @NonNull ImageView key2, @NonNull ImageView key3,
      @NonNull ImageView key5, @NonNull ImageView keyRpt, @NonNull ImageView keyTdt,
      @NonNull LinearLayout llImageSelectView, @NonNull LinearLayout looksSection,
      @NonNull EditText noCatColumnsView, @NonNull EditText noDecimalView,
      @NonNull EditText noProdColumnsLandsView, @NonNull EditText noProdColumnsPortrView,
      @NonNull LinearLayout othersSection, @NonNull CheckBox printOrderView,
      @NonNull Switch printPricesTaxInclusionView, @NonNull CheckBox printSummaryView,
      @NonNull LinearLayout printingSection, @NonNull ProgressBar progressbarView,
      @NonNull Spinner recomProdsThemeSpinner, @NonNull GridView recordsView,
      @NonNull Spinner regionalCharactersPresetSpinner, @NonNull TextView rtu,
      @NonNull ScrollView scrollView, @NonNull CheckBox showPricesWithTaxView,
      @NonNull CheckBox showPricesWithoutTaxView, @NonNull TabLayout tabLayout,
      @NonNull TextView textView20, @NonNull TextView textView22, @NonNull TextView textView220,
      @NonNull TextView textView22201, @NonNull TextView textView227, @NonNull TextView textView228,
      @NonNull TextView textView23, @NonNull TextView textView2369, @NonNull TextView textView25,
      @NonNull TextView textView256, @NonNull TextView textView27, @NonNull TextView textView289110,
      @NonNull TextView textView29, @NonNull TextView textView30, @NonNull TextView textView3220,
      @NonNull TextView textView49, @NonNull TextView textView50, @NonNull TextView textView63,
      @NonNull TextView textView634, @NonNull TextView textView63676,
      @NonNull Spinner transDispThemeSpinner) {
    // rootView is assigned here although its field is declared further down; Java permits that,
    // and as a final field it must be set exactly once in this constructor.
    this.rootView = rootView;
    this.button223445574 = button223445574;
    this.button2234574 = button2234574;
    this.button24234574 = button24234574;
    this.button249234574 = button249234574;
    this.button249334574 = button249334574;
    this.button24934574 = button24934574;
    this.button25 = button25;
    this.button2684 = button2684;
    this.button29234574 = button29234574;
    this.companyDetailDescView = companyDetailDescView;
    this.companyDetailView = companyDetailView;
    this.currencyCodeSpinner = currencyCodeSpinner;
    this.currencySymbolSpinner = currencySymbolSpinner;
    this.currencyView = currencyView;
    this.footerDescView = footerDescView;
    this.footerView = footerView;
    this.headerAb = headerAb;
    this.headerAbc = headerAbc;
    this.headerCl = headerCl;
    this.headerCrp = headerCrp;
    this.headerDescView = headerDescView;
    this.headerPa = headerPa;
    this.headerRm = headerRm;
    this.headerRpt = headerRpt;
    this.headerTdt = headerTdt;
    this.headerVa = headerVa;
    this.headerView = headerView;
    this.hourglassView = hourglassView;
    this.imageIdView = imageIdView;
    this.imageSection = imageSection;
    this.imageSelectView = imageSelectView;
    this.key = key;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key5 = key5;
    this.keyRpt = keyRpt;
    this.keyTdt = keyTdt;
    this.llImageSelectView = llImageSelectView;
    this.looksSection = looksSection;
    this.noCatColumnsView = noCatColumnsView;
    this.noDecimalView = noDecimalView;
    this.noProdColumnsLandsView = noProdColumnsLandsView;
    this.noProdColumnsPortrView = noProdColumnsPortrView;
    this.othersSection = othersSection;
    this.printOrderView = printOrderView;
    this.printPricesTaxInclusionView = printPricesTaxInclusionView;
    this.printSummaryView = printSummaryView;
    this.printingSection = printingSection;
    this.progressbarView = progressbarView;
    this.recomProdsThemeSpinner = recomProdsThemeSpinner;
    this.recordsView = recordsView;
    this.regionalCharactersPresetSpinner = regionalCharactersPresetSpinner;
    this.rtu = rtu;
    this.scrollView = scrollView;
    this.showPricesWithTaxView = showPricesWithTaxView;
    this.showPricesWithoutTaxView = showPricesWithoutTaxView;
    this.tabLayout = tabLayout;
    this.textView20 = textView20;
    this.textView22 = textView22;
    this.textView220 = textView220;
    this.textView22201 = textView22201;
    this.textView227 = textView227;
    this.textView228 = textView228;
    this.textView23 = textView23;
    this.textView2369 = textView2369;
    this.textView25 = textView25;
    this.textView256 = textView256;
    this.textView27 = textView27;
    this.textView289110 = textView289110;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView3220 = textView3220;
    this.textView49 = textView49;
    this.textView50 = textView50;
    this.textView63 = textView63;
    this.textView634 = textView634;
    this.textView63676 = textView63676;
    // Every final field is now set. Leaving out an assignment would fail to compile, which keeps
    // the field list and this constructor body in step.
    this.transDispThemeSpinner = transDispThemeSpinner;
  }

  /**
   * Returns the same ConstraintLayout that bind received. For a binding made by inflate, that is
   * the freshly inflated layout root, ready for setContentView or for adding to a parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Typed as ConstraintLayout because bind casts its argument to that type; a root of any other
   * type fails the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inflates with no parent and does not attach. Without a parent, the root's layout_* attributes
   * are not turned into layout parameters until something adds the root, such as setContentView.
   */
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so inflate returns the layout's own root rather than
    // the parent. bind needs that root, and attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the newly inflated root. If the layout lacks a required id, the
    // exception comes from here, and by then the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id, whether or not this class inflated it,
   * and returns a binding only when every lookup succeeds.
   */
  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing ends the lookup and is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block. That skips the constructor call at its
    // end and lands on the throw below, with id still holding the id that failed.
    missingId: {
      // id is set before each lookup, not after, so that at a break it names the view just
      // searched for. For example, if button223445574 is found but button2234574 is not, the break
      // leaves id equal to R.id.button2234574.
      id = R.id.button223445574;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The cast throws ClassCastException if a view with this id exists but is not a Button,
      // which is a different failure from a missing view.
      Button button223445574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button223445574 == null) {
        break missingId;
      }

      id = R.id.button2234574;
      Button button2234574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button2234574 == null) {
        break missingId;
      }

      id = R.id.button24234574;
      Button button24234574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button24234574 == null) {
        break missingId;
      }

      id = R.id.button249234574;
      Button button249234574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button249234574 == null) {
        break missingId;
      }

      id = R.id.button249334574;
      Button button249334574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button249334574 == null) {
        break missingId;
      }

      id = R.id.button24934574;
      Button button24934574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button24934574 == null) {
        break missingId;
      }

      id = R.id.button25;
      Button button25 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button25 == null) {
        break missingId;
      }

      id = R.id.button2684;
      Button button2684 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button2684 == null) {
        break missingId;
      }

      id = R.id.button29234574;
      Button button29234574 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button29234574 == null) {
        break missingId;
      }

      // Lookups follow the field order, not the layout order, so when several views are missing
      // only the first in this sequence is reported. For example, with both company_detail_view
      // and key2 absent, the message names company_detail_view.
      id = R.id.company_detail_desc_view;
      TextView companyDetailDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyDetailDescView == null) {
        break missingId;
      }

      id = R.id.company_detail_view;
      EditText companyDetailView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (companyDetailView == null) {
        break missingId;
      }

      id = R.id.currency_code_spinner;
      Spinner currencyCodeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (currencyCodeSpinner == null) {
        break missingId;
      }

      id = R.id.currency_symbol_spinner;
      Spinner currencySymbolSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (currencySymbolSpinner == null) {
        break missingId;
      }

      id = R.id.currency_view;
      EditText currencyView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (currencyView == null) {
        break missingId;
      }

      id = R.id.footer_desc_view;
      TextView footerDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerDescView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      EditText footerView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_ab;
      TextView headerAb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerAb == null) {
        break missingId;
      }

      id = R.id.header_abc;
      TextView headerAbc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerAbc == null) {
        break missingId;
      }

      id = R.id.header_cl;
      TextView headerCl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerCl == null) {
        break missingId;
      }

      id = R.id.header_crp;
      TextView headerCrp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerCrp == null) {
        break missingId;
      }

      id = R.id.header_desc_view;
      TextView headerDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerDescView == null) {
        break missingId;
      }

      id = R.id.header_pa;
      TextView headerPa = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerPa == null) {
        break missingId;
      }

      id = R.id.header_rm;
      TextView headerRm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerRm == null) {
        break missingId;
      }

      id = R.id.header_rpt;
      TextView headerRpt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerRpt == null) {
        break missingId;
      }

      id = R.id.header_tdt;
      TextView headerTdt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTdt == null) {
        break missingId;
      }

      id = R.id.header_va;
      TextView headerVa = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerVa == null) {
        break missingId;
      }

      id = R.id.header_view;
      EditText headerView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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

      // Section containers are looked up just like leaf views. A view nested inside imageSection
      // is still found directly from the root, since the search descends through the whole tree.
      id = R.id.image_section;
      LinearLayout imageSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageSection == null) {
        break missingId;
      }

      id = R.id.image_select_view;
      ImageButton imageSelectView = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageSelectView == null) {
        break missingId;
      }

      id = R.id.key;
      ImageView key = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.key1;
      ImageView key1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      ImageView key2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      ImageView key3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key5;
      ImageView key5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_rpt;
      ImageView keyRpt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyRpt == null) {
        break missingId;
      }

      id = R.id.key_tdt;
      ImageView keyTdt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (keyTdt == null) {
        break missingId;
      }

      id = R.id.ll_image_select_view;
      LinearLayout llImageSelectView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llImageSelectView == null) {
        break missingId;
      }

      id = R.id.looks_section;
      LinearLayout looksSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (looksSection == null) {
        break missingId;
      }

      id = R.id.no_cat_columns_view;
      EditText noCatColumnsView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noCatColumnsView == null) {
        break missingId;
      }

      id = R.id.no_decimal_view;
      EditText noDecimalView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noDecimalView == null) {
        break missingId;
      }

      id = R.id.no_prod_columns_lands_view;
      EditText noProdColumnsLandsView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noProdColumnsLandsView == null) {
        break missingId;
      }

      id = R.id.no_prod_columns_portr_view;
      EditText noProdColumnsPortrView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (noProdColumnsPortrView == null) {
        break missingId;
      }

      id = R.id.others_section;
      LinearLayout othersSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (othersSection == null) {
        break missingId;
      }

      id = R.id.print_order_view;
      CheckBox printOrderView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (printOrderView == null) {
        break missingId;
      }

      // The cast to android.widget.Switch is where a mismatched switch class in the layout would
      // surface, as ClassCastException rather than through the missing-view path.
      id = R.id.print_prices_tax_inclusion_view;
      Switch printPricesTaxInclusionView = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (printPricesTaxInclusionView == null) {
        break missingId;
      }

      id = R.id.print_summary_view;
      CheckBox printSummaryView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (printSummaryView == null) {
        break missingId;
      }

      id = R.id.printing_section;
      LinearLayout printingSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (printingSection == null) {
        break missingId;
      }

      id = R.id.progressbar_view;
      ProgressBar progressbarView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbarView == null) {
        break missingId;
      }

      id = R.id.recom_prods_theme_spinner;
      Spinner recomProdsThemeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (recomProdsThemeSpinner == null) {
        break missingId;
      }

      // A GridView is required here; a different adapter view under records_view would fail this
      // cast.
      id = R.id.records_view;
      GridView recordsView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (recordsView == null) {
        break missingId;
      }

      id = R.id.regional_characters_preset_spinner;
      Spinner regionalCharactersPresetSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (regionalCharactersPresetSpinner == null) {
        break missingId;
      }

      id = R.id.rtu;
      TextView rtu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rtu == null) {
        break missingId;
      }

      // The id constant is R.id.scrollView exactly as spelled; renaming it in the layout to
      // snake_case would also rename the constant this line uses.
      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_prices_with_tax_view;
      CheckBox showPricesWithTaxView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (showPricesWithTaxView == null) {
        break missingId;
      }

      id = R.id.show_prices_without_tax_view;
      CheckBox showPricesWithoutTaxView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (showPricesWithoutTaxView == null) {
        break missingId;
      }

      // The cast needs the Material TabLayout class; a platform or other tab widget under this id
      // fails the cast.
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView220;
      TextView textView220 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView220 == null) {
        break missingId;
      }

      id = R.id.textView22201;
      TextView textView22201 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView22201 == null) {
        break missingId;
      }

      id = R.id.textView227;
      TextView textView227 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView227 == null) {
        break missingId;
      }

      id = R.id.textView228;
      TextView textView228 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView228 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView2369;
      TextView textView2369 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2369 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView256;
      TextView textView256 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView256 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView289110;
      TextView textView289110 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView289110 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView3220;
      TextView textView3220 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3220 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView634;
      TextView textView634 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView634 == null) {
        break missingId;
      }

      id = R.id.textView63676;
      TextView textView63676 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView63676 == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every required view was found, and only
      // then is a binding object created.
      id = R.id.trans_disp_theme_spinner;
      Spinner transDispThemeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (transDispThemeSpinner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup. A root of
      // another type therefore passes every lookup and then fails with ClassCastException rather
      // than the missing-view exception.
      return new ActivityPreferenceBinding((ConstraintLayout) rootView, button223445574,
          button2234574, button24234574, button249234574, button249334574, button24934574,
          button25, button2684, button29234574, companyDetailDescView, companyDetailView,
          currencyCodeSpinner, currencySymbolSpinner, currencyView, footerDescView, footerView,
          headerAb, headerAbc, headerCl, headerCrp, headerDescView, headerPa, headerRm, headerRpt,
          headerTdt, headerVa, headerView, hourglassView, imageIdView, imageSection, imageSelectView,
          key, key1, key2, key3, key5, keyRpt, keyTdt, llImageSelectView, looksSection,
          noCatColumnsView, noDecimalView, noProdColumnsLandsView, noProdColumnsPortrView,
          othersSection, printOrderView, printPricesTaxInclusionView, printSummaryView,
          printingSection, progressbarView, recomProdsThemeSpinner, recordsView,
          regionalCharactersPresetSpinner, rtu, scrollView, showPricesWithTaxView,
          showPricesWithoutTaxView, tabLayout, textView20, textView22, textView220, textView22201,
          textView227, textView228, textView23, textView2369, textView25, textView256, textView27,
          textView289110, textView29, textView30, textView3220, textView49, textView50, textView63,
          textView634, textView63676, transDispThemeSpinner);
    }
    // Reached only through a break, so id is always one of the ids looked up above.
    // getResourceName returns the full name in package:type/entry form, for example ending in
    // id/header_ab when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here with the resource name makes a layout that lacks a required view fail at bind
    // time, naming the offending id, instead of later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
