/*
 * Runs first-time setup and then returns RESULT_OK to the caller. onCreate waits 500 ms and starts
 * runInitialSetup only if AppState.setupStarted is not yet set; otherwise it calls done directly.
 * Setup runs once per install, guarded by the first_run_completed preference. It creates folders,
 * stores a device id, checks storage permission, loads settings, syncs data, applies the display
 * mode and locale, and calls done after 8 seconds. done finishes only when storage permission is
 * granted or the user was already warned once.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.FirstRunBinding;

import app.data.DataSyncer;
import app.util.AppHelper;
import app.util.AppState;
import app.util.AppLog;

import pl.garlator.cashsalepos.R;

public class FirstRunActivity extends AppCompatActivity
{

    AppHelper helper = new AppHelper();
    AppState session = AppState.getInstance();
    Intent startingActivityIntent;
    /**
     * Not read by the code shown.
     */
    int count = 10;
    LinearLayout loadingLayout, welcomeLayout;
    ProgressBar progressBar;

    Button done, setMode;
    TextView welcomeTextMode;
    Context hostContext;
    /**
     * Set after the first permission refusal in done, so the next done call finishes even without
     * permission.
     */
    boolean warned = false;

    public IntentFilter fr_Filter = new IntentFilter("pl.garlator.cashsalepos.first_run_completed");
    /**
     * Only logs the first-run-completed broadcast; it is registered in onStart and removed in
     * onStop.
     */
    private BroadcastReceiver receiver_fr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.log("broadcast","broadcast_first_run_completed");
        }
    };

        /**
         * Always returns true. If setup already ran, it finishes at once; otherwise progress goes
         * to 50, 80, 90 and 100 as the steps complete.
         */
        private boolean runInitialSetup()
        {
            loadingLayout.setVisibility(View.VISIBLE); welcomeLayout.setVisibility(View.GONE);
            setMode.setVisibility(View.GONE); done.setVisibility(View.GONE);
            helper.createFolders();
// check if the setup is new
            SharedPreferences shPr = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor ed = shPr.edit();
            boolean frc = shPr.getBoolean("first_run_completed",false);
            // The flag is committed before the remaining steps, so a setup interrupted later is
            // not repeated on the next launch.
            if (frc) {{AppLog.log("tag", "first_run_completed"); finish(); return true;}} else ed.putBoolean("first_run_completed",true);
            ed.commit();
// store device ID
            ed.putString("device_id", android.os.Build.MODEL.replace(" ", "_") +"_"+ helper.generateRandomCode(2));
            ed.apply();
// check permission to save files
            helper.checkStoragePermission(this);
            helper.initSettings(this);
            progressBar.setProgress(50);
            new DataSyncer(this).syncAll();
            progressBar.setProgress(80);
            loadingLayout.setVisibility(View.GONE); welcomeLayout.setVisibility(View.VISIBLE);
            setMode.setVisibility(View.VISIBLE); done.setVisibility(View.VISIBLE);
            progressBar.setProgress(90);
            if (helper.isOrderedDisplayMode(this)) {
                helper.enableOrderedDisplayMode(hostContext);
                welcomeTextMode.setText(getString(R.string.label_mode)+" "+getString(R.string.mode_name_ordered_display));
            }
            // Sets skipModePrompt before initModeSettings is called with an empty string.
            session.setSkipModePrompt(true);
            helper.initModeSettings(hostContext,"");
            progressBar.setProgress(100);
            binding.progressBar5.setVisibility(View.GONE);
            done.requestFocus();
            helper.applyVoiceLocale(this, helper.getSetting(hostContext,"voice_locale").setting_value);
            helper.logEvent(this, "INSTALLATION", "");
            final Handler h = new Handler();
            // Finishes automatically 8 seconds after setup unless done was already called by the
            // user.
            h.postDelayed(new Runnable() {@Override public void run() { done(new View(hostContext)); }}, 8000);
            return true;
        }

    private FirstRunBinding binding;

    public void changeMode(View view) {
        Intent intent = new Intent(view.getContext(),SelectModeActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void done(View view) {
        // Clears the session flag so a later launch of this activity can run setup again.
        session.setupStarted = false;
        Intent intent = getIntent();
        // The first refusal shows a toast, asks again and sets warned. The second call finishes
        // whatever the permission state.
        if (helper.checkStoragePermission(this) || warned) {
            setResult(RESULT_OK,intent);
            this.finish();
        } else {
            helper.showToast(this, getString(R.string.text_permission_is_required_to_save_files));
            helper.checkStoragePermission(this);
            warned = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onPause();
        // Back is routed through done, so it follows the same permission rule.
        done(new View(this));
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = FirstRunBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startingActivityIntent = getIntent();
        final Handler handler = new Handler();
        hostContext = this;
        loadingLayout = (LinearLayout) findViewById(R.id.loading_view);
        welcomeLayout = (LinearLayout) findViewById(R.id.welcome_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar5);
        done = (Button) findViewById(R.id.done_view);
        setMode = (Button) findViewById(R.id.set_mode_view);
        welcomeTextMode = (TextView) findViewById(R.id.welcome_text_mode_view);
        loadingLayout.setVisibility(View.VISIBLE); welcomeLayout.setVisibility(View.GONE);
        setMode.setVisibility(View.GONE); done.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            if (!session.setupStarted) {
                session.setupStarted = true;
// initial setup
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                    runInitialSetup();
                    }
                });
                // run() executes runInitialSetup synchronously on the current thread, the main
                // thread here, so the view changes happen there.
                t.run();
            } else done(null);
            }
        }, 500);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onStart(){ super.onStart();
        // On API 33 and later the exported flag is passed explicitly; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {this.registerReceiver(receiver_fr,fr_Filter, Context.RECEIVER_EXPORTED);}
        else
            {this.registerReceiver(receiver_fr,fr_Filter);}
    }

    @Override
    public void onStop(){
        super.onStop();
        unregisterReceiver(receiver_fr);
    }

}
