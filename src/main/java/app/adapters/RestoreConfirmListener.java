/*
 * Positive-button handler of the restore confirmation dialog; after dismissing it, it restores the
 * transaction held by the originating RestoreClickListener through that listener's adapter.
 */
package app.adapters;

import android.content.DialogInterface;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        clickListener.adapter.restore(clickListener.currentTrans);
    }

    RestoreConfirmListener(RestoreClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
