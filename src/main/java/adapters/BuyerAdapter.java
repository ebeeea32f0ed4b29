/*
 * Feeds a list widget with one text row per Buyer from the list given at construction, reading
 * that list object directly. getCount reports its size, and getView builds each row and wires its
 * tap.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.models.Buyer;

import app.util.AppHelper;
import app.util.AppState;

/**
 * Buyers to pick for the current sale. A tap makes the buyer the sale's buyer in AppState and
 * closes the screen with RESULT_OK; the callers read the buyer back from AppState.
 */
public class BuyerAdapter extends BaseAdapter
{
    AppHelper utils = new AppHelper();

    private Context context;
    private ArrayList<Buyer> items;

    /**
     * context must be an Activity, because a tap casts it to set the result and finish.
     */
    public BuyerAdapter(Context context, ArrayList<Buyer> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final Buyer buyer = items.get(position);
        // A new TextView is made on each call and convertView is not reused, so each row gets its
        // own listener bound to its own buyer.
        TextView rowView = new TextView(context);
        rowView.setPadding(10, 10, 10, 10);
        rowView.setTextSize(18);
        // Three lines: ident and name, then detail, then the balance through formatMoney.
        rowView.setText(buyer.ident + " " + buyer.name + "\n" + buyer.detail + "\n" + utils.formatMoney(buyer.balance));

        rowView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                utils.fadeIn(v);
                // The buyer goes into AppState before finish, so it is already in place when the
                // caller handles RESULT_OK.
                AppState.getInstance().setSelectedBuyer(buyer);
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
        });

        return rowView;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
}
