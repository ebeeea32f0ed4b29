package app.comms;

import android.os.AsyncTask;

import app.util.AppState;
import f8.a0_2;
import f8.x_2;

import java.io.IOException;

public class HttpRequestTask extends AsyncTask<String, Integer, String> {


    AppState settings = AppState.getInstance();


    @Override
    protected String doInBackground(String... params) {

        // Sends one request to params[0]. The response is not read, an IOException is only
        // printed, and the task always returns null.
        String url = params[0];

        x_2 httpClient = new x_2();
        a0_2 httpRequest =
                new a0_2.a_2().o(url).b();
        try {
            httpClient.a(httpRequest).f();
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
