/*
 * Positive-button handler of the transaction delete dialog. It refuses to delete a transaction
 * whose item id appears on any invoice. Otherwise it deletes the transaction, shows its display
 * id, asks for a reload of transaction lists and prints a receipt stamped as deleted. The adapter,
 * item id and display id all come from the owning TransactionDeleteClickListener.
 */
package app.adapters;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import app.data.ProviderRepository;
import provider.GenericQuery;
import app.util.CashBroadcaster;
import invoices.InvoiceQueryBuilder;
import pl.garlator.cashsalepos.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TransactionDeleteClickListener clickListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // check if transaction is present on any invoice
        boolean existing = false;
        final String[] projection = {"transactions"};

        String jsonData;

        GenericQuery<InvoiceQueryBuilder> queryBuilder = new InvoiceQueryBuilder();
        // No selection is passed, so every invoice row the provider returns is scanned, deleted
        // invoices included; the check is a plain substring match of the item id in each row's
        // stored transactions text.
        Cursor c = clickListener.adapter.context.getContentResolver().query(queryBuilder.getUri(), projection, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                jsonData = c.getString(0);
                if (jsonData.contains(clickListener.itemId)) {
                    existing = true;
                    break;
                }
            }
            c.close();
        }

        if (existing) {
            Toast.makeText(clickListener.adapter.context, R.string.message_cant_delete_transaction_in_invoice, Toast.LENGTH_SHORT).show();
        } else {
            ProviderRepository repo = new ProviderRepository(clickListener.adapter.context);
            // The undelete button in TransactionAdminAdapter makes this same repository call with
            // true instead of false.
            repo.deleteTransaction(clickListener.itemId, false);

            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_deleted_space) + clickListener.transId, Toast.LENGTH_SHORT).show();

            // reload transactions
            new CashBroadcaster(clickListener.adapter.context).sendReloadTransactions();

            clickListener.adapter.printReceipt(clickListener.itemId, clickListener.adapter.context.getString(R.string.banner_deleted));
        }
    }

    DeleteConfirmListener(TransactionDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
