/*
 * Shows a splash screen while a database upgrade runs with arguments held in AppState. Each time
 * the screen resumes, it registers a receiver for a finish broadcast and posts the upgrade to run
 * 100 ms later. It closes when that finish broadcast arrives.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class UpgradeDBActivity extends AppCompatActivity {
    Context context;
    AppState dataStore = AppState.getInstance();
    /**
     * Receiving this action closes the splash; the receiver is only registered between onResume
     * and onPause.
     */
    private IntentFilter finishFilter = new IntentFilter("pl.example.cashsalepos.finish_activity");
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UpgradeDBActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.onupgrade_splash);
        // Touches outside the window do not close the splash while the upgrade runs.
        setFinishOnTouchOutside(false);
        AppLog.debug("UpgradeDBActivity", "onCreate 0");
        this.context = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering throws if the receiver is not registered, and that exception is caught
            // and logged here.
            unregisterReceiver(this.finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is not exported, so only broadcasts sent from inside this app reach it.
        ContextCompat.registerReceiver(this, this.finishReceiver, this.finishFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The upgrade is posted on every resume, not only the first, and runs on the main thread
        // after a 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // context, database, old version, new version
                ArrayList<Object> args = UpgradeDBActivity.this.dataStore.getUpgradeArgs();
                new AppHelper().upgradeDatabase((Context) args.get(0), (SQLiteDatabase) args.get(1), (Integer) args.get(2), (Integer) args.get(3));
            }
        }, 100);
    }
}
