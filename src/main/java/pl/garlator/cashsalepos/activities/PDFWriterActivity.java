/*
 * Produces a PDF from the document body passed in the launching intent, then lets the user open,
 * email or print the result. onCreate reads the extras, registers the completion receiver and
 * calls genPdfActions. genPdfActions picks the generator from the saved pdf_gen_type setting and
 * runs generatePdf. generatePdf checks storage permission, shows progress, and after a short delay
 * hands documentBody and filePath to one of the helper generators. When the pdf_generated
 * broadcast arrives, the receiver shows filePath and opens it.
 */
package pl.garlator.cashsalepos.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ui.binding.GenPdfBinding;

import app.util.AppHelper;
import app.util.AppLog;

import java.io.File;

import pl.garlator.cashsalepos.R;

public class PDFWriterActivity extends AppCompatActivity {

    RadioButton lightRadio, jsRadio, imageRadio;
    /**
     * These empty defaults are replaced in onCreate by intent extras, and an absent extra leaves
     * null.
     */
    String fileName = "";
    String documentBody = "";
    String receiptBody = "";
    /**
     * Full output path, rebuilt on every generatePdf call and read by the receiver, sendDoc and
     * showDoc; it stays empty until the first call.
     */
    String filePath = "";
    /**
     * Holds "light", "js" or "image" when set by the buttons; otherwise it holds whatever the
     * pdf_gen_type setting contains.
     */
    String pdfType;
    /**
     * Matched in onRequestPermissionsResult, so only the storage request made here starts
     * generation again.
     */
    final int permissionRequestCode = 1;
    Context appContext;
    Activity activity;
    ProgressBar progressBar;
    TextView infoView;
    AppHelper helper = new AppHelper();

    private GenPdfBinding ui;

    /**
     * Action of the broadcast that marks generation as finished; the receiver below listens for
     * it.
     */
    private IntentFilter intentFilterGenerated =
            new IntentFilter("pl.example.cashsalepos.pdf_generated");

