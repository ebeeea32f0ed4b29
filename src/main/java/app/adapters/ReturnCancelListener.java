/*
 * Negative-button handler of the return confirmation dialog; it only dismisses the dialog, so
 * nothing is returned, printed or synced.
 */
package app.adapters;

import android.content.DialogInterface;

class ReturnCancelListener implements DialogInterface.OnClickListener {
    final ReturnClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    ReturnCancelListener(ReturnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
