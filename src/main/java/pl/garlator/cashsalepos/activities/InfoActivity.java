/*
 * Shows a diagnostic grid of database version, fixed build strings, local IP, installation and
 * device IDs, the peering flag, the screen size class and one row per feature key with its extras
 * status. Other click handlers change settings (portal address, unlocks URL, api_token), write
 * test extras status, or create a database backup and upload it on a worker thread as an OkHttp
 * multipart POST. Handlers that change what the grid shows call loadInfo afterwards to rebuild it.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.InfoBinding;

import com.google.gson.Gson;

import app.data.BackupManager;
import app.data.DbHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class InfoActivity extends AppCompatActivity {

    private InfoBinding binding;
    Context context;
    AppHelper helper = new AppHelper();
    AppState settings = AppState.getInstance();
    String tag = "INfoActivity";

    int defaultVersionCode = 1;
    int defaultScreenMode = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        // loadInfo never reads its View argument, so null is accepted.
        loadInfo(null);
        Button test11, test22, test1,test2;
        test1 = (Button) findViewById(R.id.test_button1);
        test2 = (Button) findViewById(R.id.test_button2);
        test11 = (Button) findViewById(R.id.test_button11);
        test22 = (Button) findViewById(R.id.test_button22);
        // The four test buttons are hidden each time the activity is created.
        test1.setVisibility(View.GONE);
        test2.setVisibility(View.GONE);
        test11.setVisibility(View.GONE);
        test22.setVisibility(View.GONE);
    }

    /**
     * Opens a readable database only to read its version and closes it before building the rows.
     */
    public void loadInfo(View view) {

        AppLog.debug("loadInfo", "loadInfo");
        DbHelper mDbHelper = new DbHelper(this);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        GridView mGrid = (GridView) findViewById(R.id.info_grid_desc);
        String screen_type = " ";
        // The size bits are masked out of screenLayout and compared with each size class; a layout
        // matching none of the four leaves screen_type as a single space.
        if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screen_type = "small";
        } else if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screen_type = "Normal";
        } else if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screen_type = "Large";
        } else if ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screen_type = "Xlarge";
        }
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList below before
        // the feature rows are added.
        List<String> info_values = Arrays.asList("Db Ver: " + db.getVersion(),
                "Ver: 690",
                "Own IP: " + helper.getLocalIpAddress(this),
                "Inst ID: " + helper.getSetting(this, "installation_id").setting_value,
                "Build Type: release",
                "Debug: false",
                "Peering: " + AppLog.peering,
                "Dev ID: " + helper.getPreference(this, "device_id"),
                "Screen Size: " + screen_type);
        mDbHelper.close();

        ArrayList<String> info_values_list = new ArrayList<>(info_values);

        AbstractMap<String, ExtrasStatusEntry> status_entries = helper.loadExtrasStatus(this);
        String status_text;
        for (String entry_key : helper.getFeatureKeys()) {
            // Each row reads "key| en | valid_until"; every key from getFeatureKeys must have an
            // entry in status_entries or this dereference throws.
            status_text =  entry_key + "| " +  status_entries.get(entry_key).en+ " | " + status_entries.get(entry_key).valid_until;
            info_values_list.add(status_text);
        }
        // simple_spinner_item with text1 renders each string as one grid cell.
        ArrayAdapter<String> grid_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, android.R.id.text1, info_values_list);
        mGrid.setAdapter(grid_adapter);
    }

    /**
     * Reloads after saving so the grid reflects the new setting.
     */
    public void switchPortalAddressToProd(View view) {

        helper.saveSetting("portal_address", "portal.example");

        loadInfo(null);
    }

    public void switchPortalAddressToTest(View view) {

        helper.saveSetting("portal_address", "portal-test.example");

        loadInfo(null);
    }

    /**
     * Fills an ExtrasStatus, serializes it to JSON with Gson, Base64-encodes it (DEFAULT inserts
     * line breaks) and stores it as the "extras" setting, then rebuilds the grid.
     */
    public void test1(View view) {
        ExtrasStatus extrasStatus = new ExtrasStatus(true);
        helper.fillExtrasStatus(extrasStatus);
        helper.saveSetting("extras", new String(Base64.encode(new Gson().toJson(extrasStatus).getBytes(), Base64.DEFAULT)));
        loadInfo(null);
        AppLog.logMessage(this, "test", "test mg");
    }
    public void test0(View view) {
        AppLog.debug("tag", "test1");

        loadInfo(null);
        AppLog.debug("tag", "END test1");
    }

    /**
     * Same as test1 but fills the status through fillExtrasStatus2.
     */
    public void test2(View view) {
        ExtrasStatus extrasStatus = new ExtrasStatus(true);
        helper.fillExtrasStatus2(extrasStatus);
        helper.saveSetting("extras", new String(Base64.encode(new Gson().toJson(extrasStatus).getBytes(), Base64.DEFAULT)));
        loadInfo(null);
        AppLog.logMessage(this, "test", "test mg");
    }

    public void test11(View view) {

        // Replaces the shared static AppLog.unlocksUrl for every reader in this process and shows
        // the new value.
        AppLog.unlocksUrl = "http://unlocks-test.example";
        helper.showToast(this, AppLog.unlocksUrl);

    }

    public void test22(View view) {

        AppLog.unlocksUrl = "https://unlocks.example";
        helper.showToast(this, AppLog.unlocksUrl);

    }

    /**
     * Blocking network call; on Android an OkHttp execute on the main thread fails, so callers run
     * it on a worker thread. The file path comes from this.context, while the IDs use the context
     * argument.
     */
    public String uploadBackupFile(String urlStr, Context context) throws IOException {

        String filename = this.context.getExternalFilesDir(null) + "/Backups/Database_backup.zip";
        File selectedfile = new File(filename);

        // Without a backup file no request is sent and "" is returned.
        if (selectedfile.isFile()) {
            OkHttpClient client = new OkHttpClient();
            MultipartBody formBody2 = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("inst_id", helper.getSetting(context, "installation_id").setting_value)
                    .addFormDataPart("device_id", helper.getPreference(context, "device_id"))
                    .addFormDataPart("uploaded_file", selectedfile.getName(), RequestBody.create(MediaType.parse("text/csv"), selectedfile))
                    .build();
            // The later post call replaces the empty body given to method, so the request is a
            // POST of the multipart form.
            Request request = new Request.Builder()
                    .url(urlStr)
                    .method("POST", RequestBody.create(null, new byte[0]))
                    .post(formBody2)
                    .build();

            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                // The toast is posted to the UI thread because this method runs on a worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InfoActivity.this, R.string.message_upload_done, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The body is returned whether or not the response was successful.
            return response.body().string();
        } else {
            return "";
        }

    }

    /**
     * An exception from the storage permission check is treated as no permission. Returns true
     * whenever permission is granted, even if no backup file results; the toast appears only when
     * the returned path is an existing file.
     */
    public boolean createBackup(View v) {
        boolean checkStoragePermission = false;
        try {
            checkStoragePermission = helper.checkStoragePermission(this);
        } catch (Exception ex) {
        }
        if (checkStoragePermission) {
            BackupManager backupManager = new BackupManager(context);
            if (new java.io.File(backupManager.createBackup("", true)).isFile())
                Toast.makeText(InfoActivity.this, R.string.message_backup_created, Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    public void uploadBackup(View view) {

        // The backup is created on the calling thread; only the upload moves to the worker thread.
        if(createBackup(view)){
            InfoActivity activity = this;

            Thread one = new Thread() {
                public void run() {

                    try {
                        uploadBackupFile("https://files.example/support/UploadToServer.php",activity);

                    } catch (IOException e) {
                        // An upload error is only printed; the user gets no message.
                        e.printStackTrace();
                    }

                }
            };
            one.start();
        } else {
            // Without storage permission the pressed view is flashed instead.
            helper.flashView(view);
        }

    }

    public void addPortalPeer(View view) {

        // Stores a fixed literal as the api_token preference.
        helper.savePreference(context, "api_token","token" );

    }

    public void goToTools(View view) {
        Intent intent = new Intent(this, ToolsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
