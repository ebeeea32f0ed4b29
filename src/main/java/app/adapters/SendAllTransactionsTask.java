/*
 * Delayed task run for the order progress display mode. It builds transactions from the products
 * that ProviderRepository lists with empty filters and all flags false. Every transaction in the
 * first list is broadcast as a completed order. Every transaction in a second list, built the same
 * way, is then broadcast as a finished payment.
 */
package app.adapters;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.CashBroadcaster;
import app.util.InitialDataFactory;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Transaction;

class SendAllTransactionsTask implements Runnable {
    final ConfirmModeListener confirmListener;

    @Override
    public void run() {
        Gson gson = new Gson();

        ArrayList<Transaction> transactions  = new InitialDataFactory(confirmListener.clickListener.adapter.context).createTransactions(new ProviderRepository(confirmListener.clickListener.adapter.context).listProducts("","","",false, false, false));
        // The payment loop below runs only after every order-complete broadcast has been sent.
        ArrayList<Transaction> transactions2  = new InitialDataFactory(confirmListener.clickListener.adapter.context).createTransactions(new ProviderRepository(confirmListener.clickListener.adapter.context).listProducts("","","",false, false, false));

        // each transaction is broadcast as a completed order and as a finished payment
        for (Transaction transaction : transactions) {
            // The transaction is serialized twice: its JSON becomes the Message payload, and the
            // Message itself is then turned into the broadcast string.
            String msg = gson.toJson(new Message(confirmListener.clickListener.adapter.context, gson.toJson(transaction)));
            CashBroadcaster broadcaster = new CashBroadcaster(confirmListener.clickListener.adapter.context);
            broadcaster.sendOrderComplete(msg);
        }

        for (Transaction transaction : transactions2) {
            String msg = gson.toJson(new Message(confirmListener.clickListener.adapter.context, gson.toJson(transaction)));
            CashBroadcaster broadcaster = new CashBroadcaster(confirmListener.clickListener.adapter.context);
            broadcaster.sendPayFinished(msg);
        }
    }

    SendAllTransactionsTask(ConfirmModeListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
