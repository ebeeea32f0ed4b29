/*
 * Shows each Buyer as an inflated row with its ident, name, detail, and gross and net balance.
 * Tapping the row opens EditBuyerActivity with the buyer's item_id as "id". Tapping the delete
 * view removes the buyer from the repository and from the items list the adapter was given, then
 * refreshes the list and collapses the row.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditBuyerActivity;
import pl.garlator.cashsalepos.models.Buyer;

import app.data.ProviderRepository;
import app.util.AppHelper;

public class BuyerEditAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    AppHelper utils = new AppHelper();

    private Context context;
    private ArrayList<Buyer> items;

    public BuyerEditAdapter(Context context, ArrayList<Buyer> items)
    {
        this. context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call and convertView is not reused, so no view state
        // carries over from another position.
        final View rowView = inflater.inflate(R.layout.frag_buyer_edit_select, null);

        TextView identTv = rowView.findViewById(R.id.ident_view);
        TextView buyerNameTv = rowView.findViewById(R.id.buyer_name_view);
        TextView detailTv = rowView.findViewById(R.id.detail_view);
        TextView deleteTv = rowView.findViewById(R.id.delete_view);
        TextView moneyTv = rowView.findViewById(R.id.balance_view);
        TextView netmoneyTv = rowView.findViewById(R.id.balance_without_tax_view);
        LinearLayout containerLayout = rowView.findViewById(R.id.container_view);

        Buyer buyer = items.get(position);

        identTv.setText(buyer.ident);
        buyerNameTv.setText(buyer.name);
        detailTv.setText(buyer.detail);
        // Both balances go through AppHelper.formatMoney, so gross and net values are formatted
        // the same way.
        moneyTv.setText(utils.formatMoney(buyer.balance));
        netmoneyTv.setText(utils.formatMoney(buyer.balance_without_tax));
        // The id is copied into a final local so both click listeners keep this row's buyer id,
        // even after items later changes.
        final String itemId = items.get(position).item_id;

        containerLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AppHelper().fadeIn(v);
                Intent intent = new Intent(context, EditBuyerActivity.class);
                intent.putExtra("id", itemId);
                context.startActivity(intent);
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletes in the repository and drops the buyer from items, so no rebuilt row shows it.
                new ProviderRepository(context).deleteBuyer(itemId);
                // remove(Object) drops the first element equal to this buyer, so the removal does
                // not depend on position, which may be stale by the time of the tap.
                items.remove(buyer);
                // The list then asks for getCount and rows again, from the shortened items.
                notifyDataSetChanged();
                // The collapse is run on the row view captured for this position.
                utils.collapseView(rowView);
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
