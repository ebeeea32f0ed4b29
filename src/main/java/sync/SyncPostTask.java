/*
 * Runs one step of a queued peer sync on a background thread. It drops the head of the shared
 * request list, loads the records named by the message payload from ProviderRepository using the
 * message tag as a filter, serializes them with Gson inside a Message, and posts them as a form to
 * the peer's HTTP server on port 8080 with 3000 ms timeouts. On the main thread, onPostExecute
 * parses the reply, decrypts it when flagged, and hands the remaining list to
 * AppHelper.dispatchSyncMessage so the next message goes out. Failures are printed and give an
 * empty response instead of stopping the chain.
 */
package sync;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.core.PeerMessage;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

public class SyncPostTask extends AsyncTask<Object, Void, String> {

    AppHelper settings = new AppHelper();
    Context context;
    /**
     * The same list object comes in through params and goes back to dispatchSyncMessage, so the
     * removal below shrinks the caller's queue.
     */
    ArrayList<PeerMessage> pendingRequests;

    @Override
    protected String doInBackground(Object... params) {

        AppState.getInstance();
        String response = "";
        // params must be [0] the PeerMessage to send, [1] a Context and [2] the pending
        // ArrayList<PeerMessage>; other types fail with ClassCastException before the try block.
        PeerMessage msgSent = (PeerMessage) params[0];
        Context context = (Context) params[1];
        this.pendingRequests = (ArrayList<PeerMessage>) params[2];
        // An empty queue is left as it is; otherwise its first entry is removed before anything is
        // loaded or sent.
        if (!this.pendingRequests.isEmpty()) {
            this.pendingRequests.remove(0);
        }

        String messageTag = msgSent.tag;
        this.context = context;

        PeerDevice peer = msgSent.device;
        Gson gson = new Gson();
        ArrayList<Object> arrayList = new ArrayList<>();
        String messageType = "";
        String sendString = "";

        try {
            messageType = msgSent.payload;
            // Each sync_post_ payload maps to one repository listing filtered by the tag; an
            // unknown payload leaves the list empty, so the peer gets the JSON text [] inside the
            // Message.
            if (messageType.equals("sync_post_products")) {
                arrayList.addAll((new ProviderRepository(context)).listProducts("", "", messageTag, true, false, false));
            } else if (messageType.equals("sync_post_categories")) {
                arrayList.addAll(new ProviderRepository(context).listCategories("", messageTag, true, false));
            } else if (messageType.equals("sync_post_payment_types")) {
                arrayList.addAll(new ProviderRepository(context).listPaymentTypes("", messageTag, true, false));
            } else if (messageType.equals("sync_post_taxes")) {
                arrayList.addAll(new ProviderRepository(context).listTaxes("", messageTag, true));
            } else if (messageType.equals("sync_post_discounts")) {
                arrayList.addAll(new ProviderRepository(context).listDiscounts("", messageTag, true));
            } else if (messageType.equals("sync_post_settings")) {
                arrayList.addAll(new ProviderRepository(context).listSettings("", messageTag));
            } else if (messageType.equals("sync_post_images")) {
                arrayList.addAll(new ProviderRepository(context).listImages("", messageTag, true));
            } else if (messageType.equals("sync_post_buyers")) {
                arrayList.addAll(new ProviderRepository(context).listBuyers("", messageTag, "", true));
            } else if (messageType.equals("sync_post_open_trans")) {
                arrayList.addAll(new ProviderRepository(context).listTransactions(messageTag, true));
            } else if (messageType.equals("sync_post_purchases")) {
                arrayList.addAll(new ProviderRepository(context).listPurchases("", messageTag, true));
            } else if (messageType.equals("sync_post_purchase_products")) {
                arrayList.addAll(new ProviderRepository(context).listPurchaseProducts("", messageTag, "", true));
            } else if (messageType.equals("sync_post_stock_changes")) {
                arrayList.addAll(new ProviderRepository(context).listStockChanges("", messageTag, true, false));
            } else if (messageType.equals("sync_post_descriptions")) {
                arrayList.addAll(new ProviderRepository(context).listDescriptions("", messageTag, "", true));
            } else if (messageType.equals("sync_post_printers")) {
                arrayList.addAll(new ProviderRepository(context).listPrinters("", messageTag, true));
            } else if (messageType.equals("sync_post_peer_devices")) {
                arrayList.addAll(new ProviderRepository(context).listPeerDevices("", messageTag, true));
            } else if (messageType.equals("sync_post_operators")) {
                arrayList.addAll(new ProviderRepository(context).listOperators("", messageTag, true));
            } else if (messageType.equals("sync_post_roles")) {
                arrayList.addAll(new ProviderRepository(context).listRoles("", messageTag, true));
            }


            String values = gson.toJson(arrayList);
            Message msg = new Message(context, values);
            // The records are JSON-encoded twice: first as an array string placed in the Message,
            // then the whole Message as sendString.
            sendString = gson.toJson(msg);

        } catch (Exception ex) {
            ex.printStackTrace();
            return response;
        }

    // send data
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .build();
        URL url = null;

        // Only peers in these four modes are contacted; for any other mode the response stays
        // empty.
        if (peer.mode.equals("cash_register") || peer.mode.equals("recommended_products")
                || peer.mode.equals("menu_board") || peer.mode.equals("self_order_station")) {

            try {
                // Plain HTTP to the peer's IP on port 8080, posted to the root path.
                url = new URL("http://" + peer.ip + ":" + 8080);
                FormBody formData = new FormBody.Builder()
                        .add("message_json", sendString)
                        .add("message_type", messageType)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("accept", "application/json")
                        .post(formData)
                        .build();

                AppLog.log("==ReqPost", " " + url.toString() + " " + sendString + " ");

                try {
                    // An IOException, including a timeout after 3000 ms, leaves response as the
                    // empty string.
                    response = client.newCall(request).execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Gson gson = new Gson();

        try {
            // Gson returns null for an empty response, so reading is_encrypted throws and the
            // empty catch drops the error without a trace.
            pl.garlator.cashsalepos.models.Message msgReceived = gson.fromJson(response, pl.garlator.cashsalepos.models.Message.class);
            if (msgReceived.is_encrypted) {
                msgReceived.json_payload = settings.decryptWithKey(context, msgReceived.json_payload);
            }
        } catch (Exception ex) {
        }

        try {
            // Waits 50 ms on the main thread before the next message is sent.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This runs whatever the outcome, so one failed step does not stall the rest of the queue.
        settings.dispatchSyncMessage(context, this.pendingRequests);
    }
}
