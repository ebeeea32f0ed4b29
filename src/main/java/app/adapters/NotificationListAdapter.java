/*
 * Lists notifications with time, content and details per row, and a tap dismisses one. The tap
 * hides the row, removes the entry at that position from the shared AppState notification list,
 * and notifies the adapter to rebind. Counts and row text come from the list passed to the
 * constructor. A removal therefore shrinks the displayed rows only when that list is the same
 * object as store.getNotifications().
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

import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Notification;

public class NotificationListAdapter extends BaseAdapter {

    private ArrayList<Notification> notifications;
    private Context context;


    LayoutInflater inflter;

    public NotificationListAdapter(Context context, ArrayList<Notification> notifications) {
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
        View v = inflter.inflate(R.layout.not_list_frag, null);
        TextView ts = (TextView) v.findViewById(R.id.time_view);
        TextView ct = (TextView) v.findViewById(R.id.content_view);
        TextView det = (TextView) v.findViewById(R.id.details_view);
        LinearLayout li = (LinearLayout) v.findViewById(R.id.container_view);

        li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Hiding the tapped view first makes it vanish at once, before the rebind.
                    view.setVisibility(View.GONE);
                    AppState store = AppState.getInstance();
                    // The adapter is then notified, so the other rows are bound again with their new
                    // positions.
                    try {
                        // position is the one captured at bind time. An out-of-range index lands
                        // in the empty catch, so the tap then only hides the view and triggers a
                        // rebind.
                        store.getNotifications().remove(position);
                    } catch(Exception e){}
                    notifyDataSetChanged();
            }
        });

        ts.setText(notifications.get(position).datetime);
        ct.setText(notifications.get(position).content);
        det.setText(notifications.get(position).details);

        return v;
    }


}
