/*
 * Shows synchronization notifications as single content lines in the same row layout
 * NotificationAdapter uses. Tapping any row flashes it and opens the sync notifications listing
 * activity. getItem and getItemId carry no data.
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
import pl.garlator.cashsalepos.activities.SynchNotifsListingActivity;
import pl.garlator.cashsalepos.models.Notification;

public class SynchNotificationAdapter extends BaseAdapter {

    private ArrayList<Notification> notifications;
    private Context context;
    LayoutInflater inflter;

    public SynchNotificationAdapter(Context context, ArrayList<Notification> notifications) {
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
        View v = inflter.inflate(R.layout.frag_notif, null);
        TextView ct = (TextView) v.findViewById(R.id.content_view);

        LinearLayout lay = (LinearLayout) v.findViewById(R.id.not_container_view);
        // Defaults to an empty string, so a failed lookup, such as a position outside the list or
        // a null entry, leaves the row blank instead of throwing.
        String ctv="";
        try {
            ctv = notifications.get(position).content;
        } catch (Exception ex){}
        // findViewById returns null when the layout has no such id; the row is then returned
        // without text.
        if(ct!=null) {
            ct.setText(ctv);
        }

        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper h = new AppHelper();
                h.flashView(view);
                // The listener ignores position, so every row opens the same listing.
                Intent intent = new Intent(context, SynchNotifsListingActivity.class);
                context.startActivity(intent);
            }
        });

        return v;
    }


}
