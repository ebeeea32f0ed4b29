/*
 * Adapts a list of notifications for a list view, showing only each item's content text. Tapping a
 * row, whatever its position, briefly flashes the tapped view and opens the full notifications
 * listing activity. getItem and getItemId carry no data, so rows are read from the list by
 * position.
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

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.NotificationsListingActivity;
import pl.garlator.cashsalepos.models.Notification;

public class NotificationAdapter extends BaseAdapter {

    private ArrayList<Notification> notifications;
    private Context context;
    LayoutInflater inflter;

    public NotificationAdapter(Context context, ArrayList<Notification> notifications) {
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
        // A new row is inflated on every call; the passed-in view argument is not reused.
        View v = inflter.inflate(R.layout.frag_notif, null);
        TextView ct = (TextView) v.findViewById(R.id.content_view);
        LinearLayout lay = (LinearLayout) v.findViewById(R.id.not_container_view);
        ct.setText(notifications.get(position).content);

        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper h = new AppHelper();
                h.flashView(view);
                // The context must be able to start activities; the intent carries no extras, so
                // the listing activity loads its own data.
                Intent intent = new Intent(context, NotificationsListingActivity.class);
                context.startActivity(intent);
            }
        });

        return v;
    }


}
