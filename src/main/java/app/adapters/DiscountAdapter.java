/*
 * Shows each Discount as an inflated row with its name and a description. The description is built
 * from the preset amount, with a percent sign added for percent calculation. Discounts whose scope
 * is "product" get a purple background. Tapping the row opens EditDiscountActivity with the
 * discount's item_id as "id".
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
import pl.garlator.cashsalepos.activities.EditDiscountActivity;
import pl.garlator.cashsalepos.models.Discount;

import app.util.AppHelper;

public class DiscountAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    private Context context;
    private ArrayList<Discount> discounts;

    public DiscountAdapter(Context context, ArrayList<Discount> discounts)
    {
        this.context = context;
        this.discounts = discounts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // The discount is final so the click listener can read its item_id later.
        final Discount discount = discounts.get(position);
        final View rowView = inflater.inflate(R.layout.frag_select_discount, null);
        TextView titleTextView = rowView.findViewById(R.id.title_tv);
        TextView descTextView = rowView.findViewById(R.id.desc_tv);
        LinearLayout containerLayout = rowView.findViewById(R.id.cont_view);

        containerLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AppHelper().fadeIn(v);
                Intent intent = new Intent(context, EditDiscountActivity.class);
                intent.putExtra("id", discount.item_id);
                context.startActivity(intent);
            }
        });

        // The description stays empty unless editability is "preset", so other discounts show only
        // their title.
        String descStr = "";

        // editability, calculation and scope must be non-null here, because equals is called on
        // each of them.
        if (discount.editability.equals("preset"))
        {
            // The preset amount is turned into text by string concatenation. For a percent
            // calculation the next step appends " %", giving for example the amount followed by "
            // %".
            descStr = "" + discount.preset_amount;

            if(discount.calculation.equals("percent")) {
                descStr += " %";
            }
        }

        if (discount.scope.equals("product"))
        {
            // Only "product" scope changes the color. Any other scope keeps the layout's own
            // background.
            containerLayout.setBackgroundColor(context.getResources().getColor(android.R.color.holo_purple));
        }

        titleTextView.setText(discount.disc_name);
        descTextView.setText(descStr);

        return rowView;
    }

    @Override
    public int getCount()
    {
        return discounts.size();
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
