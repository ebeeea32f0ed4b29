/*
 * Settings screen for spoken order announcements. Choosing a language in the spinner checks
 * whether that language's voice files already exist under the app's "wavs" directory. That check
 * enables either the download button or the announcement switch. downloadVoicePack queues one
 * DownloadManager download per file and keeps the ids in voicePacks. downloadReceiver copies each
 * finished file into place, counts the packs marked done and broadcasts a percentage.
 * progressReceiver turns that percentage into text and enables the switch at 100. The menu's done
 * action saves the locale and switch state.
 */
package pl.garlator.cashsalepos.activities;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ui.binding.VoiceAnnouncingBinding;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pl.garlator.cashsalepos.R;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

public class VoiceAnnouncingActivity extends AppCompatActivity {
    Context context;
    private VoiceAnnouncingBinding binding;
    AppState dataStore = AppState.getInstance();
    /**
     * Runs once per completed download. It matches the download id against the ids that
     * downloadVoicePack stored, then copies the file to wavs/<filename>.wav.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager dm = (DownloadManager) VoiceAnnouncingActivity.this.getSystemService(DOWNLOAD_SERVICE);
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            AppLog.debug("onReceive", downloadId + "");
            AppLog.debug("testRcvd", dm.getUriForDownloadedFile(downloadId) + "");
            BufferedInputStream bis = null;
            Map.Entry<String, HashMap<String, String>> sel = null;
            for (Map.Entry<String, HashMap<String, String>> voicePackEntry : VoiceAnnouncingActivity.this.voicePacks.entrySet()) {
                // Ids are stored as strings, so the long id is turned into a string before
                // comparing.
                if (((HashMap) voicePackEntry.getValue()).get("download_id") != null && (downloadId + "").equals(((HashMap) voicePackEntry.getValue()).get("download_id"))) {
                    sel = voicePackEntry;
                }
            }
            int percentageDownloaded = 0;
            OutputStream os = null;
            try {
                try {
                    File docDir = new File(VoiceAnnouncingActivity.this.context.getFilesDir(), "wavs");
                    if (!docDir.exists()) {
                        docDir.mkdir();
                    }
                    // If no pack matched the id, sel is null, and the exception here is caught by
                    // the outer handler, so no progress is sent.
                    File file = new File(docDir, ((HashMap) sel.getValue()).get("filename") + ".wav");
                    int read;
                    byte buffer[] = new byte[1024];
                    bis = new BufferedInputStream(VoiceAnnouncingActivity.this.getContentResolver().openInputStream(dm.getUriForDownloadedFile(downloadId)));
                    // false opens the file for overwrite, so a repeated download replaces the old
                    // wav.
                    os = new BufferedOutputStream(new FileOutputStream(file, false));
                    read = bis.read(buffer);
                    while (read != -1) {
                        os.write(buffer, 0, read);
                        read = bis.read(buffer);
                    }
                    ((HashMap) sel.getValue()).put("state", "downloeded");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(VoiceAnnouncingActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // Only entries whose copy finished get a "state" value, so this counts completed
                // packs.
                for (Map.Entry<String, HashMap<String, String>> voicePackEntry2 : VoiceAnnouncingActivity.this.voicePacks.entrySet()) {
                    if (((HashMap) voicePackEntry2.getValue()).get("state") != null) {
                        percentageDownloaded++;
                    }
                }
                // progress is reported in steps of ten percent
                String percentage = ((percentageDownloaded * 10) / VoiceAnnouncingActivity.this.voicePacks.size() * 10) + "";
                AppLog.debug("percentageDownloaded", percentage);
                new CashBroadcaster(context).sendProgressState("voice_pack_download", percentage, null);
                return;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    };
    AppHelper utils = new AppHelper();
    /**
     * Handles progress broadcasts, including the ones this screen sends itself. It is registered
     * only while the screen is resumed.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("content");
            String detail = intent.getStringExtra("detail");
            AppLog.debug("progress_state", content);
            if (content.equals("voice_pack_download")) {
                VoiceAnnouncingActivity.this.utils.fadeIn(VoiceAnnouncingActivity.this.binding.percentageText);
                // Only exactly "100" counts as finished. Then the download button is disabled and
                // the announcement switch is enabled.
                if (detail.equals("100")) {
                    VoiceAnnouncingActivity.this.binding.percentageText.setText(VoiceAnnouncingActivity.this.getText(R.string.text_done_space));
                    VoiceAnnouncingActivity.this.binding.downloadButton.setEnabled(false);
                    VoiceAnnouncingActivity.this.binding.orderReadyAnnouncingSwitch.setEnabled(true);
                } else {
                    VoiceAnnouncingActivity.this.binding.percentageText.setText(detail + "%");
                }
            }
        }
    };
    private IntentFilter progressFilter = new IntentFilter("pl.example.cashsalepos.progress_state");
    String selectedLocale;
    /**
     * Keyed voice entries, each holding a "filename" and, once queued, a "download_id" and a
     * "state".
     */
    LinkedHashMap<String, HashMap<String, String>> voicePacks = new LinkedHashMap<>();

