/*
 * List adapter for choosing a saved open transaction to load into the current sale. Each card
 * shows id, update time, description, a fixed number of product lines and a sum. Tapping a card
 * goes through RestoreClickListener, which calls restore either directly or after confirmation.
 * restore swaps the session's current sale for the chosen one and finishes the hosting activity.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.SelectRestoreTransActivity;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

public class RestoreTransAdapter extends BaseAdapter {
    private ArrayList<Transaction> transactions;
    Context context;
    LayoutInflater inflater;
    /**
     * Fixed number of product lines on every card; the last line is reserved for an ellipsis.
     */
    private int productRowCount = 9;
    AppState session = AppState.getInstance();
    AppHelper utils = new AppHelper();

    public RestoreTransAdapter(Context context, ArrayList<Transaction> transactions) {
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
     * Precondition: context must be a SelectRestoreTransActivity, because it is cast and finished
     * at the end; any other context throws ClassCastException there, after the session has already
     * been changed.
     */
    public void restore(Transaction currentTrans) {
        // delete open transaction record
        ProviderRepository repo = new ProviderRepository(context);
        // The saved open record is removed before its content is loaded into the session;
        // currentTrans still holds the data in memory.
        repo.deleteOpenTrans(currentTrans.item_id);

        // sync the removal
        utils.syncOne(context, currentTrans.item_id, "sync_post_open_trans");

        // sync open transaction when the current one is not empty
        if (!session.getCurrentTransProducts().isEmpty()) {
            // The check and this sync run before the setters below, while the session still holds
            // the sale that is about to be replaced.
            utils.syncOpenTransaction(context);
        }

        // set products
        session.setCurrentTransProducts(currentTrans.trans_products);

        // set discounts
        session.setCurrentTransDiscounts(currentTrans.trans_discounts);

        // clear selected payments
        session.setCurrentTransPayments(new ArrayList<>());

        // set as current transaction
        session.setCurrentTransaction(currentTrans);

        // close restore
        SelectRestoreTransActivity activity = (SelectRestoreTransActivity) context;
        activity.finish();

        // The config-updated broadcast goes out only after products, discounts, payments and the
        // current transaction have all been replaced.
        new CashBroadcaster(context).sendConfigUpdated();
        Toast.makeText(context, R.string.message_restored, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.frag_trans, null);

        final Transaction currentTrans = transactions.get(position);
        view.setTag(currentTrans.item_id);

        LinearLayout container = view.findViewById(R.id.container_view);

        TextView transIdView = view.findViewById(R.id.trans_id_view);
        TextView updateView = view.findViewById(R.id.updated_view);
        TextView descView = view.findViewById(R.id.description_view);
        TextView sumView = view.findViewById(R.id.sum_view);

        transIdView.setText(currentTrans.trans_id);
        updateView.setText(context.getString(R.string.label_upd) + currentTrans.updated_at);
        descView.setText(currentTrans.description);

        // add from products list
        for (int i = 0; i < productRowCount; i++) {
            View productsView = inflater.inflate(R.layout.frag_prod_restore, null);
            TextView prodView = productsView.findViewById(R.id.prod_view);

            // Trace with 12 products: rows 0 to 7 show "qty * name" and row 8 shows "....."; with
            // exactly 9 products the ninth is also shown as the ellipsis; with 3 products rows 3
            // to 8 get a single space, so every card has nine lines.
            if (!currentTrans.trans_products.isEmpty() && currentTrans.trans_products.size() > i) {
                TorraRa transProd = currentTrans.trans_products.get(i);

                if (i != productRowCount - 1) {
                    // Discounted lines append the product's discount sum in parentheses with a
                    // leading minus sign.
                    if (transProd.hasDiscouts) {
                        prodView.setText(utils.formatPrice(transProd.qty) + " * " + transProd.prod_name + " (-" + utils.formatPrice(transProd.prod_disc_sum) + ")");
                    } else {
                        prodView.setText(utils.formatPrice(transProd.qty) + " * " + transProd.prod_name);
                    }
                } else {
                    prodView.setText(".....");
                }
            } else {
                prodView.setText(" ");
            }
            container.addView(productsView);
        }

        // The setting chooses whether the card sum includes tax; both choices use the discounted
        // sum.
        if (utils.getBooleanSetting(context, "show_values_tax_inclusion")) {
            sumView.setText(context.getString(R.string.label_sum) + utils.formatMoney(currentTrans.with_tax_discounted_sum));
        } else {
            sumView.setText(context.getString(R.string.label_sum) + utils.formatMoney(currentTrans.without_tax_discounted_sum));
        }

        // Each card gets its own listener holding this row's transaction.
        container.setOnClickListener(new RestoreClickListener(this, currentTrans));

        return view;
    }
}
