/*
 * Negative-button handler for the mode change dialog; it only closes the dialog, leaving mode,
 * orders and cart untouched.
 */
package app.adapters;

import android.content.DialogInterface;

class CancelModeListener implements DialogInterface.OnClickListener {
    final ModeClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    CancelModeListener (ModeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
