/*
 * Lets the user switch the "local_web_reports" setting on and off, and on Wi-Fi or Ethernet shows
 * this device's local IP address as an http address on port 8080, both as text and as a QR code.
 * Toggle position 1 means on and 0 means off. The setting becomes "true" only while the
 * "local_web_reports" extra is valid; any attempt without it resets the toggle and opens
 * BuyExtrasActivity.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.google.gson.Gson;

import qrcode.QrCodeBuilder;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;

public class LocalWebReportsActivity extends AppCompatActivity {
    Context context;
    AppState session = AppState.getInstance();
    AppHelper settings = new AppHelper();
    TextView reportsUrlView;
    ToggleSwitch toggleSwitch;
    BaseToggleSwitch.OnToggleSwitchChangeListener toggleListener;
    /**
     * Set in onCreate only when the device is on Wi-Fi or Ethernet; go fills it in later if it is
     * still null.
     */
    String reportsUrl;

    public void bindViews() {
        toggleSwitch = (ToggleSwitch) findViewById(R.id.toggle_op_view);
        reportsUrlView = (TextView) findViewById(R.id.reports_url_view);
    }

    /**
     * Opens the reports page in a viewer app through ACTION_VIEW. The address is built once and
     * then reused, so an IP change after that is not picked up.
     */
    public void go(View v) {
        if (settings.isOnWifiOrEthernet(context)){
            if (reportsUrl == null) {
                reportsUrl = "http://"+settings.getLocalIpAddress(context)+":8080/reports.html";
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reportsUrl)));
        } else {
            settings.showToast(context,getString(R.string.banner_no_wifi));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_web_reports);
        settings.ensureSettingsLoaded(this);
        context = this;
        bindViews();
        AppLog.info("Ops: "+settings.getBooleanSetting(context, "local_web_reports"));
        // The toggle shows on only when the setting is true and the extra is valid; otherwise the
        // setting is also written back as "false", so an invalid extra turns the feature off.
        if (settings.getBooleanSetting(context, "local_web_reports") && settings.isExtrasValid(context, "local_web_reports")) {
            toggleSwitch.setCheckedTogglePosition(1);
        } else {
            toggleSwitch.setCheckedTogglePosition(0);
            settings.saveSetting("local_web_reports","false");
        }
        ImageView qrView = findViewById(R.id.qrcode_image_view);
        if (settings.isOnWifiOrEthernet(context)){
            reportsUrl = "http://"+settings.getLocalIpAddress(context)+":8080/reports.html";
            reportsUrlView.setText(reportsUrl);
            // Encodes the same address as a 200 by 200 bitmap.
            Bitmap qrCode = QrCodeBuilder.create(reportsUrl).setSize(200,200).toBitmap();
            qrView.setImageBitmap(qrCode);
        } else {
            // Without Wi-Fi or Ethernet, the address text shows the no-Wi-Fi banner and the QR
            // image is hidden.
            reportsUrlView.setText(getString(R.string.banner_no_wifi));
            qrView.setVisibility(View.GONE);
        }

        toggleListener=new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                if (settings.isExtrasValid(context,"local_web_reports")){
                    if (position==0) {
                        settings.saveSetting("local_web_reports", "false");
                        settings.showToast(context, "Disabled");
                    } else {
                        settings.saveSetting("local_web_reports", "true");
                        settings.showToast(context, "Enabled");
                    }
                } else {
                    // The listener is detached while the toggle moves back to 0, so the reset does
                    // not trigger it again, then reattached; inside the anonymous class, this is
                    // the listener itself.
                    toggleSwitch.setOnToggleSwitchChangeListener(null);
                    toggleSwitch.setCheckedTogglePosition(0);
                    toggleSwitch.setOnToggleSwitchChangeListener(this);
                    settings.saveSetting("local_web_reports", "false");
                    settings.showToast(context,"Disabled");
                    // Sends the user to buy the extra after forcing the setting off.
                    unlockFeature(toggleSwitch);
                }


            }
        };
        toggleSwitch.setOnToggleSwitchChangeListener(toggleListener);
    }
    @Override public void onResume() {
        super.onResume();
        TextView featureView = (TextView) findViewById(R.id.feature_view);
        // Refreshed on each resume, so the banner hides once the extra becomes valid.
        boolean featureValid = settings.isExtrasValid(context, "local_web_reports");
        if (featureValid) {
            featureView.setVisibility(View.GONE);
        } else {
            featureView.setVisibility(View.VISIBLE);
        }
    }
    public void unlockFeature(View v) {
        Intent intent = new Intent(this, BuyExtrasActivity.class);
        // Sends an ExtrasStatus with the "local_web_reports" entry's en set to true, as JSON under
        // "filter_es".
        ExtrasStatus esFilter = new ExtrasStatus(true);
        esFilter.get("local_web_reports").en = true;
        intent.putExtra("filter_es", new Gson().toJson(esFilter));
        startActivity(intent);
    }
}
