/*
 * Runs when the user confirms a mode change in the dialog that ModeClickListener opens. Pending
 * orders are cleared first, then the code branches on the tag. Each of the three display modes
 * schedules a delayed task, shows a toast and asks activities to finish. The self order station
 * opens a second dialog, whose accept handler finishes the switch. Any other tag clears the cart.
 * Afterwards the tag becomes the stored mode except for the self order station, and the refresh
 * flag and MODE setting are set for every tag.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.util.AppHelper;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;

class ConfirmModeListener implements DialogInterface.OnClickListener {
    final ModeClickListener clickListener;
    /**
     * Helper handed over by ModeClickListener; LaunchModeTask reads it back through this field
     * when it runs.
     */
    final AppHelper helper;
    @Override
    public void onClick(DialogInterface dialog, int id) {

        dialog.dismiss();
        // Runs for every tag before branching, so a self order station choice has emptied the
        // orders before its own dialog is even answered.
        clickListener.adapter.store.getOrders().clear();

        if (clickListener.tag.equals("ordered_display")) {
            Handler handler_launch_mode = new Handler();
            // A no-argument Handler posts to the calling thread's looper, the UI thread for a
            // dialog click, so the sync starts 1500 ms later, after the finish broadcast below.
            handler_launch_mode.postDelayed(new LaunchModeTask(this), 1500);
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_mode_set) + clickListener.name, Toast.LENGTH_LONG).show();
            CashBroadcaster broadcaster = new CashBroadcaster(clickListener.adapter.context);
            broadcaster.sendFinishActivity();
        } else if (clickListener.tag.equals("order_progress_display")) {
            Handler handler_send_all_transactions = new Handler();
            handler_send_all_transactions.postDelayed(new SendAllTransactionsTask(this), 1500);
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_mode_set) + clickListener.name, Toast.LENGTH_LONG).show();
            CashBroadcaster broadcaster = new CashBroadcaster(clickListener.adapter.context);
            broadcaster.sendFinishActivity();
        } else if (clickListener.tag.equals("order_status_display")) {
            Handler handler_send_order_transactions = new Handler();
            // This branch waits 2000 ms rather than 1500 before its task broadcasts order
            // transactions.
            handler_send_order_transactions.postDelayed(new SendOrderTransactionsTask(this), 2000);
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_mode_set) + clickListener.name, Toast.LENGTH_LONG).show();
            CashBroadcaster broadcaster = new CashBroadcaster(clickListener.adapter.context);
            broadcaster.sendFinishActivity();
        }
        else if (clickListener.tag.equals("self_order_station")) {

            {
                // Used only to read the installation id appended to the dialog text; getSetting
                // must return a non-null setting, or reading setting_value throws.
                AppHelper h = new AppHelper();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(clickListener.adapter.context);

                alertDialogBuilder.setTitle(R.string.dialog_title_confirmation);

                // set dialog message
                alertDialogBuilder
                        .setMessage(clickListener.adapter.context.getString(R.string.dialog_desc_self_mode_access)+
                                h.getSetting(clickListener.adapter.context, "installation_id").setting_value)
                        .setPositiveButton(R.string.button_accept_waring, new AcceptSelfModeListener(this))
                        .setNegativeButton(clickListener.adapter.context.getString(R.string.button_cancel), new DismissDialogListener(this));

                // show it
                alertDialogBuilder.show();
            }
        }
        else {
            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_mode_set) + clickListener.name, Toast.LENGTH_LONG).show();
            clickListener.adapter.store.getCart().clear();
            CashBroadcaster broadcaster = new CashBroadcaster(clickListener.adapter.context);
            broadcaster.sendFinishActivity();
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(clickListener.adapter.context);
        SharedPreferences.Editor editor = sp.edit();
        // the self order station mode is only stored after its own confirmation
        if (!clickListener.tag.equals("self_order_station")){
            editor.putString("mode", clickListener.tag);
            editor.commit();

            clickListener.adapter.store.setMode(clickListener.tag);
        }

        clickListener.adapter.store.setNeedsRefresh(true);
        // Saved for every tag, including the self order station, whose "mode" preference is
        // written only when AcceptSelfModeListener runs.
        helper.saveSetting(clickListener.adapter.context, "MODE", clickListener.tag);

    }
    ConfirmModeListener (ModeClickListener clickListener, AppHelper helper) {
        this.clickListener = clickListener;
        this.helper = helper;
    }
}
