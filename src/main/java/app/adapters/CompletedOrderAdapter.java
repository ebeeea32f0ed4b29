/*
 * Lists completed transactions in a RecyclerView, showing the full trans_id plus either the order
 * number or a short code taken from trans_id. Tapping a row starts a collapse animation, removes
 * the transaction through AppHelper, and hands syncIfOnline an order_remove message that carries
 * only the item_id. Both the tap and the last animation frame call refreshList to redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Transaction;

public class CompletedOrderAdapter extends RecyclerView.Adapter<CompletedOrderAdapter.DoneOrderViewHolder> {

    AppHelper helper = new AppHelper();
    AppState settings = AppState.getInstance();

    private Context context;
    private ArrayList<Transaction> transactions;
    LayoutInflater inflater;

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text and listeners.
     */
    public static class DoneOrderViewHolder extends RecyclerView.ViewHolder {
        TextView transIdView, shortTransIdView;
        ImageView statusImage;
        LinearLayout llView;

        public DoneOrderViewHolder(View v) {
            super(v);
            transIdView = v.findViewById(R.id.trans_id);
            shortTransIdView = v.findViewById(R.id.short_trans_id_view);
            statusImage = v.findViewById(R.id.status_image);
            llView = v.findViewById(R.id.ll_view);
        }
    }

    public CompletedOrderAdapter(Context context, ArrayList<Transaction> transactions){
        this.context = context;
        this.transactions = transactions;
        inflater = LayoutInflater.from(context);
    }

    // shrinks the view to zero height, then hides it and restores its height
    public void collapseView(final View v) {
        // Uses the last measured height, so the view must already have been laid out. An
        // unmeasured view gives 0, and the animation then has zero duration.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden and its height is restored. The holder can
                // be bound again later, and the bind makes it visible at full height.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = initialHeight;
                    refreshList();
                }else{
                    // Height shrinks linearly with time: a 200 px row at 0.25 is 200 - 50 = 150
                    // px.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight *interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration in ms equals the height in dp. For example, a 120 px row at density 2 collapses
        // in 60 ms.
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    public void onBindViewHolder(DoneOrderViewHolder holder, int position) {

        Transaction trans = transactions.get(position);
        String itemId =trans.item_id;

        // A reused holder may still be GONE from an earlier collapse, so each bind makes it
        // visible again.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.transIdView.setText(trans.trans_id);
        String shortID = helper.extractCodeSegment(trans.trans_id);

        // An empty orderNum falls back to the code cut from trans_id. A null orderNum would throw
        // here.
        if(!trans.orderNum.isEmpty()){
            holder.shortTransIdView.setText(trans.orderNum);
        }else{
            holder.shortTransIdView.setText(shortID);
        }

        holder.llView.requestFocus();
        holder.llView.clearFocus();

        holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // itemId was captured at bind time, so the removal and the message target the
                // transaction this row showed when it was bound.
                AppHelper helper = new AppHelper();
                helper.fadeIn(view);
                collapseView(holder.itemView);

                helper.removeTransaction(itemId);

                // The payload is a Transaction with only item_id set. It is serialized to JSON,
                // wrapped in a Message, and that Message is serialized again.
                Gson gson = new Gson();
                Transaction txn = new Transaction();
                txn.item_id = itemId;
                Message msg = new Message(context, gson.toJson(txn));
                helper.syncIfOnline(context, "order_remove", gson.toJson(msg));

                refreshList();
            }
        });
    }

    @Override
    public DoneOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.frag_done_order, parent, false);
        return new DoneOrderViewHolder(view);
    }

    void refreshList() {
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
