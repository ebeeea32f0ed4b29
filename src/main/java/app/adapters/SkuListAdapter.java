package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;

import java.util.List;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.R;

/**
 * List adapter with one row per SkuDetails entry. Tapping a row starts a purchase flow for that
 * entry on the billing client passed in.
 */
public class SkuListAdapter extends BaseAdapter {

    Gson gson = new Gson();
    private Context context;
    private List<SkuDetails> skuDetails;
    LayoutInflater inflater;
    AppHelper appHelper = new AppHelper();
    com.android.billingclient.api.b_2 billingClient;
    AppState settings = AppState.getInstance();
    private androidx.appcompat.app.d_2 activity;

    public SkuListAdapter(androidx.appcompat.app.d_2 activity, Context context, List<SkuDetails> skuDetails, com.android.billingclient.api.b_2 billingClient) {
        this.context = context;
        this.activity = activity;
        this.skuDetails = skuDetails;
        this.billingClient = billingClient;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Builds flow parameters for this one SKU and launches them against the stored activity. The
     * result of b() on the returned value is only written to the log; nothing else reacts to it.
     */
    public void purchase(SkuDetails skuInfo){
        com.android.billingclient.api.d_2 flowParams = com.android.billingclient.api.d_2.a()
                .b(skuInfo)
                .a();
        AppLog.log("mBillingClient responseCode "+ this.billingClient.c(this.activity, flowParams).b());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = this.inflater.inflate(R.layout.frag_extras, null);
        final SkuDetails sku = skuDetails.get(position);

        LinearLayout containerView = (LinearLayout) view.findViewById(R.id.container_view);
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        TextView priceView = (TextView) view.findViewById(R.id.price_view);
        TextView descView = (TextView) view.findViewById(R.id.desc_view);

        String title = skuDetails.get(position).d();

        titleView.setText(title);

        // Exactly "subs" gets the monthly prefix and exactly "inapp" gets the one-time prefix. Any
        // other value of e() shows the literal "Unspecified".
        if (sku.e().equals("subs")){
            priceView.setText(context.getString(R.string.text_monthly_space) + sku.b());
        } else if (sku.e().equals("inapp")){
            priceView.setText(context.getString(R.string.text_one_time_space) + sku.b());
        } else {
            priceView.setText("Unspecified");
        }

        descView.setText(sku.a());

        // The listener captures this row's SkuDetails, so a tap always purchases the entry bound
        // to this view.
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
