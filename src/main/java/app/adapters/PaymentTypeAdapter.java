/*
 * Builds each payment type row in code as a horizontal LinearLayout holding a colored name and a
 * blank spacer view. Tapping a row opens EditPaymTypeActivity with the type's item_id in the id
 * extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.activities.EditPaymTypeActivity;
import pl.garlator.cashsalepos.models.PaymentType;

public class PaymentTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PaymentType> paymentTypes;

    public PaymentTypeAdapter(Context context, ArrayList<PaymentType> paymentTypes) {
        this.context = context;
        this.paymentTypes = paymentTypes;
    }

    @Override
    public int getCount() {
        return paymentTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New views are built on every call; convertView is not reused.
        TextView nameView = new TextView(context);
        TextView idView = new TextView(context);
        LinearLayout ll = new LinearLayout(context);

        ll.setOrientation(LinearLayout.HORIZONTAL);
        nameView.setPadding(5, 5, 5, 5);
        nameView.setTextSize(20);
        ll.setPadding(5, 5, 5, 5);

        // The name asks for the full row width and only as much height as its text needs.
        nameView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        AppHelper util = new AppHelper();
        // The background comes from the type's color string through parseColorOrDefault, with
        // white text drawn over it.
        nameView.setBackgroundColor(util.parseColorOrDefault(paymentTypes.get(position).color));

        nameView.setTextColor(Color.WHITE);
        // Minimum heights are in pixels: 50 for the name, 25 for the spacer.
        nameView.setMinHeight(50);

        idView.setMinHeight(25);

        // Kept in a final local so the listener opens the record of this row.
        final String finalId = paymentTypes.get(position).item_id;

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper util = new AppHelper();
                util.fadeIn(v);

                Intent intent = new Intent(context, EditPaymTypeActivity.class);
                intent.putExtra("id", finalId);
                context.startActivity(intent);
            }
        });

        // The name is shown after a ๏ mark and a space.
        nameView.setText("๏ " + paymentTypes.get(position).paym_type_name);
        // idView holds only a space and serves as a spacer after the name.
        idView.setText(" ");

        ll.addView(nameView);
        ll.addView(idView);
        return ll;
    }
}
