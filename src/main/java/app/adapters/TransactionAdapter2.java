/*
 * Shows in-progress orders in a RecyclerView, each row with the full transaction id and a short
 * label, and completes an order when its row is tapped. A tap fades the row, starts collapseView
 * on it, tells AppHelper to complete the order, asks the activity's completed_orders_view list to
 * redraw, and refreshes this adapter. The collapse leaves the row GONE at its original height, so
 * onBindViewHolder resets visibility to VISIBLE whenever a holder is bound again.
 */
package app.adapters;

import android.app.Activity;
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

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Transaction;

public class TransactionAdapter2 extends RecyclerView.Adapter<TransactionAdapter2.TransactionViewHolder> {

    private Context context;
    LayoutInflater inflater;
    private ArrayList<Transaction> transactions;
    AppHelper appHelper = new AppHelper();
    AppState settings = AppState.getInstance();

    public TransactionAdapter2(Context context, ArrayList<Transaction> transactions) {

        this.context = context;
        this.transactions = transactions;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shrinks a view's height from its measured value to zero, then hides it and restores the
     * height.
     */
    public void collapseView(final View view){

        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                // At the final frame the view is made GONE and its height reset, so its layout
                // params are ready if the view is reused; then the adapter refreshes.
                if(interpolatedTime == 1){
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = initialHeight;
                    refresh();
                }else{
                    // Height falls linearly with time; for example, at 200 px and interpolatedTime
                    // 0.25 the height is 200 - 50 = 150 px.
                    view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };
        // Duration scales with height in dp, one millisecond per dp; for example, 300 px at
        // density 2.0 gives 150 ms.
        int duration = (int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        view.startAnimation(a);

    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View transView = LayoutInflater.from(context).inflate(R.layout.frag_in_progress_order, parent, false);
        return new TransactionViewHolder(transView);
    }

    void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {

        final Transaction trans = transactions.get(position);
        final String itemId = trans.item_id;
        holder.itemView.setVisibility(View.VISIBLE);
        holder.transId.setText(trans.trans_id);

        String shortTransIdStr = this.appHelper.extractCodeSegment(trans.trans_id);

        // The order number is shown when it is non-empty; otherwise the short code taken from
        // trans_id is shown instead.
        if (!trans.orderNum.isEmpty()) {
            holder.shortTransId.setText(trans.orderNum);
        } else {
            holder.shortTransId.setText(shortTransIdStr);
        }



        holder.container.requestFocus();
        holder.container.clearFocus();

        holder.container.setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View view) {

                AppHelper aph = new AppHelper();
                aph.fadeIn(view);

                // The collapse runs on the whole row and is not awaited, so the order is completed
                // and the lists refreshed while it animates.
                collapseView(holder.itemView);

                aph.completeOrder(context, itemId);
                // The cast and lookup assume the context is an Activity whose layout holds
                // completed_orders_view. If not, the exception is printed and this list still
                // refreshes below.
                try{
                    Activity act = (Activity) context;

                    RecyclerView rvDone = (RecyclerView) act.findViewById(R.id.completed_orders_view);
                    rvDone.getAdapter().notifyDataSetChanged();

                }catch(Exception ex){
                    ex.printStackTrace();
                }

                refresh();
            }
        });

    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row's views found when onCreateViewHolder inflates the row.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView transId;
        TextView shortTransId;
        ImageView statusImage;
        LinearLayout container;

        public TransactionViewHolder(final View itemView) {

            super(itemView);

            this.transId = (TextView) itemView.findViewById(R.id.trans_id);
            this.shortTransId = (TextView) itemView.findViewById(R.id.short_trans_id_view);
            this.statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            this.container = itemView.findViewById(R.id.ll_view);

        }
    }
}