    /**
     * Returns true only if every wav for the language exists. An empty list of files also returns
     * true. Creates the wavs directory if it is missing.
     */
    public boolean isVoicePackDownloaded(String selLang) {
        boolean isVoicePackDownloaded = true;
        // Uses its own map, so download ids recorded by downloadVoicePack in voicePacks are kept.
        LinkedHashMap<String, HashMap<String, String>> packs = this.utils.getVoiceFilenames(this.context, selLang);
        for (Map.Entry<String, HashMap<String, String>> voicePackEntry : packs.entrySet()) {
            File docDir = new File(this.context.getFilesDir(), "wavs");
            if (!docDir.exists()) {
                docDir.mkdir();
            }
            if (!new File(docDir, ((HashMap) voicePackEntry.getValue()).get("filename") + ".wav").exists()) {
                isVoicePackDownloaded = false;
            }
        }
        return isVoicePackDownloaded;
    }

    /**
     * Replaces voicePacks with the files for the chosen locale, so ids from an earlier download
     * batch are no longer matched.
     */
    public void downloadVoicePack(View view) {
        this.voicePacks = this.utils.getVoiceFilenames(this.context, this.selectedLocale);
        for (Map.Entry<String, HashMap<String, String>> voicePackEntry : this.voicePacks.entrySet()) {
            Uri uri = Uri.parse("https://downloads.example/cspassets/wav/" + ((HashMap) voicePackEntry.getValue()).get("filename") + ".wav");
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 1 keeps the download notification visible during and after the download.
            request.setNotificationVisibility(1);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            long id = dm.enqueue(request);
            ((HashMap) voicePackEntry.getValue()).put("download_id", id + "");
            AppLog.debug("testC1", id + "");
            AppLog.debug("testC2", dm.getUriForDownloadedFile(id) + "");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = VoiceAnnouncingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.utils.ensureSettingsLoaded(this);
        this.context = this;
        // API 33 and later require an export flag here. The receiver is exported because the
        // completion broadcast comes from the system DownloadManager.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }
        LinkedHashMap<String, String> languages = this.utils.getLanguages();
        ArrayList<String> supportedLanguagesTranslated = new ArrayList();
        // Holds the saved locale code; the loop below turns it into a position in the
        // supported-languages list.
        String selectedLocale = this.utils.getSetting(this.context, "voice_locale").setting_value;
        int selectedLocaleIndex = 0;
        for (String supportedLocale : this.utils.getSupportedLanguages()) {
            String sl = (String) languages.get(supportedLocale);
            supportedLanguagesTranslated.add(sl);
        }
        for (String sl2 : this.utils.getSupportedLanguages()) {
            if (sl2.equals(selectedLocale)) {
                break;
            }
            selectedLocaleIndex++;
        }
        this.binding.orderReadyAnnouncingSwitch.setChecked(this.utils.getBooleanSetting(this.context, "announcing_order_ready"));
        // Translated names follow the same order as getSupportedLanguages, so a spinner position
        // maps straight back to a locale code.
        ArrayAdapter ad = new ArrayAdapter(this, R.layout.spinner_layout_black, supportedLanguagesTranslated);

        this.binding.voiceLocaleSpinner.setAdapter(ad);
        this.selectedLocale = (String) this.utils.getSupportedLanguages().get(selectedLocaleIndex);
        // Exactly one of the download button and the switch is enabled for the chosen language. A
        // language without its files also has the switch unchecked.
        this.binding.voiceLocaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                VoiceAnnouncingActivity.this.selectedLocale = (String) VoiceAnnouncingActivity.this.utils.getSupportedLanguages().get(position);
                boolean isVoicePackDownloaded = VoiceAnnouncingActivity.this.isVoicePackDownloaded(VoiceAnnouncingActivity.this.selectedLocale);
                VoiceAnnouncingActivity.this.binding.downloadButton.setEnabled(!isVoicePackDownloaded);
                VoiceAnnouncingActivity.this.binding.orderReadyAnnouncingSwitch.setEnabled(isVoicePackDownloaded);
                if (!isVoicePackDownloaded) {
                    VoiceAnnouncingActivity.this.binding.orderReadyAnnouncingSwitch.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Called after the listener is set, so the saved locale's button and switch state apply
        // when the screen opens.
        this.binding.voiceLocaleSpinner.setSelection(selectedLocaleIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Saves the locale and the switch state, the switch as the string "true" or "false", then
        // closes.
        if (id == R.id.action_done) {
            int selectedLocaleIndex = this.binding.voiceLocaleSpinner.getSelectedItemPosition();
            this.utils.saveSetting("voice_locale", (String) this.utils.getSupportedLanguages().get(selectedLocaleIndex));
            this.utils.saveSetting("announcing_order_ready", this.binding.orderReadyAnnouncingSwitch.isChecked() + "");
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The download receiver stays registered until onDestroy, so completions while paused
        // are still copied and counted.
        unregisterReceiver(this.progressReceiver);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.downloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.debug("SettingsActivity", "onResume");
        // Not exported, so only broadcasts from inside this app update the progress text.
        ContextCompat.registerReceiver(this, this.progressReceiver, this.progressFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Saves the chosen locale and plays the welcome message. A sample order-ready announcement
     * plays only when the voice files for that locale are present.
     */
    public void testVoiceAnnouncer(View view) {
        int selectedLocaleIndex = this.binding.voiceLocaleSpinner.getSelectedItemPosition();
        this.utils.saveSetting("voice_locale", (String) this.utils.getSupportedLanguages().get(selectedLocaleIndex));
        this.utils.playWelcomeMessage(this.context, this.selectedLocale);
        if (isVoicePackDownloaded(this.selectedLocale)) {
            this.utils.announceOrderReady(this.context, "876", true, this.selectedLocale);
        }
    }
}
