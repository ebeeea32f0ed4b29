package app.comms;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import f8.a0_2;
import f8.b0_2;
import f8.v_2;
import f8.w_2;
import f8.x_2;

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
            x_2 httpClient = new x_2.b_2()
                    .d(5000, TimeUnit.MILLISECONDS)
                    .k(60000, TimeUnit.MILLISECONDS)
                    .h(10000, TimeUnit.MILLISECONDS)
                    .b();

            w_2 formBody = new w_2.a_2()
                    .e(w_2.j)
                    .a("api_token", appHelper.getPreference(context, "api_token"))
                    .a("record_id", recordId)
                    .a("original_file_name", originalFileName)
                    .a("image_title", imageTitle)
                    .b("uploaded_file", payload.getName(), b0_2.c(v_2.d("text/csv"), payload))
                    .d();

            String uploadUrl = "https://" + "portal.vendor.example" + "/p3/imgupload";
            a0_2 uploadRequest = new a0_2.a_2()
                    .o(uploadUrl)
                    .a("accept", "application/json")
                    .i("POST", b0_2.e(null, new byte[0]))
                    .k(formBody)
                    .b();
            try {
                response = httpClient.a(uploadRequest).f().a().Q();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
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
