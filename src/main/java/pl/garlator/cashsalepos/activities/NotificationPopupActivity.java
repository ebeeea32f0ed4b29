/*
 * Shows a notification in a popup screen: the "content" and "details" string extras of the
 * launching intent go into two text views.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pl.garlator.cashsalepos.R;

public class NotificationPopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_popup);
        TextView contentView = (TextView) findViewById(R.id.content_view);
        TextView detailsView = (TextView) findViewById(R.id.details_view);
        Intent intent = getIntent();
        String notifcation_content = intent.getStringExtra("content");
        String notifcation_details = intent.getStringExtra("details");
        contentView.setText(notifcation_content);
        detailsView.setText(notifcation_details);
    }
}
