/*
 * Closes the operator delete confirmation dialog on its negative button, leaving the operator
 * record untouched.
 */
package app.adapters;

import android.content.DialogInterface;

class CancelDeleteListener  implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // A failing dismiss is only printed, so cancelling never crashes.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CancelDeleteListener (DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
