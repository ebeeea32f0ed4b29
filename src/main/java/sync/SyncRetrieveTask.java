package sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import f8.a0_2;
import f8.q_2;
import f8.x_2;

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
    String messageType = "";
    String peerIp;

    @Override
    protected String doInBackground(Object... params) {
        AppLog.log("doInBackground", "SynchRetrAsyncTask");
        AppState.getInstance();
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
        if (messageType.equals("retr_image_data")) { timeout = 50_000; }

        x_2 client = new x_2.b_2()
                .d(timeout, TimeUnit.MILLISECONDS)
                .k(timeout, TimeUnit.MILLISECONDS)
                .h(timeout, TimeUnit.MILLISECONDS)
                .b();
        URL url = null;

        String response = "";
        if (peer.mode.equals("cash_register") || peer.mode.equals("recommended_products")
                || peer.mode.equals("menu_board") || peer.mode.equals("self_order_station")) {

            try {
                url = new URL("http://" + peer.ip + ":" + 8080);
                q_2 formData = new q_2.a_2()
                        .a("record_id", messageTag)
                        .a("message_type", messageType)
                        .b();
                a0_2 request = new a0_2.a_2()
                        .p(url)
                        .a("accept", "application/json")
                        .k(formData)
                        .b();

                    try {
                        response = client.a(request).f().a().Q();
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
            msgReceived = gson.fromJson(response, pl.garlator.cashsalepos.models.Message.class);
            if (msgReceived.is_encrypted) {
                msgReceived.json_payload = settings.encryptWithKey(context, msgReceived.json_payload);
            }
        } catch (Exception ex) {
            Log.e("MessageCatch", ex.getMessage());
        }
        if (msgReceived != null && msgReceived.json_payload != null) {
            SyncHandler syncHandler = new SyncHandler(context);
            syncHandler.processSyncMessageSafely(messageType,  msgReceived.json_payload, peerIp);
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        settings.dispatchSyncMessage(context, this.pendingRequests);

    }
}
