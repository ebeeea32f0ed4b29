/*
 * Holds final references to the views of a data-binding layout, among them grids, text fields, a
 * RecyclerView, a HorizontalScrollView and a MultiSlider. Because it is abstract and extends
 * ViewDataBinding, it can only be created through a subclass, which must pass every view to the
 * protected constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and then stores each view in its field. It does no lookups or checks of
 * its own.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.apptik.widget.MultiSlider;

public abstract class GenericLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final GridView firstGrid;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  @NonNull
  public final GridView secondGrid;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView secondImage;

  /**
   * Typed HorizontalScrollView despite the plain field name, so it scrolls sideways and offers the
   * horizontal scroll methods rather than those of ScrollView.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final GridView thirdGrid;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText firstEditText;

  /**
   * MultiSlider comes from the io.apptik.widget library rather than the platform.
   */
  @NonNull
  public final MultiSlider multiSlider;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView sixthText;

  /**
   * fourthButton and fifthButton come late in the parameter list, far from firstButton through
   * thirdButton, so counting buttons by position alone will mislead.
   */
  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final TextView seventeenthText;

  @NonNull
  public final TextView eighteenthText;

  /**
   * Arguments map to fields by position only. Many share the TextView, LinearLayout or Button
   * type, so swapping two of them still compiles and silently binds the wrong views. A subclass
   * must pass them in exactly this order.
   */
  protected GenericLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView primaryImage, Button firstButton, Button secondButton, Button thirdButton,
      TextView firstText, LinearLayout firstLayout, GridView firstGrid, TextView secondText,
      ConstraintLayout firstConstraintLayout, ConstraintLayout secondConstraintLayout,
      ConstraintLayout thirdConstraintLayout, GridView secondGrid, LinearLayout secondLayout,
      TextView thirdText, ImageView secondImage, HorizontalScrollView scrollView,
      ImageButton imageButton, ImageView thirdImage, ConstraintLayout fourthConstraintLayout,
      GridView thirdGrid, TextView fourthText, LinearLayout thirdLayout, RecyclerView recyclerView,
      EditText firstEditText, MultiSlider multiSlider, EditText secondEditText,
      LinearLayout fourthLayout, TextView fifthText, LinearLayout fifthLayout, TextView sixthText,
      Button fourthButton, Button fifthButton, TextView seventhText, TextView eighthText,
      TextView ninthText, TextView tenthText, TextView eleventhText, TextView twelfthText,
      TextView thirteenthText, TextView fourteenthText, TextView fifteenthText,
      LinearLayout sixthLayout, LinearLayout seventhLayout, TextView sixteenthText,
      TextView seventeenthText, TextView eighteenthText) {
    // Java requires the super call first. _localFieldCount goes straight to ViewDataBinding, which
    // uses it as the number of observable local fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment runs once, and since every field is final, a binding keeps these views for
    // its whole life.
    this.primaryImage = primaryImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstText = firstText;
    this.firstLayout = firstLayout;
    this.firstGrid = firstGrid;
    this.secondText = secondText;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.secondGrid = secondGrid;
    this.secondLayout = secondLayout;
    this.thirdText = thirdText;
    this.secondImage = secondImage;
    this.scrollView = scrollView;
    this.imageButton = imageButton;
    this.thirdImage = thirdImage;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.thirdGrid = thirdGrid;
    this.fourthText = fourthText;
    this.thirdLayout = thirdLayout;
    this.recyclerView = recyclerView;
    this.firstEditText = firstEditText;
    this.multiSlider = multiSlider;
    this.secondEditText = secondEditText;
    this.fourthLayout = fourthLayout;
    this.fifthText = fifthText;
    this.fifthLayout = fifthLayout;
    this.sixthText = sixthText;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.sixteenthText = sixteenthText;
    this.seventeenthText = seventeenthText;
    this.eighteenthText = eighteenthText;
  }
}
