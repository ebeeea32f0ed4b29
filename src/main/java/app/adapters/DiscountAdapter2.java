package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.ApplyDiscountActivity;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.TransDiscount;

/**
 * DiscountAdapter2
 *
 * Adapter for displaying and managing available and applied discounts in a RecyclerView.
 * Supports dynamic UI updates, editability checks, and state management.
 *
 * Responsibilities:
 * - Bind Discount or TransDiscount objects to the UI
 * - Handle clicks, focus, and animations for applying/removing discounts
 * - Validate input for amount and percentages
 */
public class DiscountAdapter2 extends RecyclerView.Adapter<DiscountAdapter2.DiscountViewHolder> {

  // Ref to global session state (used to update available vs applied discounts)
  AppState session = AppState.getInstance();
  // Utility methods
  AppHelper utils = new AppHelper();
  // Android app context for views and events
  private Context context;
  // List of Discount or TransDiscount objects depending on 'mode'
  private ArrayList<Object> items;
  // UI mode, either "discounts" or "trans_discounts"
  private String mode;

  /**
   * Constructor
   *
   * @param context The application or fragment context for views and UI updates
   * @param items The list of discounts or transaction discounts to display
   * @param mode Rendering mode, "discounts" for available, "trans_discounts" for applied
   */
  public DiscountAdapter2(Context context, ArrayList<Object> items, String mode) {
    this.context = context;
    this.items = items;
    this.mode = mode;
  }

  /**
   * Parse current entered discount amount and apply it to the relevant discount object.
   * Updates the view to reflect the new value and enforces validation rules.
   *
   * @param holder The current ViewHolder with input field
   * @param discount The general discount reference (or null if not available)
   * @param trans_discount The transaction discount reference (or null if not an applied discount)
   */
  public void applyEnteredAmount(
        final DiscountViewHolder holder, Discount discount, TransDiscount trans_discount) {

    // Math.abs turns "-150" into 150. For a percent discount that is then capped to 100, and the
    // field shows "100.0".
    String inputAmount = holder.amountView.getText().toString();
    double amount = utils.parseDoubleOrZero(inputAmount);
    amount = Math.abs(amount);

    // From onBindViewHolder, discount is non-null only in "discounts" mode and trans_discount only
    // in "trans_discounts" mode.
    if (discount != null) {
      if (discount.calculation.equals("percent")) { // Prevent percentages > 100
        if (amount > 100) {
          amount = 100;
        }
      }

      // Empty text or an amount of zero returns before anything is stored, and the field keeps
      // what was typed.
      if (inputAmount.isEmpty() || amount == 0) {
        return;
      }

      if (mode.equals("discounts")) {
        discount.preset_amount = amount;
      } else if (mode.equals("trans_discounts")) {
        trans_discount.amount = amount;
      }

      holder.amountView.setText("" + amount);
    } else {
      if (trans_discount.calculation.equals("percent")) { // Prevent percentages > 100
        if (amount > 100) {
          amount = 100;
        }
      }

      if (inputAmount.isEmpty() || amount == 0) {
        return;
      }

      if (mode.equals("discounts")) {
        trans_discount.preset_amount = amount;
      } else if (mode.equals("trans_discounts")) {
        trans_discount.amount = amount;
      }

      holder.amountView.setText("" + amount);
    }
  }

