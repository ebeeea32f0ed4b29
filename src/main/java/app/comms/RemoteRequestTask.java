/*
 * Sends one request to a peer device in the background and routes the reply. doInBackground hands
 * the device, request type, message and optional encryption flag to PeerHttpClient and keeps the
 * peer IP in a field. onPostExecute splits the reply, decrypts its Message payload when flagged,
 * and passes it to SyncHandler or broadcasts an empty-response notice.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.core.SyncHandler;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;

public class RemoteRequestTask extends AsyncTask<Object, Void, String> {
    AppState appStore = AppState.getInstance();
    AppHelper networkHelper = new AppHelper();
    /**
     * Set in doInBackground and read in onPostExecute, so it ties the reply to its peer both in
     * the log and in the SyncHandler call.
     */
    String remoteIp;

    @Override
    protected String doInBackground(Object... params) {
        String response = "";
        PeerDevice device;
        String requestType;
        String message;
        boolean isEncrypted = false;
        // The first three parameters are required; if any is missing or of the wrong type the task
        // returns "", which splits into one part and is reported as an empty response.
        try {
            device = (PeerDevice) params[0];
            requestType = (String) params[1];
            message = (String) params[2];
        } catch (Exception ex) {
            ex.printStackTrace();
            return response;
        }

        // The encryption flag is optional
        try {
            // A missing or non-boolean fourth parameter is swallowed here, leaving the flag false.
            isEncrypted = (boolean) params[3];
        } catch (Exception ex) {
        }

        try {
            remoteIp = device.ip;
            PeerHttpClient httpClient = new PeerHttpClient();
            response = httpClient.sendToPeer(device, requestType, message, isEncrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return response;
        }
        return response;
    }


    @Override
    protected void onPostExecute(String result) {
        try {
            Context context = appStore.getContext();
            // The expected reply is three parts joined by ";separator;", with the request id
            // second and the Message JSON third; a null result throws here and is only printed by
            // the outer catch.
            String[] receivedArr = result.split(";separator;");
            if (receivedArr.length < 2) {
                new CashBroadcaster(context).sendSyncResult(context.getString(R.string.message_empty_response), "");
                return;
            }
            String reqGuid = receivedArr[1];
            Gson gson = new Gson();
            String payload = "";

            try {
                // With exactly two parts, index 2 is out of range; the inner catch keeps payload
                // as "", so the empty-response notice is sent.
                Message msg = gson.fromJson(receivedArr[2], Message.class);
                if (msg.is_encrypted) {
                    msg.json_payload = networkHelper.decryptWithKey(context, msg.json_payload);
                }
                payload = msg.json_payload;
            } catch (Exception ex) {

            }

            AppLog.log("ReceivedResp", reqGuid + " DwnlTask remoteIp: " + remoteIp + " Payload: " + payload);
            // A Message whose json_payload is null leaves payload null, which is treated as an
            // empty response as well.
            if (payload != null) {
                if (payload.isEmpty()) {
                    new CashBroadcaster(context).sendSyncResult(context.getString(R.string.message_empty_response), "");
                } else {
                    new SyncHandler(context).processSyncMessageSafely(reqGuid, payload, remoteIp);
                }
            } else {
                new CashBroadcaster(context).sendSyncResult(appStore.getContext().getString(R.string.message_empty_response), "");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
