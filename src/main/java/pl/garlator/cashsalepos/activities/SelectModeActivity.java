/*
 * Start screen that lists the app's modes in a single-column RecyclerView fed by
 * AppHelper.getModes. A BroadcastReceiver closes the screen when a broadcast with the filter's
 * action arrives; it is registered in onCreate and onResume and unregistered in onPause. The
 * options menu leads to settings behind the enter_settings permission, and a button opens the
 * device's local address on port 8080 through an ACTION_VIEW intent.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ModeAdapter;
import app.util.AppHelper;

import ui.binding.SelectModeBinding;

import pl.garlator.cashsalepos.R;

public class SelectModeActivity extends AppCompatActivity {

    AppHelper preferences = new AppHelper();
    /**
     * A broadcast carrying exactly this action string finishes the screen through finishReceiver.
     */
    private IntentFilter filter = new IntentFilter("pl.example.cashsalepos.finish_activity");

    private SelectModeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SelectModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.modes_view);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        ModeAdapter modeAdapter = new ModeAdapter(this, preferences.getModes(this));
        recyclerView.setAdapter(modeAdapter);

        // The flagged overload and RECEIVER_EXPORTED exist only from API 33; older versions use
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(finishReceiver, filter, RECEIVER_EXPORTED);
        else registerReceiver(finishReceiver, filter);
    }

    @Override
    public void onPause(){
        super.onPause();
        // unregisterReceiver throws if the receiver is not registered; the exception is printed
        // and onPause carries on.
        try{
            unregisterReceiver(finishReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        preferences.ensureSettingsLoaded(this);
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(finishReceiver, filter, RECEIVER_EXPORTED);
        else registerReceiver(finishReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu_select_mode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            if(preferences.checkOperatorPermission(this, "enter_settings")){
                Intent intent = new Intent(this, SettingsActivity.class);
                this.startActivity(intent);
            }
            // Returns true whether or not the permission check passed, so the item is treated as
            // handled either way.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void goToWebModes(View view){
        // Builds the URL from the http scheme, the host string returned by getLocalIpAddress and
        // port 8080.
        String ipAddress = "http://" + preferences.getLocalIpAddress(this) + ":8080";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(ipAddress));
        startActivity(i);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        } };

}
