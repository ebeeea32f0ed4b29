/*
 * Binds each Transaction to an order card that lists its products with per-product status icons
 * and an all-done button. Taps on an ordered product pass its item id to
 * AppHelper.markProductDone. The all-done button completes the order, fades the card over 700 ms
 * and then rebinds every row. Holders are recycled, so onBindViewHolder resets the alpha,
 * visibility and product rows that earlier binds or fades changed.
 */
package app.adapters;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppLog;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

public class OrderAdapter  extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
	
	private Context context;
	private ArrayList<Transaction> transactions;
	
	
	LayoutInflater inflater;
	
	public OrderAdapter(Context context, ArrayList<Transaction> transactions) {
		super();
		this.context = context;
		this.transactions = transactions;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public void onBindViewHolder(OrderViewHolder holder, int position) {
		final AppHelper helper = new AppHelper();
		
		final Transaction tr = transactions.get(position);

        AppLog.info("tr status", tr.trans_id+" "+tr.status);

		// A row faded by fadeOutAndRefresh keeps alpha 0.1 on its recycled view, so opacity and
		// visibility are restored before the view is reused.
		holder.itemView.setVisibility(View.VISIBLE);
		holder.itemView.setAlpha(1.0f);
		holder.transIdView.setText(tr.trans_id);
		
		// description must not be null, because isEmpty is called on it. An empty text hides the
		// line.
		if (tr.description.isEmpty()) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setVisibility(View.VISIBLE);
		}
		
		holder.descView.setText(tr.description);

        // Cleared on every bind, or a recycled card would show the previous order's product rows
        // alongside the new ones.
        holder.prodsView.removeAllViews();
		ArrayList<TorraRa> transProducts = tr.trans_products;
		if (transProducts != null) {
			for (final TorraRa tp : transProducts ) {
				final String itemId = tp.item_id;
				// Inflated with no parent, so the XML root's layout params are not applied. The
				// row gets the container's default params when it is added.
				View view = inflater.inflate(R.layout.frag_order_prod, null);
				TextView nameView = view.findViewById(R.id.prod_name);
				final TextView descView = view.findViewById(R.id.desc_view);
				if (helper.isNonEmptyString(tp.description)) {
					descView.setVisibility(View.VISIBLE);
					descView.setText(tp.description);
				} else {
					descView.setVisibility(View.GONE);
				}
				final ImageView statusImage = view.findViewById(R.id.prod_status_view);

				// Tapping the status icon flashes it, shows the tick and passes the item id to
				// markProductDone. The row is not rebound, so only this icon changes.
				View.OnClickListener doneClick = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppHelper h = new AppHelper();
						holder.getAdapterPosition();
						ImageView iv = ((ImageView)view);
						h.flashPink(view);
						iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_black_24dp));
						h.markProductDone(itemId);
					}
				};

				// Tapping the product name does the same, but it fades the name and updates the
				// status icon of the same row.
				View.OnClickListener orderClick = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppHelper h = new AppHelper();
						holder.getAdapterPosition();
						h.fadeIn(view);
						statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_black_24dp));
						h.markProductDone(itemId);
					}
				};

				nameView.setText(helper.formatQuantity(tp.qty)+" "+tp.prod_name);
				nameView.setBackgroundColor(helper.parseColorOrDefault(tp.color));
				String extra = tp.extra;
				// extra picks the icon. Done shows the tick. Ordered shows an empty box and is the
				// only case that gets both tap handlers. Canceled shows the busy icon and disables
				// the name. Null or any other value shows an empty box with no handler.
				if (extra != null) {
					if (extra.equals("Done")) {
						statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_black_24dp));
					} else if (tp.extra.equals("Ordered")) {
						statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
						statusImage.setOnClickListener(doneClick);
						nameView.setOnClickListener(orderClick);
					} else if (tp.extra.equals("Canceled")) {
						statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.presence_busy));
						nameView.setEnabled(false);
					} else {
						statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
					}
				} else {
					statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));	
				}
                holder.prodsView.addView(view);
			}
		}
		
		// Only Paid, Canceled and Ordered change the card icon; any other status leaves the
		// drawable the view already shows. tr.status must not be null.
		if (tr.status.equals("Paid")) {
			holder.statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.presence_online));
		} else if (tr.status.equals("Canceled")) {
			holder.statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.presence_busy));
		} else if (tr.status.equals("Ordered")) {
			holder.statusImage.setImageDrawable(context.getResources().getDrawable(android.R.drawable.presence_away));
		}
		holder.allDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppHelper h = new AppHelper();
				// The button drops its own listener, so a second tap before the refresh cannot
				// complete the order twice; the next bind attaches a fresh one. completeOrder runs
				// at once while the fade plays.
				view.setOnClickListener(null);
				fadeOutAndRefresh(holder.itemView);
				h.completeOrder(context,  tr.item_id);
			}
		});
	}
	
	@Override
	public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.order_frag, parent, false);
		return new OrderViewHolder(itemView);
	}

	
	/**
	 * Looks up the card's child views once per inflated card, so binds skip findViewById.
	 */
	public static class OrderViewHolder extends RecyclerView.ViewHolder {
		
		TextView transIdView, descView;
		LinearLayout prodsView;
		LinearLayout containerView;
		LinearLayout llView;
		ImageView statusImage;
		Button allDoneButton;
		
		public OrderViewHolder(View itemView) {
		    super(itemView);
		    transIdView = (TextView) itemView.findViewById(R.id.trans_id);
		    descView = (TextView) itemView.findViewById(R.id.desc_view);
		    prodsView = (LinearLayout) itemView.findViewById(R.id.prods_view);
		    containerView = (LinearLayout) itemView.findViewById(R.id.container_view);
		    llView = itemView.findViewById(R.id.ll_view);
		    statusImage = (ImageView) itemView.findViewById(R.id.status_image);
		    allDoneButton = itemView.findViewById(R.id.all_done_view);
		}
	}

	// Fades the row out, then reloads the whole list.
	public void fadeOutAndRefresh(View v) {
		v.animate().alpha(0.1f).setDuration(700).setListener(new
			Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {

				try {
					// Rebinding every row lets onBindViewHolder restore the faded card's alpha to
					// 1.
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}

    /**
     * The id is the adapter position, so it names the slot rather than the transaction in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