    private BroadcastReceiver broadcastReceiverGenerated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is hidden and the final path is shown through a post to infoView's queue;
            // showDoc then opens the same filePath.
            infoView.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    infoView.setText(filePath);
                }
            });

            showDoc(null);
        }
    };

    /**
     * Moves any file already at filePath to a name from helper.randomAlphanumeric(2) in the
     * external cache directory, so generation starts with no old file at that path. The boolean
     * from renameTo is ignored, so when no file exists nothing is moved and no error is raised.
     */
    public void renameOutput() {

        File docPath;

        String docName;

        docName = helper.randomAlphanumeric(2);
        docPath = new File(getExternalCacheDir(), docName);

        File docFile = new File(filePath);
        docFile.renameTo(docPath);
    }

    public void generatePdf() {

        // For example, with cache directory /c, type code T and fileName r.pdf, the path becomes
        // /c/T_r.pdf.
        filePath = getExternalCacheDir() + "/" + helper.getTypeCode(pdfType) + "_" + fileName;
        AppLog.debug("file_path", filePath);

        // Runs after filePath is rebuilt, so the move targets the path that is about to be
        // written.
        renameOutput();

        AppLog.trace("Marker START ===========");

        LinearLayout permSection, docSection;
        permSection = (LinearLayout) findViewById(R.id.perm_section);
        docSection = (LinearLayout) findViewById(R.id.doc_section);

        // Both sections start hidden, and the branch below shows exactly one of them again.
        permSection.setVisibility(View.GONE);
        docSection.setVisibility(View.GONE);

        if (helper.checkStoragePermission(activity)) {

            helper.showToast(appContext, this.getString(R.string.status_generating));
            infoView.setText(getString(R.string.status_generating));
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(100);
            progressBar.setIndeterminate(true);
            permSection.setVisibility(View.GONE);
            // The generator runs 300 ms later on a Handler tied to this thread's looper, so the
            // progress state set above can be drawn before the work starts.
            docSection.setVisibility(View.VISIBLE);

            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    AppLog.debug("pdfType", pdfType);

                    try {

                        // "light" and any unrecognised value use the same helper call; only "js"
                        // needs the WebView from the layout binding.
                        if (pdfType.equals("light")) {

                            helper.sendReceiptViaOtherChannel(appContext, documentBody, filePath, null);
                        } else if (pdfType.equals("js")) {
                            helper.loadPdfPreview(ui.webView, documentBody, filePath, null);
                        } else if (pdfType.equals("image")) {

                            helper.sendReceiptViaChannel(appContext, documentBody, filePath, null);
                        } else {

                            helper.sendReceiptViaOtherChannel(appContext, documentBody, filePath, null);
                        }

                    } catch (OutOfMemoryError x) {
                        x.printStackTrace();
                        // An OutOfMemoryError during generation is caught here, a collection is
                        // requested, and the message replaces the progress text while the progress
                        // bar stays visible.
                        System.gc();
                        infoView.setText("Out of memory");
                    }
                }
            }, 300);
        } else {
            // Without permission, the permission section is shown and a request is made;
            // onRequestPermissionsResult calls generatePdf again once permission is granted.
            permSection.setVisibility(View.VISIBLE);
            docSection.setVisibility(View.GONE);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    public void bindViews() {
        infoView = (TextView) findViewById(R.id.info_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_gen);
        lightRadio = (RadioButton) findViewById(R.id.radio_light);
        jsRadio = (RadioButton) findViewById(R.id.radio_js);
        imageRadio = (RadioButton) findViewById(R.id.radio_image);
    }

    void clearRadioButtons() {
        lightRadio.setChecked(false);
        jsRadio.setChecked(false);
        imageRadio.setChecked(false);
    }

    /**
     * These button handlers force one generator for this run without changing the saved setting.
     */
    public void genImagePdf(View view) {
        pdfType = "image";
        generatePdf();
    }

    public void genJsPdf(View view) {
        pdfType = "js";
        generatePdf();
    }

    public void genLightPdf(View view) {
        pdfType = "light";
        generatePdf();
    }

    /**
     * Reads the saved generator, mirrors it in the radio group, and generates. An unknown value
     * leaves all radios unchecked but still reaches the fallback branch in generatePdf.
     */
    public void genPdfActions(View view) {
        pdfType = helper.getSetting(this, "pdf_gen_type").setting_value;
        AppLog.debug("pdf_gen_type", pdfType);

        clearRadioButtons();
        if (pdfType.equals("light")) {
            lightRadio.setChecked(true);
        } else if (pdfType.equals("js")) {
            jsRadio.setChecked(true);
        } else if (pdfType.equals("image")) {
            imageRadio.setChecked(true);
        }

        generatePdf();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ui = GenPdfBinding.inflate(getLayoutInflater());
        setContentView(ui.getRoot());

        appContext = this;
        activity = this;
        helper.ensureSettingsLoaded(this);

        // ANDROID 13 ==========================================================
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, a receiver for non-system broadcasts must declare its export state;
            // the older overload covers earlier versions.
            registerReceiver(broadcastReceiverGenerated, intentFilterGenerated, RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiverGenerated, intentFilterGenerated);
        }

        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");
        documentBody = intent.getStringExtra("document_body");
        receiptBody = intent.getStringExtra("document_body_receipt");

        bindViews();
        // Generation starts as soon as the activity is created, without waiting for a user choice.
        genPdfActions(null);
    }

    /**
     * Stores the chosen generator for later genPdfActions calls; it does not regenerate or change
     * pdfType for the current run.
     */
    public void onRadioButtonClicked(View view) {

        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_light:
                if (checked) {
                    jsRadio.setChecked(false);
                }
                imageRadio.setChecked(false);

                helper.saveSetting("pdf_gen_type", "light");
                break;
            case R.id.radio_js:
                if (checked) {
                    lightRadio.setChecked(false);
                }
                imageRadio.setChecked(false);

                helper.saveSetting("pdf_gen_type", "js");
                break;
            case R.id.radio_image:
                if (checked) {
                    lightRadio.setChecked(false);
                }
                jsRadio.setChecked(false);

                helper.saveSetting("pdf_gen_type", "image");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case permissionRequestCode:
                // An empty grantResults array, as returned when the request is interrupted, counts
                // as not granted, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    generatePdf();
                }
                break;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Unregistering first avoids registering the same receiver twice, since onCreate already
        // registered it before the first onResume.
        try {
            unregisterReceiver(broadcastReceiverGenerated);
        } catch (Exception x) {
            // Not registered
        }

        // ANDROID 13 ==========================================================
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiverGenerated, intentFilterGenerated, RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiverGenerated, intentFilterGenerated);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // Broadcasts that arrive while the activity is stopped are missed; onResume registers the
        // receiver again.
        try {
            unregisterReceiver(broadcastReceiverGenerated);
        } catch (Exception x) {
            // Not registered
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends receiptBody, not the generated PDF, to the print helper.
     */
    public void printIp(View view) {
        helper.printTextItem(this, receiptBody, false, null, "receipt");
    }

    public void sendDoc(View view) {
        helper.sendReportEmail(this, filePath);
    }

    public void showDoc(View view) {
        helper.openPdfFile(this, filePath);
    }
}
