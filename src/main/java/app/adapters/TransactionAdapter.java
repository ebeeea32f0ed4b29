/*
 * Lists transactions and lets the user reopen one. Tapping a row moves that transaction from
 * AppState's completed list to the front of the open list, then finishes the hosting activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Transaction;

public class TransactionAdapter extends BaseAdapter {
    AppState settings = AppState.getInstance();
    AppHelper helper = new AppHelper();

    private Context context;
    private ArrayList<Transaction> transactions;
    LayoutInflater inflater;


    public TransactionAdapter(Context context, ArrayList<Transaction> transactions){
        this.context = context;
        this.transactions = transactions;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view. The short id is a code cut
     * from trans_id.
     */
    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        v = inflater.inflate(R.layout.frag_compled_order, null);

        Transaction tData= transactions.get(i);
        TextView transIdView = v.findViewById(R.id.trans_id_view);
        TextView shortIdView = v.findViewById(R.id.short_trans_id_view);
        LinearLayout cont = v.findViewById(R.id.container_view);

        transIdView.setText(tData.trans_id);
        shortIdView.setText(helper.extractCodeSegment(tData.trans_id));


        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.fadeIn(view);

                // Searches the open list by item_id, so a transaction already open is not added
                // twice; in that case the toast shows text_error instead.
                boolean alreadyExists = false;
                for(Transaction trans: settings.getOpenTransactions()){
                    if(trans.item_id.equals(tData.item_id)){
                        alreadyExists = true;
                    }
                }
                if(!alreadyExists){
                    settings.getOpenTransactions().add(0, tData);
                }else{
                    helper.showToast(context, context.getString(R.string.text_error));
                }
                // Removal from the completed list happens whether or not the add did. The next
                // line casts the context to an Activity to finish it, so this adapter must be
                // built with an Activity context, or a ClassCastException is thrown.
                settings.getCompletedTransactions().remove(tData);

                ((Activity)(context)).finish();
            }
        });


        return v;
    }
}
