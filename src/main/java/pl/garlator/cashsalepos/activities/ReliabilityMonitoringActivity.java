/*
 * Shows, for six kinds of peer device, whether monitoring is on (a checkbox) and the last reported
 * state (the text of a button). A kind string such as "cash_register" is the common key that links
 * a checkbox, a state button, a settings key and, through its state text, a string resource.
 * Ticking a checkbox saves the setting, writes an [enabled, state] list for that kind into the
 * shared AppState map and asks AppHelper to check the peers. A receiver that is registered between
 * onStart and onStop repaints the screen from the shared map each time a progress broadcast
 * arrives.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppHelper;
import app.util.AppState;

import ui.binding.ReliabilityMonitoringBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.garlator.cashsalepos.R;

public class ReliabilityMonitoringActivity extends AppCompatActivity {
    Context context;
    /**
     * Shared singleton; for each kind, its monitor states map holds an ArrayList whose index 0 is
     * the enabled Boolean and whose index 1 is the state string.
     */
    AppState monitor = AppState.getInstance();
    private ReliabilityMonitoringBinding binding;
    AppHelper controller = new AppHelper();
    HashMap<String, CheckBox> checkBoxes = new HashMap<>();
    HashMap<String, Button> buttons = new HashMap<>();
    HashMap<String, String> monitorKeys = new HashMap<>();
    /**
     * Looks up a state string (index 1 of an entry) to find its text resource; a state not listed
     * here gives null, and the lookup of its text then throws, which refreshStates catches, so
     * that button keeps its old text.
     */
    HashMap<String, Integer> stateLabelIds = new HashMap<>();
    private IntentFilter progressFilter = new IntentFilter("pl.example.cashsalepos.progress_state");
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        /**
         * Called on progress update
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only repaints from the shared map; it does not start a new peer check.
            refreshStates();
        }
    };

    /**
     * Sets actions on buttons and checkboxes
     */
    private void setUpControls() {
        // labels' ids
        stateLabelIds.put("ok", R.string.button_ok);
        stateLabelIds.put("connection_problem", R.string.label_monitoring_state_connection_problem);
        stateLabelIds.put("general_error", R.string.label_monitoring_state_general_error);
        stateLabelIds.put("no_device", R.string.label_monitoring_state_no_device);
        stateLabelIds.put("out_of_scope", R.string.label_monitoring_state_out_of_scope);
        stateLabelIds.put("working", R.string.label_monitoring_state_working);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds the kind key, set in the loop at the end of setUpControls;
                // setChecked calls in refreshStates that change a box also fire this listener.
                String kind = buttonView.getTag().toString();
                // The setting is stored as the text "true" or "false".
                controller.saveSetting(monitorKeys.get(kind), isChecked + "");
                try {
                    // A new list keeps the previous state at index 1, e.g. unchecking
                    // cash_register while it is "working" stores [false, "working"]; if the kind
                    // has no entry, the lookup throws and the catch closes the screen.
                    ArrayList<Object> values = new ArrayList<>();
                    values.add(isChecked);
                    values.add(((ArrayList) monitor.getMonitorStates().get(kind)).get(1));
                    monitor.getMonitorStates().put(kind, values);
                    checkStates(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    finish();
                }
            }
        };
        // checkboxes
        checkBoxes.put("transaction_display", binding.transactionDisplayCheckbox);
        checkBoxes.put("ordered_display", binding.orderedDisplayCheckbox);
        checkBoxes.put("order_progress_display", binding.orderProgressDisplayCheckbox);
        checkBoxes.put("order_status_display", binding.orderStatusDisplayCheckbox);
        checkBoxes.put("self_order_station", binding.selfOrderStationCheckbox);
        checkBoxes.put("cash_register", binding.cashRegisterCheckbox);
        // buttons
        buttons.put("transaction_display", binding.transactionDisplayButton);
        buttons.put("ordered_display", binding.orderedDisplayButton);
        buttons.put("order_progress_display", binding.orderProgressDisplayButton);
        buttons.put("order_status_display", binding.orderStatusDisplayButton);
        buttons.put("self_order_station", binding.selfOrderStationButton);
        buttons.put("cash_register", binding.cashRegisterButton);
        // settings keys
        monitorKeys.put("transaction_display", "monitor_transaction_display");
        monitorKeys.put("ordered_display", "monitor_ordered_display");
        monitorKeys.put("order_progress_display", "monitor_order_progress_display");
        monitorKeys.put("order_status_display", "monitor_order_status_display");
        monitorKeys.put("self_order_station", "monitor_self_order_station");
        monitorKeys.put("cash_register", "monitor_cash_register");
        // checkboxes actions
        for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
            entry.getValue().setOnCheckedChangeListener(checkedChangeListener);
            entry.getValue().setTag(entry.getKey());
        }
    }


    /**
     * Refreshes checkboxes and state labels from the monitor states
     */

    private void refreshStates() {
        // With no map yet, the controls keep their layout defaults.
        if (monitor.getMonitorStates() != null) {
            // checkboxes
            for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
                try {
                    // A missing or non-Boolean entry throws, but the try is per kind, so the other
                    // kinds still refresh.
                    entry.getValue().setChecked((Boolean) ((ArrayList) monitor.getMonitorStates().get(entry.getKey())).get(0));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // states
            for (Map.Entry<String, Button> entry : buttons.entrySet()) {
                try {
                    // Chain: kind, then state string at index 1, then resource id, then the
                    // localized text.
                    entry.getValue().setText(getString(stateLabelIds.get((String) ((ArrayList) monitor.getMonitorStates().get(entry.getKey())).get(1))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Overrides default onCreate
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reliability_monitoring);
        // Settings are loaded before setUpControls wires the listeners that save settings.
        controller.ensureSettingsLoaded(this);
        context = this;
        // The binding's root replaces the layout set above, so the views wired in setUpControls
        // are the binding's own.
        binding = ReliabilityMonitoringBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Needs binding to be set, because it reads every checkbox and button from it.
        setUpControls();
    }

    /**
     * Overrides default onDestroy
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // onStop has normally unregistered already, and a second unregister throws
            // IllegalArgumentException, which this catch absorbs.
            unregisterReceiver(progressReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overrides default onResume
     */

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen asks for a fresh peer check.
        checkStates(null);
    }

    /**
     * Overrides default onStart
     */

    @Override
    public void onStart() {
        // The receiver is live only while the screen is started; from API 33 a runtime receiver
        // must declare whether it is exported, and exported lets other apps' broadcasts reach it.
        super.onStart();
        //register receiver for progress state updates
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(progressReceiver, progressFilter, RECEIVER_EXPORTED);
        else
            registerReceiver(progressReceiver, progressFilter);
    }

    /**
     * Overrides default onStop
     */

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so broadcasts are ignored while stopped.
        unregisterReceiver(progressReceiver);
    }


    /**
     * Checks peer devices states
     *
     * @param view The button that has been clicked
     */

    public void checkStates(View view) {
        // The view argument is unused, so code can call this with null.
        controller.checkPeerDevices(context);
    }

}
