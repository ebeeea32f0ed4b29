/*
 * Opens a confirmation dialog when an operator row's delete control is tapped. It keeps the
 * adapter, the operator and the row view, so that ConfirmDeleteListener can reach them later
 * through its reference to this listener. CancelDeleteListener only closes the dialog.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Operator;

class DeleteClickListener  implements View.OnClickListener {
    final OperatorAdapter adapter;
    final Operator operator;
    final View itemView;
    @Override
    public void onClick(View v) {
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        // Add title, message and action buttons
        builder
                .setTitle(R.string.dialog_title_confirmation)
                .setMessage(adapter.context.getString(R.string.dialog_message_confirm_delete) +"?")
                .setPositiveButton(adapter.context.getString(R.string.button_ok), new ConfirmDeleteListener(this))
                .setNegativeButton(adapter.context.getString(R.string.button_cancel), new CancelDeleteListener(this));

        // Any exception from show() is only printed, so a dialog that cannot open leaves the
        // operator in place.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * v is the inflated row; deleteOperator later collapses it.
     */
    DeleteClickListener(OperatorAdapter adapter, Operator operator, View v) {
        this.adapter = adapter;
        this.operator = operator;
        this.itemView = v;
    }
}
