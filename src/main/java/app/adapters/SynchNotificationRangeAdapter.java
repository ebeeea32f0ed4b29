/*
 * Shows synchronization notifications in the range row layout, one content line each. Tapping any
 * row flashes it and opens the sync notifications listing activity.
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

public class SynchNotificationRangeAdapter extends BaseAdapter {

    private ArrayList<Notification> notifications;
    private Context context;
    LayoutInflater inflter;

    public SynchNotificationRangeAdapter(Context context, ArrayList<Notification> notifications) {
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
        View v = inflter.inflate(R.layout.frag_notif_range, null);
        TextView ct = (TextView) v.findViewById(R.id.content_view);

        LinearLayout lay = (LinearLayout) v.findViewById(R.id.not_container_view);

        // The catch covers an out-of-range position, a null entry and a missing content view
        // alike, leaving the row without text.
        try {
            ct.setText(notifications.get(position).content);
        }catch(Exception ex){}

            // The listener ignores position, so every row leads to the same activity.
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper h = new AppHelper();
                    h.flashView(view);
                    Intent intent = new Intent(context, SynchNotifsListingActivity.class);
                    context.startActivity(intent);
                }
            });



        return v;
    }


}
