/*
 * Click handler for one saved transaction card in RestoreTransAdapter. When the current sale
 * already has products, it asks for confirmation, wiring RestoreConfirmListener and
 * RestoreCancelListener back to this listener. With an empty sale it restores at once, since
 * nothing would be replaced.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Transaction;

class RestoreClickListener implements View.OnClickListener {
    final RestoreTransAdapter adapter;
    final Transaction currentTrans;

    @Override
    public void onClick(View v) {
        adapter.utils.fadeIn(v);

        // if current transaction is not empty - ask for confirmation
        if (!adapter.session.getCurrentTransProducts().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.dialog_title_confirmation);
            builder.setMessage(adapter.context.getString(R.string.dialog_message_restore_transaction) + "?");
            builder.setPositiveButton(adapter.context.getString(R.string.button_ok), new RestoreConfirmListener(this));
            builder.setNegativeButton(adapter.context.getString(R.string.button_cancel), new RestoreCancelListener(this));
            builder.show();
        } else {
            // currentTrans is the transaction captured for this card when its view was built.
            adapter.restore(currentTrans);
        }
    }

    RestoreClickListener(RestoreTransAdapter adapter, Transaction currentTrans) {
        this.adapter = adapter;
        this.currentTrans = currentTrans;
    }
}
