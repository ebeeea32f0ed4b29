/*
 * Positive-button handler that returns a sale. It refuses when the transaction's item id appears
 * on a non-deleted invoice. Otherwise it deletes the transaction's records, broadcasts a reload
 * and prints a receipt stamped as returned. It then records one stock change per returned product
 * before pushing pending records and stock changes to sync.
 */
package app.adapters;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.CashBroadcaster;
import app.util.RecordSync;
import invoices.InvoiceQueryBuilder;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.TorraRa;

class ReturnConfirmListener implements DialogInterface.OnClickListener {
    final ReturnClickListener clickListener;
    final AppHelper utils;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // check if transaction is present on any invoice
        boolean existing = false;

        final String[] projection = {"transactions"};

        String jsonData;

        // only invoices that are not deleted
        InvoiceQueryBuilder queryBuilder = new InvoiceQueryBuilder();
        queryBuilder.whereDeletedAtIn(new String[]{null});

        Cursor c = clickListener.adapter.context.getContentResolver().query(queryBuilder.getUri(), projection, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), queryBuilder.getSortOrder());
        if (c != null) {
            while (c.moveToNext()) {
                jsonData = c.getString(0);
                // The check is a plain substring match of the item id in each invoice's stored
                // transactions text.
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
            repo.deleteTransactionRecords(clickListener.itemId);

            Toast.makeText(clickListener.adapter.context, clickListener.adapter.context.getString(R.string.message_returned_space) + clickListener.transId, Toast.LENGTH_SHORT).show();

            // reload transactions
            new CashBroadcaster(clickListener.adapter.context).sendReloadTransactions();

            // Printing comes after the records are deleted; printReceipt reads them with the
            // filter that includes deleted rows, so the returned sale is still found.
            clickListener.adapter.printReceipt(clickListener.itemId, clickListener.adapter.context.getString(R.string.banner_returned));

            // register returned transaction products for stock update
            ArrayList<TorraRa> transProducts = repo.listTransProducts(clickListener.itemId, "", "filter_deleted_all", false);
            for (TorraRa product : transProducts) {
                // Each stock change gets a fresh UUID, the kind "return", the product's quantity
                // and this device's id, and is linked to the returned transaction's item id.
                String itemId = utils.generateUuid();

                StockChange stockChange = new StockChange(itemId, clickListener.itemId, product.prod_id, "return", product.qty, utils.getPreference(clickListener.adapter.context, "device_id"), null, null, utils.currentTimestamp(), null);

                // Every change is inserted before postRecords and syncStockChanges run below.
                repo.insertStockChange(stockChange, false);
            }

            // post pending records
            new RecordSync(clickListener.adapter.context).postRecords();

            // sync stock changes
            utils.syncStockChanges(clickListener.adapter.context, true);
        }
    }

    ReturnConfirmListener(ReturnClickListener clickListener, AppHelper utils) {
        this.clickListener = clickListener;
        this.utils = utils;
    }
}
