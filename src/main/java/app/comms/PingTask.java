package app.comms;

import android.os.AsyncTask;

import f8.a0_2;
import f8.q_2;
import f8.x_2;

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
        String remoteIp = (String) params[0];
        String tmpGuid = (String) params[1];
        x_2 pingClient = new x_2.b_2()
                .d(1000, TimeUnit.MILLISECONDS)
                .k(500, TimeUnit.MILLISECONDS)
                .h(500, TimeUnit.MILLISECONDS)
                .b();

        URL url = null;
        try {
            url = new URL("http://" + remoteIp + ":8080");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        q_2 formBody = new q_2.a_2()
                .a("message_type", "respond_pong")
                .a("request_id", tmpGuid)
                .a("ip", networkHelper.getLocalIpAddress(appStore.getContext()))
                .b();

        try {
            a0_2 pingRequest = new a0_2.a_2()
                    .p(url)
                    .a("accept", "application/json")
                    .k(formBody)
                    .b();

            response = pingClient.a(pingRequest).f().a().Q();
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
