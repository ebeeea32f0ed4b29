/*
 * Lets an operator pick an .xls, .xlsx or .csv product file, copies its bytes into the app cache
 * directory, and hands the copy to an Excel or CSV import task chosen by the picked file's display
 * name. Import progress comes back as in-app broadcasts that a receiver, registered from onStart
 * to onStop, prepends to the results view. The context field set in onCreate is what the picker
 * callback and the import tasks use. Three further click handlers queue downloads of template
 * files into the public Downloads folder through DownloadManager.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ui.binding.ImportProductsBinding;

import app.comms.CsvProductImportTask;
import app.comms.ExcelProductImportTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

public class ImportProductsActivity extends AppCompatActivity {

    private ImportProductsBinding binding;
    AppState appSettings = AppState.getInstance();
    AppHelper importHelper = new AppHelper();
    /**
     * Assigned in onCreate; the picker callback and both import tasks rely on it being set.
     */
    Context context;


    /**
     * The receiver below hears only broadcasts carrying exactly this action string.
     */
    private IntentFilter importUpdateFilter = new IntentFilter("pl.example.cashsalepos.import_update");
    private BroadcastReceiver importUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra gives null, which appendLog's string concatenation
            // shows as the text "null".
            String update_text = intent.getStringExtra("update_text");
            appendLog(update_text);
        }
    };

    /**
     * Takes a View so it can be wired as a layout click handler; the argument is never read.
     */
    public void importProducts(View target) {

//        Use the Aalto StAX implementation for the javax.xml.stream factories
        System.setProperty("javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");

        // The same three factories are registered again under the org.apache.poi-prefixed property
        // names, so lookups under either name resolve to the Aalto classes; these properties are
        // set on every press, even when the permission check then fails.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");

        // When the operator lacks the "import_products" permission nothing is launched here.
        if (importHelper.checkOperatorPermission(this, "import_products")) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            String[] mimeTypes = {"application/vnd.ms-excel", "text/csv", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
            // The picker needs a broad type; EXTRA_MIME_TYPES then narrows the offered documents
            // to the three spreadsheet and CSV types.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            pickFileLauncher.launch(intent);

        }

    }
    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> pickFileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    // A cancelled or failed pick does nothing.
                    if (result.getResultCode()==Activity.RESULT_OK) {

                        new CashBroadcaster(context).sendImportUpdate("...Import starting...");
                        Uri contentUri = result.getData().getData();
                        // The copy lands in the cache directory under a name from buildDateCode;
                        // the import works from this copy rather than from the content Uri.
                        File tempFile = new File(context.getCacheDir().getPath(), importHelper.buildDateCode());
                        try (InputStream tin = getContentResolver().openInputStream(contentUri);
                             FileOutputStream fos = new FileOutputStream(tempFile)) {
                            byte[] buf = new byte[1024];
                            int len;
                            // Copies in 1024-byte chunks until read returns -1 (or 0); a 2500-byte
                            // file is written as 1024, 1024 and 452 bytes. try-with-resources
                            // closes both streams.
                            while ((len = tin.read(buf)) > 0) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a copy error a failure update is broadcast and no import task is
                            // started.
                            new CashBroadcaster(context).sendImportUpdate("...Import failed...");
                            return;
                        }

                        // The display name serves only to choose the importer by extension; the
                        // data itself comes from tempFile.
                        final String path = importHelper.getFileName(context, result.getData());
                        // The no-argument Handler posts to the current, main, looper, so the task
                        // is started on the main thread 500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.debug("imp_path", path);

                                // The extension match is case-sensitive: "Products.XLSX" matches
                                // no branch and no import starts.
                                if (path.endsWith(".xls") || path.endsWith(".xlsx")) {
                                    AppLog.debug("csp", "xls x");
                                    new ExcelProductImportTask(context, path, tempFile).execute();
                                } else if (path.endsWith(".csv")) {
                                    new CsvProductImportTask(context, path, tempFile).execute();
                                }
                            }
                        }, 500);
                    }

                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImportProductsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Settings are loaded before any click handler can run.
        importHelper.ensureSettingsLoaded(this);
        context = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On Android 13 and later the platform overload accepts the export flag directly; older
        // versions go through ContextCompat. RECEIVER_NOT_EXPORTED delivers only broadcasts from
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(importUpdateReceiver, importUpdateFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, importUpdateReceiver, importUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registration in onStart; updates sent while the activity is stopped are not
        // shown.
        unregisterReceiver(importUpdateReceiver);
    }

    /**
     * Queues the .xls template to be saved in the public Downloads folder under a fixed name, with
     * a notification when it completes; the toast appears right after queuing, not when the
     * download finishes.
     */
    public void startDownload(View target) {
        Uri uri = Uri
                .parse("https://files.example/cspassets/Product-import-v2.xls");

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "Product-import-v2.xls");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Toast.makeText(ImportProductsActivity.this, "Downloading Product-import.xls", Toast.LENGTH_SHORT).show();

    }

    /**
     * Same as startDownload, for the CSV template.
     */
    public void startDownloadCsv(View target) {

        Uri uri = Uri
                .parse("https://files.example/cspassets/CSV-Product-import-v2.csv");

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "CSV-Product-import-v2.csv");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Toast.makeText(ImportProductsActivity.this, "Downloading CSV-product-import.csv", Toast.LENGTH_SHORT).show();

    }

    /**
     * Same as startDownload, for the .xlsx template.
     */
    public void startDownloadXlsx(View target) {

        Uri uri = Uri
                .parse("https://files.example/cspassets/Product-import.xlsx");

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "Product-import.xlsx");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);

        Toast.makeText(ImportProductsActivity.this, "Downloading Product-import.xlsx", Toast.LENGTH_SHORT).show();

    }

    /**
     * Prepends, so the newest line is on top: with "A" shown, appending "B" gives "B\nA".
     */
    public void appendLog(String text) {
        binding.resultsView.setText(text + "\n" + binding.resultsView.getText());

    }
}
