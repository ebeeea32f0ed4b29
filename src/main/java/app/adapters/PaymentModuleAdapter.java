/*
 * Builds each payment module row in code as a vertical LinearLayout: a large white name on dark
 * gray, an empty id line and a description on light gray. Tapping the row opens
 * EditPaymModuleActivity with the module_id in the paym_module_id extra.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.activities.EditPaymModuleActivity;
import pl.garlator.cashsalepos.models.PaymentModule;

public class PaymentModuleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PaymentModule> modules;

    public PaymentModuleAdapter(Context context, ArrayList<PaymentModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public int getCount() {
        return modules.size();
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
        TextView descView = new TextView(context);
        // idView never gets text, so it shows only as a light gray band between name and
        // description.
        TextView idView = new TextView(context);
        LinearLayout ll = new LinearLayout(context);

        nameView.setBackgroundColor(Color.DKGRAY);
        nameView.setTextColor(Color.WHITE);
        descView.setBackgroundColor(Color.LTGRAY);
        idView.setBackgroundColor(Color.LTGRAY);

        ll.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels; setTextSize(float) takes scaled sp units.
        nameView.setPadding(5, 5, 5, 5);
        descView.setPadding(5, 5, 5, 5);
        ll.setPadding(5, 5, 5, 5);

        nameView.setTextSize(30);
        descView.setTextSize(18);

        // Read once into a final local so the click listener opens the module of this row.
        final String moduleId = modules.get(position).module_id;

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper util = new AppHelper();
                util.fadeIn(v);
                Intent intent = new Intent(context, EditPaymModuleActivity.class);
                intent.putExtra("paym_module_id", moduleId);
                context.startActivity(intent);
            }
        });

        nameView.setText(modules.get(position).module_name);
        descView.setText(modules.get(position).module_desc);

        // The order of addView sets the vertical order: name, then id, then description.
        ll.addView(nameView);
        ll.addView(idView);
        ll.addView(descView);
        return ll;
    }
}
