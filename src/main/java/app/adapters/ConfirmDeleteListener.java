/*
 * Handles the positive button of the operator delete confirmation. It closes the dialog, then
 * deletes the operator held by the owning DeleteClickListener. If that operator is the one
 * currently logged in, it only shows an error toast instead.
 */
package app.adapters;

import android.content.DialogInterface;

import pl.garlator.cashsalepos.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();

        // With no operator logged in there is nothing to block, so both else branches go straight
        // to deleteOperator with the stored row view.
        if(deleteClickListener.adapter.session.getCurrentOperator() != null) {
            if(deleteClickListener.adapter.session.getCurrentOperator().item_id.equals(deleteClickListener.operator.item_id)){
                deleteClickListener.adapter.utils.showToast(deleteClickListener.adapter.context,
                        deleteClickListener.adapter.context.getString(R.string.message_error_op_logged_in));
            }
            else
                deleteClickListener.adapter.deleteOperator(deleteClickListener.operator, deleteClickListener.itemView);
        }
        else
            deleteClickListener.adapter.deleteOperator(deleteClickListener.operator, deleteClickListener.itemView);
    }

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
