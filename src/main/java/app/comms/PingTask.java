/*
 * Sends a one-off pong reply to a peer over HTTP in the background. doInBackground posts a small
 * form to port 8080 of the given IP with very short timeouts and returns either the reply body or
 * a connect-failure marker, and onPostExecute leaves the result unused.
 */
package app.comms;

import android.os.AsyncTask;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.util.AppHelper;
import app.util.AppState;

public class PingTask extends AsyncTask<Object, Void, String> {

    AppHelper networkHelper = new AppHelper();
    AppState appStore = AppState.getInstance();

    @Override
    protected String doInBackground(Object... params) {
        String response = "";
        // params must hold the peer IP at index 0 and the request id at index 1, both as Strings;
        // a missing or wrongly typed entry throws before any request is made.
        String remoteIp = (String) params[0];
        String tmpGuid = (String) params[1];
        // Connecting is capped at one second and reading and writing at half a second, so an
        // absent peer fails fast instead of stalling the task.
        OkHttpClient pingClient = new OkHttpClient.Builder()
                .connectTimeout(1000, TimeUnit.MILLISECONDS)
                .writeTimeout(500, TimeUnit.MILLISECONDS)
                .readTimeout(500, TimeUnit.MILLISECONDS)
                .build();

        URL url = null;
        try {
            url = new URL("http://" + remoteIp + ":8080");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        FormBody formBody = new FormBody.Builder()
                .add("message_type", "respond_pong")
                .add("request_id", tmpGuid)
                .add("ip", networkHelper.getLocalIpAddress(appStore.getContext()))
                .build();

        try {
            Request pingRequest = new Request.Builder()
                    .url(url)
                    .addHeader("accept", "application/json")
                    .post(formBody)
                    .build();

            response = pingClient.newCall(pingRequest).execute().body().string();
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            return "CAN'T CONNECT";
        } catch (ConnectException se) {
            se.printStackTrace();
            return "CAN'T CONNECT";
        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception ex) {
            ex.printStackTrace();
            return response;
        }

        return response;
    }
    @Override
    protected void onPostExecute(String result) {

    }

}
