/*
 * Reacts to a tap on a mode row. Three tags are actions rather than modes. "local_web_reports"
 * opens the reports activity and "web_modes" opens a browser on this device's local address at
 * port 8080, each only on Wi-Fi or Ethernet. "exit" clears the cart, broadcasts a finish request
 * and finishes the hosting activity and the main one. Any other tag that differs from the current
 * mode opens a confirmation dialog; tapping the active mode does nothing.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.LocalWebReportsActivity;
import pl.garlator.cashsalepos.activities.MainActivity;

class ModeClickListener implements View.OnClickListener {
    final ModeAdapter adapter;

    /**
     * The tag is compared with the fixed strings below and becomes the stored mode once confirmed;
     * the name is only appended to the mode-set toasts.
     */
    final String tag;
    final String name;

    @Override
    public void onClick(View view) {
        AppLog.debug("f_tag","f_tag: "+tag);
        if (tag.equals("local_web_reports") || tag.equals("web_modes") || tag.equals("exit")) {

            if (tag.equals("local_web_reports")){
                AppHelper helper = new AppHelper();
                if (!helper.isOnWifiOrEthernet(adapter.context)) {
                    helper.showToast(adapter.context, adapter.context.getString(R.string.banner_no_wifi));
                }
                else {
                    helper.startActivityOfClass(adapter.context, LocalWebReportsActivity.class);
                }
            }
            else if (tag.equals("web_modes")){
                AppHelper helper = new AppHelper();
                if (!helper.isOnWifiOrEthernet(adapter.context)) {
                    helper.showToast(adapter.context, adapter.context.getString(R.string.banner_no_wifi));
                }
                else {
                    String ipAddress = helper.getLocalIpAddress(adapter.context);
                    String addr = "http://" + ipAddress + ":8080";

                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(addr));
                    adapter.context.startActivity(i2);
                }
            }
            else if (tag.equals("exit")) {
                adapter.store.getCart().clear();
                CashBroadcaster broadcaster = new CashBroadcaster(adapter.context);
                broadcaster.sendFinishActivity();
                ((Activity)(adapter.context)).finish();
                // The static main activity reference is checked for null before use, and any
                // exception while finishing it is ignored.
                MainActivity mainActivity = MainActivity.instance;
                if(mainActivity != null) {
                    try {
                        mainActivity.finish();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        else if (!tag.equals(adapter.store.getMode())) {
            // Nothing changes until the dialog's positive button runs ConfirmModeListener; the
            // negative button only closes it.
            AppHelper helper = new AppHelper();
            helper.fadeIn(view);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);

            alertDialogBuilder.setTitle(R.string.dialog_title_confirmation);

            // set dialog message
            alertDialogBuilder
                    .setMessage(R.string.dialog_continue)
                    .setPositiveButton(R.string.button_continue,new ConfirmModeListener(this, helper))
                    .setNegativeButton(R.string.button_cancel,new CancelModeListener(this));

            // Not cancelable, so back or an outside tap can't close the dialog; one of the two
            // buttons must be chosen.
            alertDialogBuilder.setCancelable(false);
            // show it
            alertDialogBuilder.show();
        }
    }

    ModeClickListener (ModeAdapter adapter, String tag, String name) {
        this.adapter = adapter;
        this.tag = tag;
        this.name = name;
    }
}
