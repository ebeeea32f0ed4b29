/*
 * Negative-button handler of the transaction delete dialog; it only dismisses the dialog, so
 * nothing is deleted, broadcast or printed.
 */
package app.adapters;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final TransactionDeleteClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    DeleteCancelListener(TransactionDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
