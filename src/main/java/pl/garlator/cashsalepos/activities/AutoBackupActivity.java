/*
 * Settings screen for automatic backups: a checkbox for auto_backup and a spinner that picks the
 * interval from frequencyOptions, shown next to the app's external Backups path. Saving works only
 * while the auto_backup extra is valid. Otherwise save opens BuyExtrasActivity, as unlockFeature
 * does, passing a JSON ExtrasStatus filter whose auto_backup entry has en set to true. Enabling
 * backups also writes a first backup at once.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.AutoBackupBinding;

import com.google.gson.Gson;

import app.data.BackupManager;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;

import app.util.AppHelper;
import app.util.AppState;

public class AutoBackupActivity extends AppCompatActivity {
    private AutoBackupBinding binding;
    AppState settings = AppState.getInstance();
    AppHelper appHelper = new AppHelper();
    public Context context;
    CheckBox backupCheckBox;
    Spinner frequencySpinner;

    /**
     * Entry i must match item i of R.array.frequency_array: onCreate turns the stored value into a
     * spinner position and save turns the position back into a value.
     */
    static int[] frequencyOptions = {24, 12, 6, 1};

    public void initViews() {
        frequencySpinner = findViewById(R.id.frequency_spinner);
        backupCheckBox = findViewById(R.id.backup_checkbox);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_backup);

        binding = AutoBackupBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        appHelper.ensureSettingsLoaded(this);

        context = this;

        initViews();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.frequency_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        frequencySpinner.setAdapter(adapter);

        // Finds the stored value's index: 6 stops the loop at 2, while a value not in the list,
        // such as 3, runs the counter to 4, and the clamp turns that into 3, the last option, 1.
        int frequency = appHelper.getIntSetting(context, "auto_backup_frequency");
        int selection = 0;
        for (int f : frequencyOptions) {
            if (f == frequency) {
                break;
            } else {
                selection += 1;
            }
        }
        if (selection > frequencyOptions.length - 1) {
            selection = frequencyOptions.length - 1;
        }
        frequencySpinner.setSelection(selection);

        backupCheckBox.setChecked(appHelper.getBooleanSetting(context, "auto_backup"));
        // The same Backups folder that AdvToolsActivity's internal restore reads from.
        binding.pathText.setText(context.getExternalFilesDir(null).getAbsolutePath() + "/Backups/");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            // save may open BuyExtrasActivity instead of saving, and this screen finishes either
            // way.
            save(null);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_auto_backup, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView featureView = findViewById(R.id.feature_view);
        if (appHelper.isExtrasValid(context, "auto_backup")) {
            binding.featureText.setVisibility(View.GONE);
        } else {
            featureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores both settings as strings, for example spinner position 1 saves "12"; when the box is
     * checked it calls performAutoBackup and then creates a backup named with an underscore plus
     * the date code.
     */
    public void save(View view) {
        if (appHelper.isExtrasValid(context, "auto_backup")) {
            appHelper.showToast(context, getString(R.string.message_saved));

            appHelper.saveSetting("auto_backup", "" + backupCheckBox.isChecked());
            appHelper.saveSetting("auto_backup_frequency", "" + frequencyOptions[frequencySpinner.getSelectedItemPosition()]);

            if (backupCheckBox.isChecked()) {
                appHelper.performAutoBackup(context);
                // initial backup
                String dateTime = "_" + appHelper.buildDateCode();
                BackupManager backupManager = new BackupManager(context);
                backupManager.createBackup(dateTime, true);
            }
        } else {
            // Without a valid extra nothing is saved; the buy screen gets the filter as Gson JSON
            // under filter_es.
            Intent intent = new Intent(this, BuyExtrasActivity.class);
            ExtrasStatus filter = new ExtrasStatus(true);
            (filter.get("auto_backup")).en = true;
            Gson gson = new Gson();
            intent.putExtra("filter_es", gson.toJson(filter));
            startActivity(intent);
        }
    }

    /**
     * Builds the same intent as save's fallback, whether or not the extra is already valid.
     */
    public void unlockFeature(View view) {
        Intent intent = new Intent(this, BuyExtrasActivity.class);
        ExtrasStatus filter = new ExtrasStatus(true);
        (filter.get("auto_backup")).en = true;
        Gson gson = new Gson();
        intent.putExtra("filter_es", gson.toJson(filter));
        startActivity(intent);
    }
}
