/*
 * Lists the notifications kept in the shared AppState singleton in a grid. show builds a fresh
 * adapter over that list each time it is called. deleteAll empties the shared list itself, so
 * other users of AppState see it empty too, then closes the screen.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.OrderNotificationListAdapter;

import app.util.AppState;

import pl.garlator.cashsalepos.R;

public class NotificationsListingActivity extends AppCompatActivity {

    AppState store = AppState.getInstance();

    public void deleteAll(View v) {
        // The list is cleared in place, not replaced, so the adapter and any other holder of it
        // see the change.
        store.getNotifications().clear();
        show(null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_review);
        show(null);
    }

    public void show(View v) {
        GridView gridView = (GridView)findViewById(R.id.notifications_review_view);
        OrderNotificationListAdapter orderNotificationListAdapter = new OrderNotificationListAdapter(this, store.getNotifications());
        gridView.setAdapter(orderNotificationListAdapter);
    }
}
