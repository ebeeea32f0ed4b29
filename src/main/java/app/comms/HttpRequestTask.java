/*
 * Sends a single HTTP GET to the URL given as the first parameter on a background thread and
 * throws the response away.
 */
package app.comms;

import android.os.AsyncTask;

import app.util.AppState;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class HttpRequestTask extends AsyncTask<String, Integer, String> {


    AppState settings = AppState.getInstance();


    @Override
    protected String doInBackground(String... params) {

        String url = params[0];

        OkHttpClient httpClient = new OkHttpClient();
        Request httpRequest =
                new Request.Builder().url(url).build();
        try {
            // The response is closed at once to free the connection; its status and body are
            // ignored, and an IOException is only printed.
            httpClient.newCall(httpRequest).execute().close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
