/*
 * Renders the current transaction's products from frag_curr_trans. Each row is a button labelled
 * with the quantity and name, plus markers for sets and discounts and an optional description. In
 * normal mode the button opens TransProdEditActivity with the item_id as "trans_prod_hash". In
 * "self_order_station" mode it instead shows an overlay whose + and - buttons change product.qty
 * in place, broadcast 300 ms later, and hide the overlay. DecreaseListener and DecreaseDelayTask
 * call back into this adapter through its package-level utils, context and sendProduct.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.TransProdEditActivity;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;

public class TorraRaAdapter extends BaseAdapter
{
    /**
     * utils and context are package-private because DecreaseListener and DecreaseDelayTask read
     * them.
     */
    AppHelper utils = new AppHelper();
    AppState settings = AppState.getInstance();
    Context context;
    LayoutInflater inflater;
    private ArrayList<TorraRa> products;

    public TorraRaAdapter(Context context, ArrayList<TorraRa> products)
    {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Wraps the single product in a Transaction, serializes it to JSON with Gson, and sends it as
     * the product-removal payload. DecreaseDelayTask calls this when a quantity reaches zero.
     */
    public void sendProduct(TorraRa prod)
    {
        ArrayList<TorraRa> prods = new ArrayList<>();
        prods.add(prod);
        Transaction trans = new Transaction(prods);
        Gson gson = new Gson();
        String jsonString = gson.toJson(trans);
        new CashBroadcaster(context).sendProdRemove(jsonString);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, so the overlay and its listeners are rebuilt for
        // each position.
        final View rowView = inflater.inflate(R.layout.frag_curr_trans, null);
        final TorraRa product = products.get(position);

        Button button = rowView.findViewById(R.id.prod_button);
        ImageView setMarkerImageView = rowView.findViewById(R.id.set_marker_view);
        ImageView discountMarkerImageView = rowView.findViewById(R.id.discount_marker_view);
        TextView descTextView = rowView.findViewById(R.id.desc_view);

        String buttonCaption = utils.formatQuantity(product.qty) + " * " + product.prod_name;

        button.setText(buttonCaption);
        // This background is replaced by setBackground(shape) further down.
        button.setBackgroundColor(new AppHelper().parseColorOrDefault(product.color));

        final String itemId = product.item_id;

        // In "self_order_station" mode this listener is replaced below by one that opens the
        // overlay.
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, TransProdEditActivity.class);
                intent.putExtra("trans_prod_hash", itemId);
                context.startActivity(intent);
            }
        });

        if (product.is_set)
            setMarkerImageView.setVisibility(View.VISIBLE);
        else
            setMarkerImageView.setVisibility(View.GONE);

        // The marker is reset to hidden first, then shown only when the product has discounts.
        discountMarkerImageView.setVisibility(View.GONE);

        if (product.hasDiscouts)
            discountMarkerImageView.setVisibility(View.VISIBLE);

        // A description that fails isNonEmptyString hides the view, so no blank line takes up
        // space.
        if (utils.isNonEmptyString(product.description))
        {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(product.description);
        }
        else
            descTextView.setVisibility(View.GONE);

        // mutate() keeps setColor from affecting other users of the same drawable resource. The
        // mode picks which drawable is used.
        GradientDrawable shape = (GradientDrawable)
                (settings.getMode().equals("self_order_station") ?
                        context.getResources().getDrawable(R.drawable.layout_bg_self) :
                        context.getResources().getDrawable(R.drawable.layout_round_bg)).mutate();

        final ConstraintLayout editOverlay = rowView.findViewById(R.id.edit_overlay);

        // Every new row starts with its overlay hidden. Only the self-order tap shows it.
        editOverlay.setVisibility(View.GONE);

        if (settings.getMode().equals("self_order_station"))
        {
            // In self-order mode the product color is ignored, and every row is white with black
            // text.
            shape.setColor(Color.WHITE);
            button.setTextColor(Color.BLACK);

            // In self order mode a tap opens the quantity overlay instead of the edit screen
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    utils.fadeIn(v);
                    editOverlay.setVisibility(View.VISIBLE);
                }
            });

            // These buttons are looked up only in self-order mode, so they get no listeners in
            // normal mode.
            Button increaseButton = rowView.findViewById(R.id.increase_button);
            Button decreaseButton = rowView.findViewById(R.id.decrease_button);

            increaseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    utils.fadeIn(v);
                    // qty is changed directly on the shared TorraRa. The broadcast below
                    // carries an empty string, not the product.
                    product.qty++;

                    // After a 300 ms delay, a broadcast with an empty payload is sent and the
                    // overlay is hidden, whatever the new quantity is.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            new CashBroadcaster(context).sendProdRemove("");
                            editOverlay.setVisibility(View.GONE);
                        }
                    }, 300);
                }
            });

            // The decrease path lives in separate classes: at zero or below it sends the product
            // through sendProduct, and above zero it sends the same empty broadcast as increase.
            decreaseButton.setOnClickListener(new DecreaseListener(this, product, editOverlay));

        }
        else
        {
            // In normal mode the rounded shape takes the product's parsed color.
            shape.setColor(utils.parseColorOrDefault(product.color));
        }

        button.setBackground(shape);

        return rowView;
    }

    @Override
    public int getCount()
    {
        return products.size();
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
