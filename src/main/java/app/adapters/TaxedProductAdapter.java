/*
 * Shows each TorraRa as a TextView line with the quantity, the name, the gross line total and, in
 * parentheses, the net line total. The gross price is the net price plus the tax that
 * AppHelper.calculateTax works out from the product's own taxes, found among all taxes the
 * repository listed when the adapter was created.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;

import app.data.ProviderRepository;
import app.util.AppHelper;

public class TaxedProductAdapter extends BaseAdapter
{
    ArrayList<Tax> taxes;
    AppHelper utils;
    private Context context;
    private ArrayList<TorraRa> items;

    public TaxedProductAdapter(Context context, ArrayList<TorraRa> items)
    {
        // Taxes are loaded once in the constructor. Rows use this snapshot, so taxes stored later
        // only appear in a new adapter.
        taxes = new ProviderRepository(context).listTaxes("", "", false);
        utils = new AppHelper();
        this. context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        TorraRa prod = items.get(position);
        // prod.taxes is split into ids and each id is matched against item_id. An id with no
        // matching tax adds nothing, and an id listed twice adds that tax twice.
        String[] txHashList = utils.splitToArray(prod.taxes);
        ArrayList<Tax> usedTaxes = new ArrayList<>();

        for(String txHash : txHashList)
            for(Tax tax : taxes)
                if (txHash.equals(tax.item_id))
                    usedTaxes.add(tax);

        double netPrice = items.get(position).price_without_tax;
        double taxSum = utils.calculateTax(netPrice, usedTaxes);
        // For example, net 10 with tax 2.3 gives gross 12.3. With qty 2 the label shows gross 24.6
        // and net 20 in parentheses, formatted by formatMoney.
        double grossPrice = netPrice + taxSum;

        TextView textView = new TextView(context);

        String label = utils.formatQuantity(items.get(position).qty) + " * " + items.get(position).prod_name + " = "
                + utils.formatMoney(items.get(position).qty * grossPrice) + " ("
                + utils.formatMoney(items.get(position).qty * items.get(position).price_without_tax) + ")";

        textView.setText(label);

        return textView;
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
