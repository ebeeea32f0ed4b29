/*
 * Lets an operator turn a portal connection on or off by storing an access token, starting a
 * PongRequestTask and showing the outcome in a status view and a two-position toggle. A token
 * comes in through a QR scan handled by barcodeLauncher or through the setApiKey text dialog. Both
 * paths save it as the api_token preference and then call sendRegistrationRequest. Broadcasts
 * matching resultFilter reach pongReceiver, which updates the portal_enabled setting and the
 * status text. The receiver is registered in onCreate and unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import app.comms.PongRequestTask;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.AccessTrans;

import ui.binding.PortalBinding;

public class PortalActivity extends AppCompatActivity {

    /**
     * Set in onCreate. Both callbacks below read it, so they rely on onCreate having run.
     */
    private PortalBinding binding;
    AppState utils = AppState.getInstance();
    AppHelper helper = new AppHelper();
    /**
     * Assigned this in onCreate. The scan, receiver and dialog callbacks pass it to the helper.
     */
    Context context;
    BaseToggleSwitch.OnToggleSwitchChangeListener foodToggle;
    //------------------------------------------------------------------------------------
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                // This is registered while the activity is constructed, because
                // registerForActivityResult must be called before the activity starts. The
                // callback runs when the scanner returns.
                AppLog.log("barcodeLauncher", "barcodeLauncher: " + result.toString());
                // Null contents means the scanner was closed without a result.
                if(result.getContents() == null) {
                    Toast.makeText(PortalActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    String tmpData = result.getContents();
                    try {
                        // Content shorter than 8 characters is rejected without parsing. For
                        // example, a 5-character code only sets the error text, while malformed
                        // JSON of any length ends in the catch and shows a toast instead.
                        if (tmpData.length() >= 8) {
                            // scanned content is an access-key JSON
                            Gson gson = new Gson();
                            AccessTrans accKeyTrans = gson.fromJson(tmpData, AccessTrans.class);
                            // The token is stored before the request is started, so the later
                            // api_token checks in the toggle listener and in onCreate see it.
                            helper.savePreference(context, "api_token", accKeyTrans.api_token);
                            sendRegistrationRequest();
                        } else {
                            binding.scanningErrorView.setText(getString(R.string.text_error));
                        }
                    } catch (Exception ex) {
                        helper.showToast(context, getString(R.string.text_error));
                        ex.printStackTrace();
                    }

                }

            });
    //-----------------------------------------------------------------------------
    private IntentFilter resultFilter =
            new IntentFilter("pl.example.cashsalepos.result_pong");
    //-----------------------------------------------------------------------------
    private BroadcastReceiver pongReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("response_content");
            String summary = intent.getStringExtra("response_detail");
            String displayText = intent.getStringExtra("response_detail_cd");
            String extra = intent.getStringExtra("extra");
            // Only broadcasts whose response_content is outgoing are handled. response_detail_cd
            // then picks one of three outcomes, and any other value leaves the text unchanged
            // after the fade-in.
            if(result.equals("outgoing")){
                final TextView tvFilter = binding.scanningErrorView;
                TextView successText = tvFilter;
                helper.fadeIn(tvFilter);

                if(successText!=null) {
                    if(displayText.equals("OK")) {
                        String reqId = "";
                        try {
                            // The request id is taken as the second space-separated token of
                            // extra, so an extra of "id 42" yields 42. A null extra or a missing
                            // second token is caught, and the message still shows with an empty
                            // id.
                            reqId = extra.split(" ")[1];
                        } catch(Exception e) {e.printStackTrace();}
                        successText.setText(getString(R.string.message_ok) + " " + reqId);
                        helper.showToast(PortalActivity.this.context, getString(R.string.message_updated_space));
                        // Persisting true makes the next onCreate start with the toggle at
                        // position 1.
                        helper.saveSetting("portal_enabled", "true");

                        binding.toggleOpView.o(1, false);

                        // The Handler is bound to the current thread's looper, so this second
                        // toast appears one second after the first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.showToast(PortalActivity.this.context, getString(R.string.message_ok));
                            }
                        }, 1000);

                    } else if(displayText.equals("Failed")) {
                        successText.setText(getString(R.string.text_error) + " |-> \u26A0");
                        // Clearing the flag makes the next onCreate start with the toggle at
                        // position 0.
                        helper.saveSetting("portal_enabled", "false");
                        binding.toggleOpView.o(0, false);
                    } else if(displayText.equals("Pending")) {
                        // Pending only changes the text; portal_enabled keeps its stored value.
                        successText.setText(getString(R.string.text_error) + " >");
                    }
                }
            }
        }
    };
    //-----------------------------------------------------------------------------------------------------
    public void goToPortal(View view){
        // When no installed activity handles ACTION_VIEW for the URL, startActivity throws, and
        // the catch reports that a browser is required.
        try {
            String url = "https://" + "panel.example";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch(Exception e) { e.printStackTrace();
            helper.showToast(context, "Error: Browser required");
        }
    }
    //-----------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PortalBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        helper.ensureSettingsLoaded(this);
        context = this;

        // The receiver is registered before the permission check, so even when the activity
        // finishes early the unregister call in onDestroy has a registered receiver to remove.
        // Without it, unregisterReceiver would throw.
        ContextCompat.registerReceiver(this, pongReceiver, resultFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Without manage_portal the activity closes before the toggle is wired or any request is
        // sent.
        if (!helper.checkOperatorPermission(context, "manage_portal")) {
            finish();
            return;
        }

        binding.goToViewButton.setText(getString(R.string.text_register_url, "panel.example"));

        // The toggle position is set before the listener is attached below, so restoring it cannot
        // start a request. Any state other than enabled is normalised by saving false explicitly.
        if(helper.getBooleanSetting(context, "portal_enabled")) {
            binding.toggleOpView.setCheckedTogglePosition(1);
        } else {
            binding.toggleOpView.setCheckedTogglePosition(0);
            helper.saveSetting("portal_enabled", "false");
        }
        // initiate the button listener

        foodToggle = new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean liveUpdate) {
                // Position 0 only clears the flag and sends nothing. Position 1 needs a stored
                // token: an empty api_token gets a required-value message in both a toast and the
                // status view, and otherwise the event is logged and a request is sent.
                if(position == 0) {
                    helper.saveSetting("portal_enabled", "false");
                    helper.showToast(context, "Disabled");

                } else {
                    if(helper.getPreference(context, "api_token").equals("")) {
                        helper.showToast(context, context.getString(R.string.text_required_value, getString(R.string.label_access_key)));
                        binding.scanningErrorView.setText(context.getString(R.string.text_required_value, getString(R.string.label_access_key)));
                        binding.toggleOpView.o(0, false);
                    } else {
                        helper.logEvent(context, "PORTAL_REG", "");
                        binding.toggleOpView.o(1, false);
                        sendRegistrationRequest();
                    }

                }
            }
        };

        binding.toggleOpView.setOnToggleSwitchChangeListener(foodToggle);
        // When a token is already stored, each creation of the activity sends a request, so the
        // status view reflects the current state without a toggle change.
        if(!helper.getPreference(context, "api_token").isEmpty()) {
            sendRegistrationRequest();
        }
    }

    //------------------------------------------------------------------------------
    public void sendRegistrationRequest() {
        // A new task object is made for each call. portal_address is read at call time, so a
        // changed address applies to the next request.
        PongRequestTask task = new PongRequestTask();
        task.execute(context, helper.getSetting(context, "portal_address").setting_value, "request_id");
    }
    //-----------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(pongReceiver);
    }
    //--------------------------------------------------------------------------------------------------------------------------------
    public void qrScan(View view) {
        helper.fadeIn(view);
        // Default scan options are used; the result arrives in barcodeLauncher.
        ScanOptions options = new ScanOptions();
        barcodeLauncher.launch(options);
    }
    public void setApiKey(View view) {
        AlertDialog.Builder dbuilder = new AlertDialog.Builder(this);
        dbuilder.setTitle(R.string.dialog_title_information);
        dbuilder.setMessage(R.string.label_access_key);

        final EditText newProdInput = new EditText(context);
        // The field is prefilled with the stored token so it can be edited rather than retyped.
        newProdInput.setText(helper.getPreference(context, "api_token"));
        newProdInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        newProdInput.setSingleLine();

        dbuilder.setView(newProdInput);
        dbuilder.setIcon(android.R.drawable.sym_def_app_icon);

        dbuilder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The input is trimmed before the checks. Empty input gets the
                        // cannot-be-empty toast, and input under 60 characters is rejected. Only
                        // values of 60 or more characters are saved and trigger a request.
                        String addedValue = newProdInput.getText().toString().trim();
                        if(!addedValue.trim().equals("")) {
                            if(addedValue.trim().length() >= 60){
                                helper.savePreference(context, "api_token", addedValue);
                                sendRegistrationRequest();
                            } else {
                                Toast.makeText(getApplicationContext(), "ERROR: Minimum 8 characters", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.message_error_cannot_be_empty, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        dbuilder.show();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}
