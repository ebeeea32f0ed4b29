/*
 * Click handler for a transaction's delete button: after the fade-in feedback it opens a
 * confirmation dialog, and its delete and cancel buttons each get a listener built on this object.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;

class TransactionDeleteClickListener implements View.OnClickListener {
    final TransactionAdminAdapter adapter;
    final String transId;
    final String itemId;

    @Override
    public void onClick(View v) {
        new AppHelper().fadeIn(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle(R.string.dialog_title_confirmation);
        // The transaction id and "?" are appended directly after the message resource, so any
        // space before the id must come from that string.
        builder.setMessage(adapter.context.getString(R.string.dialog_message_delete_transaction) + transId + "?");
        builder.setPositiveButton(adapter.context.getString(R.string.button_delete), new DeleteConfirmListener(this));
        builder.setNegativeButton(adapter.context.getString(R.string.button_cancel), new DeleteCancelListener(this));
        builder.show();
    }

    TransactionDeleteClickListener(TransactionAdminAdapter adapter, String transId, String itemId) {
        this.adapter = adapter;
        this.transId = transId;
        this.itemId = itemId;
    }
}
