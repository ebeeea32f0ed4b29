/*
 * Negative-button handler for the self order station warning; it only closes that dialog, so the
 * "mode" preference and the app state mode are not changed.
 */
package app.adapters;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ConfirmModeListener confirmListener;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    DismissDialogListener (ConfirmModeListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
