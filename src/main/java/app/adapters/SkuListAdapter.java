/*
 * Shows one row per SkuDetails with its title, a price prefixed by purchase type, and its
 * description, and starts the Play Billing purchase flow when a row is tapped. The caller supplies
 * the activity that launchBillingFlow needs, a context used for inflation and string resources,
 * and the BillingClient that purchase uses as given. Rows are inflated fresh on each getView call
 * from the list passed in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;

import java.util.List;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.R;

public class SkuListAdapter extends BaseAdapter {

    Gson gson = new Gson();
    private Context context;
    private List<SkuDetails> skuDetails;
    LayoutInflater inflater;
    AppHelper appHelper = new AppHelper();
    BillingClient billingClient;
    AppState settings = AppState.getInstance();
    /**
     * Kept separately from context because launching the billing flow requires an Activity.
     */
    private AppCompatActivity activity;

    public SkuListAdapter(AppCompatActivity activity, Context context, List<SkuDetails> skuDetails, BillingClient billingClient) {
        this.context = context;
        this.activity = activity;
        this.skuDetails = skuDetails;
        this.billingClient = billingClient;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Builds flow parameters for this one SKU and launches them against the stored activity. The
     * response code of the returned result is only written to the log; nothing else reacts to it.
     */
    public void purchase(SkuDetails skuInfo){
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuInfo)
                .build();
        AppLog.log("mBillingClient responseCode "+ this.billingClient.launchBillingFlow(this.activity, flowParams).getResponseCode());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = this.inflater.inflate(R.layout.frag_extras, null);
        // The row's click listener captures this SkuDetails, so a tap buys exactly the product the
        // row shows.
        final SkuDetails sku = skuDetails.get(position);

        LinearLayout containerView = (LinearLayout) view.findViewById(R.id.container_view);
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        TextView priceView = (TextView) view.findViewById(R.id.price_view);
        TextView descView = (TextView) view.findViewById(R.id.desc_view);

        String title = skuDetails.get(position).getTitle();

        titleView.setText(title);

        // Exactly "subs" gets the monthly prefix and exactly "inapp" gets the one-time prefix. Any
        // other type shows the literal "Unspecified".
        if (sku.getType().equals("subs")){
            // The prefix string comes first and the store's formatted price follows it unchanged.
            priceView.setText(context.getString(R.string.text_monthly_space) + sku.getPrice());
        } else if (sku.getType().equals("inapp")){
            priceView.setText(context.getString(R.string.text_one_time_space) + sku.getPrice());
        } else {
            priceView.setText("Unspecified");
        }

        descView.setText(sku.getDescription());

        // The whole container is the tap target. No confirmation is shown here before the flow
        // starts, since the billing flow presents its own purchase screen.
        containerView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                purchase(sku);
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        // The count follows the list given at construction, so showing other SKUs needs changes to
        // that same list or a new adapter.
        return skuDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
