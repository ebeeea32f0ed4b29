/*
 * Lists the notifications held by the shared AppState singleton in a grid, and lets the user clear
 * both the notification list and its queue before the screen closes.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.NotificationListAdapter;

import app.util.AppState;

import pl.garlator.cashsalepos.R;

public class SynchNotifsListingActivity extends AppCompatActivity {

    AppState notifications = AppState.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_review);
        show(null);
    }

    public void show(View m){

        GridView gridView = (GridView)findViewById(R.id.notifications_review_view);

        // A new adapter is built from the live list on every call, so calling show again displays
        // the list as it is now.
        NotificationListAdapter adapter = new NotificationListAdapter(this, notifications.getNotifications());
        gridView.setAdapter(adapter);
    }

    /**
     * Both the pending queue and the shown list are emptied, the grid is refreshed, and then the
     * screen closes.
     */
    public void deleteAll(View view) {
        notifications.getNotificationQueue().clear();
        notifications.getNotifications().clear();
        show(null);
        this.finish();
    }
}
