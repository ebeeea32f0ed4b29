/*
 * Renders each TorraRa as a plain white TextView built in code, reading the quantity formatted by
 * formatPrice, " * ", and the product name.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.models.TorraRa;

import app.util.AppHelper;

public class ProductLabelAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<TorraRa> prods;

    public ProductLabelAdapter(Context context, ArrayList<TorraRa> prods)
    {
        this. context = context;
        this.prods = prods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AppHelper utils = new AppHelper();
        // The view is created fresh each call and convertView is not reused.
        TextView textView = new TextView(context);

        textView.setPadding(5, 5, 5, 5);
        textView.setGravity(android.view.Gravity.LEFT);
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);

        // For example, a quantity of 2 gives formatPrice's text for 2, then " * " and the name.
        String buttonCaption = utils.formatPrice(prods.get(position).qty) + " * " + prods.get(position).prod_name;

        textView.setText(buttonCaption);
        // The final text size is 16, which replaces the 20 set above.
        textView.setTextSize(16);

        return textView;
    }

    @Override
    public int getCount()
    {
        return prods.size();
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
