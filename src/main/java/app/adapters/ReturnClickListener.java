/*
 * Click handler for a row's return button in TransactionAdminAdapter. It shows a confirmation
 * dialog naming the transaction's display id. The dialog passes this listener and its AppHelper to
 * ReturnConfirmListener, which performs the return, and passes this listener to
 * ReturnCancelListener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;

class ReturnClickListener implements View.OnClickListener {
    final TransactionAdminAdapter adapter;
    /**
     * transId is only shown to the user, while itemId identifies the record in storage and on
     * invoices.
     */
    final String transId;
    final String itemId;

    @Override
    public void onClick(View v) {
        AppHelper utils = new AppHelper();
        utils.fadeIn(v);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(adapter.context.getString(R.string.dialog_message_return_transaction) + transId + "?");
        builder.setPositiveButton(adapter.context.getString(R.string.button_return), new ReturnConfirmListener(this, utils));
        builder.setNegativeButton(adapter.context.getString(R.string.button_cancel), new ReturnCancelListener(this));
        builder.show();
    }

    ReturnClickListener(TransactionAdminAdapter adapter, String transId, String itemId) {
        this.adapter = adapter;
        this.transId = transId;
        this.itemId = itemId;
    }
}
