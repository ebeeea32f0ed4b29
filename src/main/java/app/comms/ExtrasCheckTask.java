/*
 * Asks the server whether paid extras are present for the stored customer id, merges the answer
 * into the locally saved extras state, and reports the outcome through a broadcast. doInBackground
 * posts the customer id on a worker thread through postRequest, which also records the HTTP status
 * in responseCode. onPostExecute then reads that field on the main thread, so it depends on
 * postRequest having run first. A 429 status ends with a rate-limit message. Otherwise the reply
 * is parsed into an ExtrasQueryResult whose payload_json holds a per-item ExtrasStatus map.
 * Enabled items switch on and extend matching entries in the saved map, which is then stored.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.Gson;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.CashBroadcaster;

import java.util.Map;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasQueryResult;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class ExtrasCheckTask extends AsyncTask<Object, Void, String> {
    Context context;
    OkHttpClient http = new OkHttpClient();
    AppHelper prefs = new AppHelper();
    /**
     * Status of the last HTTP reply. postRequest writes it and onPostExecute reads it; it stays 0
     * when no reply arrived.
     */
    int responseCode = 0;
    Gson gson = new Gson();

    public ExtrasCheckTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Stays empty when postRequest throws. Gson parses empty input to null, which sends
        // onPostExecute to the error branch that shows responseCode.
        String result = "";
        String requestUrl = AppLog.serverUrl + "/api/checkextras";
        try {
            result = postRequest(requestUrl);
        } catch (Exception e) {
            // failures leave an empty result, reported as an error
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (responseCode == 429) {
            new CashBroadcaster(context).sendUnlocksProgress("Too many Requests. Try again later.", "");
        } else {
            ExtrasQueryResult extrasCheckResult = null;
            // Defaults to "Failed", so a reply without query_result_status ends in the "not found"
            // message instead of the merge.
            String status = "Failed";
            String payloadJson = "";
            ExtrasStatus extrasStatus = null;
            try {
                extrasCheckResult = gson.fromJson(result, ExtrasQueryResult.class);
                status = "Failed";
                if (extrasCheckResult.query_result_status != null) {
                    status = extrasCheckResult.query_result_status;
                    payloadJson = extrasCheckResult.payload_json;
                }
                // Parsed even when payloadJson stayed empty; the result is only read in the
                // "present" branch.
                extrasStatus = gson.fromJson(payloadJson, ExtrasStatus.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (extrasCheckResult != null) {
                boolean isAnyUnlocked = false;
                if (status.equals("present")) {
                    ExtrasStatus currentStatusObjXmas = prefs.loadExtrasStatus(context);
                    // Only items enabled in the reply count. Each one already in the saved map is
                    // switched on, and its valid_until is raised to the reply's value when larger:
                    // saved "100" with reply "250" gives "250", while reply "80" keeps "100".
                    // Items absent from the saved map are not added. Both values must be integer
                    // strings for Integer.valueOf.
                    for (Map.Entry<String, ExtrasStatusEntry> entryX : extrasStatus.entrySet()) {
                        String itemId = entryX.getKey();
                        ExtrasStatusEntry itemStatus = entryX.getValue();
                        if (itemStatus.en) {
                            isAnyUnlocked = true;
                            if (currentStatusObjXmas.get(itemId) != null) {
                                currentStatusObjXmas.get(itemId).en = true;
                                if (Integer.valueOf(itemStatus.valid_until).intValue() > Integer.valueOf(currentStatusObjXmas.get(itemId).valid_until).intValue()) {
                                    currentStatusObjXmas.get(itemId).valid_until = itemStatus.valid_until;
                                }
                            }
                        }
                    }
                    // The raw reply map goes to preference "extras", while the merged map goes to
                    // setting "extras" as Base64 of its JSON. The summary below is built from the
                    // merged map.
                    prefs.savePreference(context, "extras", gson.toJson(extrasStatus));
                    prefs.saveSetting("extras",new String(Base64.encode(gson.toJson(currentStatusObjXmas).getBytes(), Base64.DEFAULT)));

                    String displayList = prefs.buildExtrasSummary(context, currentStatusObjXmas);
                    // True when any reply item was enabled, even one missing from the saved map.
                    if (isAnyUnlocked) {
                        new CashBroadcaster(context).sendUnlocksProgress(context.getString(R.string.text_unlocked_features), displayList);
                    } else {
                        new CashBroadcaster(context).sendUnlocksProgress(context.getString(R.string.text_no_unlocks), "");
                    }
                } else {
                    new CashBroadcaster(context).sendUnlocksProgress(context.getString(R.string.text_unlocks_not_found), "");
                }
            } else if (extrasCheckResult == null) {
                new CashBroadcaster(context).sendUnlocksProgress(context.getString(R.string.text_error) + " " + responseCode, "");
            }
        }
    }

    /**
     * Sends customer_id as a multipart form field and returns the body text, or "" when the call
     * throws. The later post() call replaces the empty body set by method(), so the form is what
     * is sent.
     */
    String postRequest(String url) {
        String syncResponse = "";
        String customerId = prefs.getPreference(context, "customer_id");
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("customer_id", customerId)
                .build();
        Request request = new Request.Builder().url(url).addHeader("accept", "application/json")
                .method("POST", RequestBody.create(null, new byte[0]))
                .post(formBody)
                .build();
        try {
            Response response = http.newCall(request).execute();
            responseCode = response.code();
            syncResponse = response.body().string();
            AppLog.logDebug(syncResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return syncResponse;
    }

}
