/*
 * Delayed task run for the order status display mode. It builds transactions from the products
 * that ProviderRepository lists and broadcasts each one as a completed order. It sends no
 * finished-payment broadcasts.
 */
package app.adapters;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.CashBroadcaster;
import app.util.InitialDataFactory;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Transaction;

class SendOrderTransactionsTask implements Runnable {
    final ConfirmModeListener confirmListener;

    @Override
    public void run() {
        Gson gson = new Gson();

        ProviderRepository repository2 = null;
        repository2 = new ProviderRepository(confirmListener.clickListener.adapter.context);

        ArrayList<Transaction> transactions1 = new InitialDataFactory(confirmListener.clickListener.adapter.context).createTransactions(repository2.listProducts("","","",false, false, false));

        for (Transaction transaction : transactions1) {
            // Each broadcast string is the JSON of a Message whose payload is the transaction's
            // own JSON.
            String msg = gson.toJson(new Message(confirmListener.clickListener.adapter.context, gson.toJson(transaction)));
            CashBroadcaster broadcaster = new CashBroadcaster(confirmListener.clickListener.adapter.context);
            broadcaster.sendOrderComplete(msg);
        }
    }

    SendOrderTransactionsTask(ConfirmModeListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