  /**
   * Called by the RecyclerView to display data at the specified position.
   * Configures UI fields, adds click listeners, and handles state/animation.
   *
   * @param holder The ViewHolder which should be updated
   * @param position The position of the data item in the list
   */
  @Override
  public void onBindViewHolder(final DiscountViewHolder holder, final int position) {
    final Discount _discount;
    final TransDiscount _trans_discount;

    // Render styling and field values for available (applicable) discount
    if (mode.equals("discounts")) {
      // In "discounts" mode items must hold Discount objects, otherwise this cast throws
      // ClassCastException. The same applies to TransDiscount in "trans_discounts" mode.
      _discount = (Discount) items.get(position);
      _trans_discount = null;
      holder.discNameView.setText(_discount.disc_name);
      holder.descView.setVisibility(View.GONE);

      // Logic for editability
      if (_discount.editability.equals("open")) {
        holder.amountView.setVisibility(View.VISIBLE);
        holder.presetAmountView.setVisibility(View.GONE);
        holder.amountView.setText("");
      } else if (_discount.editability.equals("preset")) {
        holder.amountView.setVisibility(View.GONE);
        holder.presetAmountView.setVisibility(View.VISIBLE);
        holder.presetAmountView.setText(utils.formatAmount(_discount.preset_amount));
      }

      if (_discount.calculation.equals("percent")) { // Show percent marker
        holder.percentMarker.setVisibility(View.VISIBLE);
      } else if (_discount.calculation.equals("value")) { // Hide percent marker
        holder.percentMarker.setVisibility(View.GONE);
      }

      if (_discount.scope.equals("product")) { // Style product-specific discounts
        holder.containerView.setBackgroundColor(
              context.getResources().getColor(android.R.color.holo_purple));
      }
    } else if (mode.equals("trans_discounts")) { // Render styling for applied discount
      _discount = null;
      _trans_discount = (TransDiscount) items.get(position);
      holder.discNameView.setText(_trans_discount.disc_name + "");

      if (_trans_discount.editability.equals("open")) {
        holder.amountView.setVisibility(View.VISIBLE);
        holder.presetAmountView.setVisibility(View.GONE);
        // For applied discounts both the open and the preset layout show the transaction amount,
        // not preset_amount.
        holder.amountView.setText(utils.formatAmount(_trans_discount.amount));
      } else if (_trans_discount.editability.equals("preset")) {
        holder.amountView.setVisibility(View.GONE);
        holder.presetAmountView.setVisibility(View.VISIBLE);
        holder.presetAmountView.setText(utils.formatAmount(_trans_discount.amount));
      }

      if (_trans_discount.calculation.equals("percent")) { // Show percent marker
        holder.percentMarker.setVisibility(View.VISIBLE);
      } else if (_trans_discount.calculation.equals("value")) { // Hide percent marker
        holder.percentMarker.setVisibility(View.GONE);
      }

      if (_trans_discount.scope.equals("product")) { // Show attached product description
        holder.descView.setVisibility(View.VISIBLE);
        holder.descView.setText(
              context.getString(R.string.text_for, _trans_discount.discounted_obj_desc));
      } else {
        holder.descView.setVisibility(View.GONE); // (Otherwise hide description)
      }

      holder.containerView.setBackgroundColor(
            context.getResources().getColor(android.R.color.holo_blue_dark));
    } else {
      _discount = null;
      _trans_discount = null;
    }

    // Click handler for apply/remove discounts (flow depends on "mode" state above)
    View.OnClickListener clickListener =
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              utils.fadeIn(view);
              view.clearFocus(); // Clear any input field focus

              // Try to hide keyboard if present (for discount entry)
              try {
                ApplyDiscountActivity activity = (ApplyDiscountActivity) context;
                InputMethodManager imm =
                      (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
              } catch (Exception ex) {
              }

              AppLog.log("");

              if (mode.equals("discounts")) { // Attempt to *add* a transaction discount
                // This clears the red marker left by an earlier invalid attempt.
                holder.amountView.setBackgroundColor(Color.TRANSPARENT);
                double amount = 0;

                // An open amount is read straight from the field here rather than through
                // applyEnteredAmount, so no Math.abs is applied. A typed "-5" stays negative and
                // is rejected below.
                if (_discount.editability.equals("open")) { // Get entered amount
                  String inputAmount = holder.amountView.getText().toString();
                  amount = utils.parseDoubleOrZero(inputAmount);
                } else if (_discount.editability.equals("preset")) { // Or use preset
                  amount = _discount.preset_amount;
                }

                // Enforce maximum percent
                if (_discount.calculation.equals("percent")) {
                  if (amount > 100) {
                    amount = 100;
                  }
                }

                // A zero or negative amount, including the parse result of an empty field, adds
                // nothing. The field is marked red and refocused instead.
                if (amount > 0) { // Apply if valid
                  final ApplyDiscountActivity activity = (ApplyDiscountActivity) context;

                  // Each tap creates a new entry with a value from generateUuid(), so applying the
                  // same discount twice adds two entries.
                  final TransDiscount trans_discount =
                        new TransDiscount(
                              session.getCurrentTransaction().trans_id,
                              utils.generateUuid(),
                              _discount.item_id,
                              _discount.disc_name,
                              _discount.scope,
                              _discount.calculation,
                              _discount.editability,
                              _discount.taxation,
                              _discount.preset_amount,
                              amount,
                              _discount.deleted_at,
                              _discount.updated_at,
                              _discount.upd_abs);

                  trans_discount.ti_id = session.getCurrentTransaction().item_id;
                  trans_discount.discounted_obj_id = activity.discountedObjectId;
                  trans_discount.discounted_obj_desc = activity.discountedObjectDesc;

                  // Add transaction discount to global session discounts
                  session.getTransDiscounts().add(0, trans_discount);

                  // Calculate screen size, then animate the container for feedback
                  Display display = activity.getWindowManager().getDefaultDisplay();
                  Point size = new Point();
                  display.getSize(size);
                  int dx = size.x;

                  // The row slides from -30 px to the full screen width over 300 ms. For example,
                  // on a 1080 px wide display it moves from -30 to 1080. fillAfter is false, so
                  // the row snaps back, and the list is reloaded only when the animation ends.
                  Animation animation = new TranslateAnimation(-30, dx, 0, 0);
                  animation.setDuration(300);
                  animation.setFillAfter(false);
                  animation.setAnimationListener(
                        new Animation.AnimationListener() {
                          @Override
                          public void onAnimationStart(Animation animation) {}

                          @Override
                          public void onAnimationEnd(Animation animation) {
                            activity.loadAppliedDiscounts();
                          }

                          @Override
                          public void onAnimationRepeat(Animation animation) {}
                        });

                  holder.containerView.startAnimation(animation);
                } else {
                  holder.amountView.setBackgroundColor(Color.RED); // Mark as invalid
                  holder.amountView.requestFocus();
                }
              } else if (mode.equals("trans_discounts")) { // Remove an applied discount

                final ApplyDiscountActivity activity = (ApplyDiscountActivity) context;
                TransDiscount trans_discount = null;

                // Find relevant discount by ID
                for (TransDiscount td : session.getTransDiscounts()) {
                  if (td.item_id.equals(_trans_discount.item_id)) {
                    trans_discount = td;
                  }
                }

                // Remove from global and local list
                if (trans_discount != null) {
                  session.getTransDiscounts().remove(trans_discount);
                  // ArrayList.remove(Object) uses equals(), so this only removes something if
                  // items holds that same object or an equal one.
                  items.remove(trans_discount);
                }

                // Animate discount view out
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int dx = size.x;

                Animation animation = new TranslateAnimation(0, dx, 0, 0);
                animation.setDuration(300);
                animation.setFillAfter(false);

                animation.setAnimationListener(
                      new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                          // The click listener is dropped as soon as the slide starts, so a second
                          // tap during the 300 ms cannot run the removal again.
                          holder.containerView.setOnClickListener(null);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                          // The notify waits until the animation ends, so the row stays on screen
                          // while it slides out.
                          DiscountAdapter2.super.notifyDataSetChanged();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                      });

                holder.containerView.startAnimation(animation);
              }
            }
          };

    // Listen for click on the main container
    holder.containerView.setOnClickListener(clickListener);
    holder.presetAmountView.setOnClickListener(clickListener);

    // Keep the amount input and global state in sync when the user submits or blurs
    holder.amountView.setOnEditorActionListener(
          new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // Because && binds tighter than ||, the three Enter checks form one group. Only
              // ACTION_DOWN counts, so the matching key-up of the same Enter press is not handled
              // a second time.
              if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { // Apply typed new amount
                applyEnteredAmount(holder, _discount, _trans_discount);
                v.clearFocus();

                // Attempt to hide keyboard
                try {
                  ApplyDiscountActivity activity = (ApplyDiscountActivity) context;
                  InputMethodManager imm =
                        (InputMethodManager)
                              activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {
                }

                return true; // Event consumed
              }
              return false; // Let system handle if not processed here
            }
          });

    // Update global state whenever the field gains or loses focus
    holder.amountView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              // This runs on both gaining and losing focus. On gain it rewrites the field's
              // current value in normalized form.
              applyEnteredAmount(holder, _discount, _trans_discount);
            }
          });
  }

  /**
   * Called when the RecyclerView needs a new ViewHolder of the given type.
   * Inflates the view for a new discount list item.
   *
   * @param parent The ViewGroup into which the new View will be added
   * @param viewType The view type of the new View
   * @return A new ViewHolder that holds a View of the given view type
   */
  @Override
  public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The layout must contain every id looked up in DiscountViewHolder. findViewById returns null
    // for an id it does not find.
    View view =
          LayoutInflater.from(context).inflate(R.layout.frag_manage_discounts, parent, false);
    return new DiscountViewHolder(view);
  }

  /**
   * Returns the total number of items in the data set held by the adapter.
   *
   * @return The total number of items in this adapter
   */
  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Returns an ID for an item in the adapter.
   * Here, the position is used as the item id.
   *
   * @param position The position of the item within the adapter's data set
   * @return The id of the item at the specified position
   */
  @Override
  public long getItemId(int position) {
    // The id is the position, so ids shift whenever an entry is inserted at the front or removed.
    return position;
  }

  /**
   * ViewHolder class for holding all views and logic for a single Discount item.
   * Defines and caches all UI fields for easier rendering and updates.
   */
  public static class DiscountViewHolder extends RecyclerView.ViewHolder {

    // Description text (e.g., product context)
    TextView descView;
    // Discount name
    TextView discNameView;
    // Preset/calculated amount (for non-open editability)
    TextView presetAmountView;
    // Percent indicator marker
    TextView percentMarker;
    // Entire container
    LinearLayout containerView, llView;
    // Input field for open-amount discounts
    EditText amountView;

    /**
     * Construct the ViewHolder for a Discount item.
     * Binds references to UI views for efficient access and updates.
     *
     * @param view The root view of the discount layout
     */
    public DiscountViewHolder(View view) {
      super(view);
      descView = (TextView) view.findViewById(R.id.desc_view);
      discNameView = (TextView) view.findViewById(R.id.disc_name_view);
      presetAmountView = (TextView) view.findViewById(R.id.preset_amount_view);
      percentMarker = (TextView) view.findViewById(R.id.percent_marker);
      containerView = (LinearLayout) view.findViewById(R.id.container_view);
      llView = (LinearLayout) view.findViewById(R.id.ll_view);
      amountView = (EditText) view.findViewById(R.id.amount_view);
    }
  }
}
