/*
 * Uploads a stored image file to the portal in the background. doInBackground looks up
 * images/<recordId> in the app files folder, broadcasts a Pending state, posts the file with the
 * API token and descriptive fields as a multipart form to the configured portal address, and
 * returns the reply body. onPostExecute parses that reply as a ResultMessage and broadcasts OK
 * with its message, or Failed.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.models.ResultMessage;

public class UploadImageTask extends AsyncTask<Object, Void, String> {

    Context context;
    String originalFileName;
    String imageTitle;
    String recordId;

    /**
     * The record id serves both as the file name under the images folder and as the file name of
     * the uploaded part.
     */
    public UploadImageTask(Context context, String originalFileName, String imageTitle, String recordId) {
        this.context = context;
        this.originalFileName = originalFileName;
        this.imageTitle = imageTitle;
        this.recordId = recordId;
    }


    @Override
    protected String doInBackground(Object... params) {
        String response = "";
        AppHelper appHelper = new AppHelper();
        File fDir = new File(context.getFilesDir(), "images");
        File payload = new File(fDir, recordId);
        if (payload.exists()) {
            new CashBroadcaster(context).sendUploadProgress("Pending", "");
            // The write timeout is far longer than the others, leaving up to a minute for sending
            // the file body.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .build();

            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("api_token", appHelper.getPreference(context, "api_token"))
                    .addFormDataPart("record_id", recordId)
                    .addFormDataPart("original_file_name", originalFileName)
                    .addFormDataPart("image_title", imageTitle)
                    .addFormDataPart("uploaded_file", payload.getName(), RequestBody.create(MediaType.parse("text/csv"), payload))
                    .build();

            // The host is the value of the portal_address setting, placed between the https scheme
            // and the fixed /p3/imgupload path.
            String uploadUrl = "https://" + appHelper.getSetting(context, "portal_address").setting_value + "/p3/imgupload";
            Request uploadRequest = new Request.Builder()
                    .url(uploadUrl)
                    .addHeader("accept", "application/json")
                    .method("POST", RequestBody.create(null, new byte[0]))
                    .post(formBody)
                    .build();
            try {
                response = httpClient.newCall(uploadRequest).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // A missing file returns null with no Pending broadcast; Gson turns null into a null
            // ResultMessage, reading its success field throws, and the catch turns that into
            // Failed.
            return null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        ResultMessage resultMessage = new ResultMessage();
        boolean status = false;
        try {
            resultMessage = new Gson().fromJson(result, ResultMessage.class);
            status = resultMessage.success;
        } catch (Exception ex) {
            status = false;
        }
        if (status) {
            new CashBroadcaster(context).sendUploadProgress("OK", resultMessage.message);
        } else {
            new CashBroadcaster(context).sendUploadProgress("Failed", "");
        }
        AppLog.log("UploadImageAsyncTask", "onPostExecute " + status);
    }

}
