/*
 * Lists order notifications with time, content and details, and a tap dismisses one. A
 * notification with a non-empty extra gets a done-order label before its details. Dismissing such
 * a row first asks the helper to sync an "order_remove" action carrying that extra. The entry is
 * then dropped from the shared AppState list and the adapter rebinds.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Notification;

public class OrderNotificationListAdapter extends BaseAdapter {

    private ArrayList<Notification> notifications;
    private Context context;


    LayoutInflater inflter;

    public OrderNotificationListAdapter(Context context, ArrayList<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
        inflter = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return notifications.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = inflter.inflate(R.layout.not_list_frag, null);
        TextView ts = (TextView) v.findViewById(R.id.time_view);
        TextView ct = (TextView) v.findViewById(R.id.content_view);
        TextView det = (TextView) v.findViewById(R.id.details_view);
        LinearLayout li = (LinearLayout) v.findViewById(R.id.container_view);

        li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                AppState store = AppState.getInstance();
                // a non-empty extra holds the order to remove
                if(!notifications.get(position).extra.equals("")) {
                    AppHelper helper = new AppHelper();
                    // Sent before the removal, while position still points at this notification in
                    // the adapter's list.
                    helper.syncIfOnline(context, "order_remove", notifications.get(position).extra);
                }

                // No catch guards this call: position must still lie inside the shared list, or
                // IndexOutOfBoundsException is thrown.
                store.getNotifications().remove(position);
                refresh();
            }
        });

        ts.setText(notifications.get(position).datetime);
        ct.setText(notifications.get(position).content);
        if(notifications.get(position).extra.equals("")) {
            det.setText(notifications.get(position).details);
        }
        else{
            det.setText(context.getString(R.string.text_done_order_remove) + notifications.get(position).details);
        }
        return v;
    }

    /**
     * Rebinds every row, so the positions captured by click listeners match the shortened list.
     */
    void refresh(){
        this.notifyDataSetChanged();
    }
}
