/*
 * Sends a message to another device on the local network as a URL-encoded POST to port 8080, and
 * returns the reply joined with the target address and message type. A failed delivery is added to
 * the shared AppState's FutureComm list for a later retry, unless the caller asked to postpone or
 * the message type is "notify".
 */
package app.comms;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.models.FutureComm;
import pl.garlator.cashsalepos.models.PeerDevice;

public class PeerHttpClient
{
  /**
   * Builds application/x-www-form-urlencoded text in UTF-8, e.g. {message_type=sync} gives
   * "message_type=sync" and a space becomes '+'. Pairs follow HashMap iteration order, which is
   * unspecified.
   */
  private String encodeForm(HashMap<String, String> hashMap) throws UnsupportedEncodingException
  {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> stringStringEntry : hashMap.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(stringStringEntry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(stringStringEntry.getValue(), "UTF-8"));
        }
        return result.toString();
  }

    /**
     * postpone marks a call that must not be queued again. Such a call gets "not ok" on a non-200
     * status and an empty reply on an exception, while any other call that is not a notify queues
     * a FutureComm instead.
     */
    public String sendToPeer(PeerDevice device, String message_type, String message , boolean postpone) {

      HashMap<String, String> postDataParams = new HashMap<>();
      AppHelper helper = new AppHelper();
      AppState settings = AppState.getInstance();
      String res = "";
      // Stays 0 in the log when the request fails before any status is read.
      int http_code = 0;
      HttpURLConnection conn;

      postDataParams.put("message_type", message_type);
      postDataParams.put("message_json", message);
      try {

          URL url = new URL("http://"+ device.ip + ":8080");
          AppLog.logWithTag("url", "url: " + url);
          conn = (HttpURLConnection) url.openConnection();
          conn.setReadTimeout(15000);
          // A 500 ms connect timeout makes unreachable peers fail fast, while a reply may take up
          // to 15 s to arrive.
          conn.setConnectTimeout(500);
          conn.setRequestMethod("POST");
          conn.setDoInput(true);
          conn.setDoOutput(true);
          OutputStream os = conn.getOutputStream();
          BufferedWriter writer = new BufferedWriter(
                  new OutputStreamWriter(os, "UTF-8"));
          writer.write(encodeForm(postDataParams));
          writer.flush();
          writer.close();
          os.close();

          http_code = conn.getResponseCode();



          if ( http_code == HttpURLConnection.HTTP_OK)
          {
              String line;
              BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
              // Lines are joined without separators, so a reply over several lines loses its line
              // breaks.
              while ((line = br.readLine()) != null) {
                  res += line;
              }
              br.close();
              conn.disconnect();

          }
          else
          {
            if (!postpone)
            {
                // Notify messages are never queued for a retry, so a failed notify is simply lost.
                if (!message_type.equals("notify")) {
                    AppLog.logWithTag("BackGHTTP", http_code + " :C Fail-Retry-Added " + device.ip + " " + message_type + " " + message);
                    settings.getFutureComms().add(new FutureComm(device, message_type, message));
                }
            }
            else {
                res = "not ok";
            }
          }

      } catch(Exception e){
          Log.e("BackgroundHttp", String.valueOf(e.getMessage()));

          if (!postpone && !message_type.equals("notify")) {
              AppLog.logWithTag("BackGHTTP", "IO Fail-Retry-Added " + device.ip + " " + message_type + " " + message);
              settings.getFutureComms().add(new FutureComm(device, message_type, message));
          }
      }

      AppLog.logWithTag("BGhttp", "Incoming Resp <-| " + http_code + " " + message_type + " " + res);

      return device.ip + ";separator;" + message_type + ";separator;" + res;
  }
}
