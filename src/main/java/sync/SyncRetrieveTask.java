/*
 * Fetches one record set from a peer as a step in a queued sync. On a background thread it drops
 * the head of the shared request list and posts the message tag and type as a form to the peer's
 * HTTP server on port 8080. On the main thread it parses the reply, decrypts the payload when
 * flagged, and passes it to SyncHandler with the message type and peer IP. It then hands the
 * remaining list to AppHelper.dispatchSyncMessage, which keeps the chain going even when the fetch
 * failed.
 */
package sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.core.PeerMessage;
import app.core.SyncHandler;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

public class SyncRetrieveTask extends AsyncTask<Object, Void, String> {

    AppHelper settings = new AppHelper();
    Context context;
    ArrayList<PeerMessage> pendingRequests;
    /**
     * messageType and peerIp are kept in fields because onPostExecute needs them after
     * doInBackground returns.
     */
    String messageType = "";
    String peerIp;

    @Override
    protected String doInBackground(Object... params) {
        AppLog.log("doInBackground", "SynchRetrAsyncTask");
        AppState.getInstance();
        // params must be [0] a PeerMessage, [1] a Context and [2] the pending
        // ArrayList<PeerMessage>; the head of that list is removed before the request is made.
        PeerMessage msgSent = (PeerMessage) params[0];
        this.context = (Context) params[1];
        this.pendingRequests = (ArrayList<PeerMessage>) params[2];
        if (!this.pendingRequests.isEmpty()) {
            this.pendingRequests.remove(0);
        }


        String messageTag = msgSent.tag;
        PeerDevice peer = msgSent.device;
        this.peerIp = peer.ip;
        this.messageType = msgSent.payload;

        long timeout = 3000;
        // Image data gets 50,000 ms for connect, write and read, while every other type gets 3000
        // ms.
        if (messageType.equals("retr_image_data")) { timeout = 50_000; }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        URL url = null;

        String response = "";
        // Peers in any other mode are skipped and the response stays empty.
        if (peer.mode.equals("cash_register") || peer.mode.equals("recommended_products")
                || peer.mode.equals("menu_board") || peer.mode.equals("self_order_station")) {

            try {
                url = new URL("http://" + peer.ip + ":" + 8080);
                // Only the tag, sent as record_id, and the message type go out; the records come
                // back in the reply.
                FormBody formData = new FormBody.Builder()
                        .add("record_id", messageTag)
                        .add("message_type", messageType)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("accept", "application/json")
                        .post(formData)
                        .build();

                    try {
                        response = client.newCall(request).execute().body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppLog.log("==RespRetr", "R: " + response);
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
        pl.garlator.cashsalepos.models.Message msgReceived = null;
        try {
            // An empty response parses to null, so reading is_encrypted throws, the catch logs it,
            // and msgReceived stays null.
            msgReceived = gson.fromJson(response, pl.garlator.cashsalepos.models.Message.class);
            if (msgReceived.is_encrypted) {
                msgReceived.json_payload = settings.decryptWithKey(context, msgReceived.json_payload);
            }
        } catch (Exception ex) {
            Log.e("MessageCatch", String.valueOf(ex.getMessage()));
        }
        // Only a parsed message with a payload reaches SyncHandler, together with the stored
        // message type and peer IP.
        if (msgReceived != null && msgReceived.json_payload != null) {
            SyncHandler syncHandler = new SyncHandler(context);
            syncHandler.processSyncMessageSafely(messageType,  msgReceived.json_payload, peerIp);
        }

        try {
            // Pauses 100 ms on the main thread before the next queued request is dispatched.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        settings.dispatchSyncMessage(context, this.pendingRequests);

    }
}
