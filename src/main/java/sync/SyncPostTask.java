package sync;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import f8.a0_2;
import f8.q_2;
import f8.x_2;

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
    ArrayList<PeerMessage> pendingRequests;

    @Override
    protected String doInBackground(Object... params) {

        AppState.getInstance();
        String response = "";
        PeerMessage msgSent = (PeerMessage) params[0];
        Context context = (Context) params[1];
        this.pendingRequests = (ArrayList<PeerMessage>) params[2];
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
            sendString = gson.toJson(msg);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    // send data
        x_2 client = new x_2.b_2()
                .d(3000, TimeUnit.MILLISECONDS)
                .k(3000, TimeUnit.MILLISECONDS)
                .h(3000, TimeUnit.MILLISECONDS)
                .b();
        URL url = null;

        if (peer.mode.equals("cash_register") || peer.mode.equals("recommended_products")
                || peer.mode.equals("menu_board") || peer.mode.equals("self_order_station")) {

            try {
                url = new URL("http://" + peer.ip + ":" + 8080);
                q_2 formData = new q_2.a_2()
                        .a("message_json", sendString)
                        .a("message_type", messageType)
                        .b();
                a0_2 request = new a0_2.a_2()
                        .p(url)
                        .a("accept", "application/json")
                        .k(formData)
                        .b();

                AppLog.log("==ReqPost", " " + url.toString() + " " + sendString + " ");

                try {
                    response = client.a(request).f().a().Q();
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
            pl.garlator.cashsalepos.models.Message msgReceived = gson.fromJson(response, pl.garlator.cashsalepos.models.Message.class);
            if (msgReceived.is_encrypted) {
                msgReceived.json_payload = settings.encryptWithKey(context, msgReceived.json_payload);
            }
        } catch (Exception ex) {
        }

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        settings.dispatchSyncMessage(context, this.pendingRequests);
    }
}
