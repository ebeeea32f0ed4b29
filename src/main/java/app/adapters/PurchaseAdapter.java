/*
 * RecyclerView adapter over the purchase list given at construction. onCreateViewHolder makes a
 * bare padded TextView, and onBindViewHolder fills it for the purchase at that position and sets
 * its tap handler. The list object is read directly, so getItemCount and the rows follow its
 * current contents.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.PurchaseEditActivity;
import pl.garlator.cashsalepos.models.Purchase;

import app.util.AppHelper;

/**
 * The purchases list (AppHelper.showPurchaseList): a row per purchase with its date, notes, state
 * and gross sum; a tap opens it in PurchaseEditActivity as "purchase_json".
 */
public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.ViewHolder>
{
    AppHelper utils = new AppHelper();
    private Context context;
    private ArrayList<Purchase> items;

    public PurchaseAdapter(Context context, ArrayList<Purchase> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rows are plain TextViews built in code rather than inflated from a layout.
        TextView textView = new TextView(context);
        textView.setPadding(16, 24, 16, 24);
        textView.setTextSize(16);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final Purchase purchase = items.get(position);
        // The label depends on received: when isNonEmptyString(received) holds the row says
        // received, otherwise it says open.
        String state = context.getString(utils.isNonEmptyString(purchase.received) ? R.string.text_received_purchase : R.string.text_open_purchase);
        // Row text is created, state and the formatted gross sum, separated by two spaces, with
        // notes on a second line only when they are non-empty.
        holder.textView.setText(purchase.created + "  " + state + "  " + utils.formatMoney(purchase.with_tax_sum)
                + (utils.isNonEmptyString(purchase.notes) ? "\n" + purchase.notes : ""));
        // The listener is set on every bind, so a recycled holder opens the purchase it now shows,
        // not the one it held before.
        holder.textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                utils.fadeIn(v);
                Intent intent = new Intent(context, PurchaseEditActivity.class);
                // The purchase is passed as a Gson JSON string, so the edit screen works on its
                // own object rather than this list's one.
                intent.putExtra("purchase_json", new Gson().toJson(purchase));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView textView;

        ViewHolder(TextView textView)
        {
            super(textView);
            this.textView = textView;
        }
    }
}
