/*
 * Checks whether a peer device or server answers by sending a pong_request form POST in the
 * background and broadcasting the outcome under the caller's request id. A Pending broadcast goes
 * out when the request starts, and an OK or Failed one when it ends; only OK carries the reply
 * text. Addresses seen as server hosts are reached over HTTPS at /p3/pong with the stored
 * api_token and device_id. Any other address is treated as a LAN device on plain HTTP port 8080.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PongRequestTask extends AsyncTask<Object, Void, String> {


    AppState settings = AppState.getInstance();
    AppHelper helper = new AppHelper();

    /**
     * Set in doInBackground and read again in onPostExecute, so each task instance serves one
     * request.
     */
    String requestId;
    Context context;

    /**
     * Matches only the listed domains or their subdomains, ignoring case. For example,
     * "a.pos-server.example:443" matches, while "xpos-server.example" does not. The portal's
     * address (the "portal_address" setting) is a server host too.
     */
    private boolean isServerHost(String address) {
        // The portal address is compared exactly, before any parsing or case folding.
        if (address.equals(helper.getSetting(context, "portal_address").setting_value)) {
            return true;
        }
        String host;
        try {
            host = new URL("https://" + address).getHost();
        } catch (MalformedURLException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : new String[] {"pos-server.example", "pos-server-test.example"}) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String doInBackground(Object... params) {


        // params must be, in order, a Context, the target address and the request id.
        context = (Context) params[0];
        String toIp = (String) params[1];
        requestId = (String) params[2];

        String response = "";
        URL url = null;
        CashBroadcaster broadcaster = new CashBroadcaster(context);
        broadcaster.sendResultPong("outgoing", requestId, "Pending", "");
        // The reply address is taken using the shared AppState context, not the one passed in.
        String myAddress = helper.getLocalIpAddress(settings.getContext());
        // Short timeouts keep a dead target from blocking for long: 1 s to connect and 0.5 s each
        // for writing and reading.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(500L, TimeUnit.MILLISECONDS)
                .readTimeout(500L, TimeUnit.MILLISECONDS)
                .build();
        boolean serverHost = isServerHost(toIp);
        try {
            if (serverHost) {
                url = new URL("https://"+ toIp + "/p3/pong");
            } else {
                url = new URL("http://"+ toIp + ":8080");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("message_type", "pong_request")
                .add("request_id", requestId)
                .add("respond_ip", myAddress);

        if (serverHost)
        {
            // Credentials are added only for server hosts, so LAN devices never receive the token.
            formBuilder.add("api_token", helper.getPreference(context, "api_token"));
            formBuilder.add("device_id", helper.getPreference(context, "device_id"));
        }
        FormBody body = formBuilder.build();
        try {
            // The body is returned whatever the HTTP status is; only its text decides success.
            response = httpClient.newCall(new Request.Builder().url(url).addHeader("accept", "application/json").post(body).build()).execute().body().string();
        }
        catch (SocketTimeoutException e){
            e.printStackTrace();
            // Timeouts and refused connections give "CAN'T CONNECT", while other errors leave the
            // response empty; both end as Failed because neither starts with "PONG".
            response = "CAN'T CONNECT";
        }
        catch (ConnectException ce){
            ce.printStackTrace();
            response = "CAN'T CONNECT";
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // Success means only that the reply text begins with "PONG", and that full text is passed
        // on with the OK broadcast.
        if (result.startsWith("PONG")) {
            new CashBroadcaster(context).sendResultPong("outgoing", requestId, "OK", result);
        }
        else {
            new CashBroadcaster(context).sendResultPong("outgoing", requestId, "Failed", "");
        }
    }
}
