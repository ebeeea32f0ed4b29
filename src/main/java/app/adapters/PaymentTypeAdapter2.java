/*
 * Shows payment types as tappable rows. A tap slides the row away when an amount is still due,
 * then broadcasts the chosen type's id. Outside self-order-station mode, a permitted long press
 * turns on the shared sorting mode in AppState, which shows move buttons whose listeners lead to
 * move. move reorders the in-memory list, and saveOrder later writes each type's list index to the
 * repository and schedules a sync. The changed flag links the two, so a save does work only after
 * the order was altered or a save was forced.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditPaymTypeActivity;
import pl.garlator.cashsalepos.models.PaymentType;

public class PaymentTypeAdapter2 extends RecyclerView.Adapter<PaymentTypeAdapter2.PaymentViewHolder> {
	
	private Context context;
	private ArrayList<PaymentType> paymentTypes;
	
	/**
	 * Shared singleton: sorting mode and operating mode are read from it on every bind, so all
	 * rows follow one global setting.
	 */
	AppState settings = AppState.getInstance();
	AppHelper helper = new AppHelper();
	
	/**
	 * Set by every reorder or forced save and cleared by saveOrder, so a pending delayed save is
	 * skipped if an earlier one already wrote the order.
	 */
	boolean changed;

    public PaymentTypeAdapter2(Context context, ArrayList<PaymentType> paymentTypes) {
        this.context = context;
        this.paymentTypes = paymentTypes;
    }
	
	// Moves the type one place up or down, then saves the new order after a delay.
	public void move(PaymentType type, boolean isMoveUp) {
		// Example with [A, B, C]: moving B up gives pos 0, removal leaves [A, C], and insertion
		// gives [B, A, C]. Moving C down clamps pos 3 to 2, so the list is unchanged. pos is taken
		// before removal, and a one-step move still lands on the right index.
		int pos = paymentTypes.indexOf(type);
		AppLog.info("POS", "POS: "+pos);
		if (isMoveUp) {
            pos--;
            if (pos < 0) {
               pos = 0;
            }
		} else {
			pos++;
			if (pos > paymentTypes.size() - 1) {
				pos = paymentTypes.size() - 1;
			}
		}
		// If type is not in the list, indexOf gave -1, remove does nothing, and the type is
		// inserted at index 0.
		paymentTypes.remove(type);
		paymentTypes.add(pos, type);
        changed = true;
		refreshList();
        // Each move posts its own save one second later. The first to run writes the current order
        // and clears changed, so later ones do nothing unless another move came after it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveOrder();
            }
        }, 1000);
	}

    @Override
    public void onBindViewHolder(final PaymentViewHolder holder, final int position) {
		holder.payTypeButton.setText(paymentTypes.get(position).paym_type_name);
		holder.payTypeName.setText(paymentTypes.get(position).paym_type_name);
        holder.container.setBackgroundColor(helper.parseColorOrDefault(paymentTypes.get(position).color));

		final String itemId = paymentTypes.get(position).item_id;
		final PaymentType type = paymentTypes.get(position);

		ArrayList<View> list = new ArrayList<View>();
		list.add(holder.payTypeButton);
        helper.loadImageInto(context, paymentTypes.get(position).image_id, holder.imageView, list, true, false);

		View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            	// context must be an Activity, because its window manager supplies the screen
            	// width. With a non-zero amount due, the row slides left by the full width and up
            	// 100 px. The broadcast below is sent whatever the amount.
            	if (settings.getCurrentTransaction().to_pay !=0 ) {

                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                    final Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;

                    Animation animation = new TranslateAnimation(0.0f, -screenWidth, 0.0f, -100.0f);
                    animation.setDuration(500);
                    animation.setFillAfter(false);

                    holder.layout.bringToFront();
                    holder.layout.startAnimation(animation);
                    helper.fadeIn(view);
                }
                CashBroadcaster cb = new CashBroadcaster(context);
                cb.sendPaymAdd(itemId);
            }
        };

        holder.payTypeButton.setOnClickListener(clickListener);
        holder.imageView.setOnClickListener(clickListener);

		// In self-order-station mode none of the long-press, sorting or edit handlers are
		// attached, and the name label and move panel are not touched.
		if (!settings.getMode().equals("self_order_station")) {
            // The name label shows only when the type has an image id.
            if (!helper.isNonEmptyString(type.image_id)) {
                holder.payTypeName.setVisibility(View.GONE);
            } else {
                holder.payTypeName.setVisibility(View.VISIBLE);
            }

            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Sorting mode opens only with the "manage_editables" permission. Returning
                    // true consumes the long press, so the tap handler does not run on
                    // release.
                    if (helper.checkOperatorPermission(context, "manage_editables")) {
                        helper.showToast(context, "Edit Sorting");
                        settings.setSortingMode(true);
                        holder.moveView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_green_light));
                        refreshList();
                    }
                    return true;
                }
            };

            holder.payTypeButton.setOnLongClickListener(longClickListener);
            holder.imageView.setOnLongClickListener(longClickListener);

            // The move listeners keep this adapter, holder and type, so a move acts on the type
            // bound here.
            MoveUpListener moveUpListener = new MoveUpListener(this, holder, type);
            MoveDownListener moveDownListener = new MoveDownListener(this, holder, type);

            holder.moveUpButton.setOnClickListener(moveUpListener);
            holder.moveDownButton.setOnClickListener(moveDownListener);

            View.OnClickListener sortingClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving sorting mode saves at once. Setting changed first makes saveOrder
                    // write even if no move was made.
                    helper.fadeIn(view);
                    settings.setSortingMode(false);
                    refreshList();
                    changed = true;
                    saveOrder();
                }
            };

            holder.exitSortingButton.setOnClickListener(sortingClickListener);

            View.OnClickListener editPaymentTypeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    helper.fadeIn(view);

                    // The order is written before the edit screen opens.
                    changed = true;
                    saveOrder();

                    Intent intent = new Intent(context, EditPaymTypeActivity.class);
                    intent.putExtra("id", type.item_id);
                    context.startActivity(intent);
                }
            };

            holder.editPaymButton.setOnClickListener(editPaymentTypeClickListener);

            if (settings.isSortingMode()) {
                holder.moveView.setVisibility(View.VISIBLE);
                // Position 0 hides move-up and the last position hides move-down; INVISIBLE keeps
                // their space. In a one-item list the first branch wins, so move-down stays
                // visible and move clamps back to index 0.
                if (position == 0) {
                    holder.moveUpButton.setVisibility(View.INVISIBLE);
                    holder.moveDownButton.setVisibility(View.VISIBLE);
                } else if (position == paymentTypes.size()-1) {
                    holder.moveUpButton.setVisibility(View.VISIBLE);
                    holder.moveDownButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.moveUpButton.setVisibility(View.VISIBLE);
                    holder.moveDownButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.moveView.setVisibility(View.GONE);
            }
        }

        GradientDrawable d;
        if (settings.getMode().equals("self_order_station")) {
            d = (GradientDrawable) context.getResources().getDrawable(R.drawable.layout_bg_self);
        } else {
            d = (GradientDrawable) context.getResources().getDrawable(R.drawable.layout_round_bg);
        }
        // mutate gives this row its own drawable state; without it, setColor would recolour every
        // view sharing the resource. This background replaces the plain colour set earlier in this
        // bind.
        d = (GradientDrawable) d.mutate();
        d.setColor(helper.parseColorOrDefault(paymentTypes.get(position).color));
        holder.container.setBackground(d);
	}
	
	@Override
	public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.frag_pay_type, parent, false);
		return new PaymentViewHolder(itemView);
	}

	// Stores the list positions as position indexes and schedules a sync of the changed types.
	public void saveOrder() {

		AppLog.info("Adapter", "save(): shouldSave: "+changed);

		if (changed) {
			changed = false;
			ProviderRepository repo = new ProviderRepository(context);
			// Each stored type whose item_id matches a listed type gets that type's list index as
			// position_index. Stored types absent from the list keep their old index and are not
			// synced.
			ArrayList<PaymentType> originTypes = repo.listPaymentTypes("", "", false, false);

			ArrayList<String> ids = new ArrayList<>();

			for (PaymentType originType : originTypes) {
				for (PaymentType newType : paymentTypes) {
					if (newType.item_id.equals(originType.item_id)) {
						originType.position_index = paymentTypes.indexOf(newType);
						repo.updatePaymentType(originType, true);
						ids.add(originType.item_id);
					}
				}
			}

			// Only the ids that were actually updated are passed to the sync.
			helper.scheduleSync(context, ids, "sync_post_payment_types");
		}
	}

	/**
	 * Rebinds every row after reorders and sorting-mode changes, so the move buttons and positions
	 * redraw.
	 */
	public void refreshList() {
		notifyDataSetChanged();
	}
    
    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
		
		Button payTypeButton, moveUpButton, moveDownButton, exitSortingButton, editPaymButton;
		ImageButton imageView;
		TextView payTypeName;
		ConstraintLayout layout, container;
		ConstraintLayout moveView;
		
		public PaymentViewHolder(View itemView) {
			super(itemView);
			payTypeButton = (Button) itemView.findViewById(R.id.pay_type_button);
			payTypeName = (TextView) itemView.findViewById(R.id.pay_type_name);
			imageView = (ImageButton) itemView.findViewById(R.id.image_view);
			layout = (ConstraintLayout) itemView.findViewById(R.id.ll);
			container = (ConstraintLayout) itemView.findViewById(R.id.container);
			moveUpButton = itemView.findViewById(R.id.move_up_view);
			moveDownButton = itemView.findViewById(R.id.move_down_view);
			exitSortingButton = itemView.findViewById(R.id.exit_sorting_view);
			editPaymButton = itemView.findViewById(R.id.edit_paym_view);
			moveView = itemView.findViewById(R.id.move_view);
		}
	}


    /**
     * The id is the position, so it follows the slot, not the payment type, and changes when move
     * reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return paymentTypes.size();
    }
}
