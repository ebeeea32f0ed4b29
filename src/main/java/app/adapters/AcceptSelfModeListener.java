/*
 * Completes the switch to the self order station mode once the user accepts the second warning
 * dialog. It takes a backup, empties the cart, and shows the mode-set toast. It then stores the
 * chosen tag as the mode in default shared preferences and in the shared app state, and broadcasts
 * a finish request. Context, tag and name are all read through the chain confirmListener,
 * clickListener, adapter.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.data.BackupManager;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;

class AcceptSelfModeListener implements DialogInterface.OnClickListener {
    final ConfirmModeListener confirmListener;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();

        BackupManager backupManager = new BackupManager(confirmListener.clickListener.adapter.context);
        backupManager.createBackup("", false);


        confirmListener.clickListener.adapter.store.getCart().clear();
        Toast.makeText(confirmListener.clickListener.adapter.context, confirmListener.clickListener.adapter.context.getString(R.string.message_mode_set) + confirmListener.clickListener.name, Toast.LENGTH_LONG).show();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(confirmListener.clickListener.adapter.context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("mode", confirmListener.clickListener.tag);
        // commit writes synchronously, so the stored mode is on disk before the finish broadcast
        // below goes out.
        editor.commit();
        confirmListener.clickListener.adapter.store.setMode(confirmListener.clickListener.tag);


        CashBroadcaster broadcaster = new CashBroadcaster(confirmListener.clickListener.adapter.context);
        broadcaster.sendFinishActivity();
    }

    AcceptSelfModeListener (ConfirmModeListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
