/*
 * Negative-button handler of the restore confirmation dialog; it dismisses the dialog and leaves
 * the current sale unchanged.
 */
package app.adapters;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnClickListener {
    final RestoreClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    RestoreCancelListener(RestoreClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
