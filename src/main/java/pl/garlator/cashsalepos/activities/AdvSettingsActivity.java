/*
 * Lists every stored setting as "key = value" in a plain ListView built in code. A tap opens a
 * dialog with the current value, and Save writes it through AppHelper, flags AppState and rebuilds
 * the list. The settings field and the adapter rows are built in the same order, so a list
 * position picks the matching Setting.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Setting;

/**
 * Advanced settings, reached from SettingsActivity after its warning: every stored settings row
 * as "key = value"; a tap edits the value, which is saved as it is typed.
 */
public class AdvSettingsActivity extends AppCompatActivity {
    AppHelper helper = new AppHelper();
    ListView listView;
    /**
     * Holds the list from the last showSettings call; the click handler reads it at click time,
     * not at creation.
     */
    ArrayList<Setting> settings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.ensureSettingsLoaded(this);
        listView = new ListView(this);
        setContentView(listView);
        // The position indexes the same ArrayList that produced the adapter rows, so the two must
        // be rebuilt together.
        listView.setOnItemClickListener((parent, view, position, id) -> edit(settings.get(position)));
        showSettings();
    }

    void showSettings() {
        // Replaces the whole list rather than changing it in place, so the positions stay aligned
        // with the new adapter set below.
        settings = new ProviderRepository(this).listSettings("", "");
        ArrayList<String> rows = new ArrayList<>();
        for (Setting s : settings) {
            rows.add(s.item_id + " = " + s.setting_value);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    void edit(final Setting setting) {
        final EditText input = new EditText(this);
        input.setText(setting.setting_value);
        new AlertDialog.Builder(this)
                .setTitle(setting.item_id)
                .setView(input)
                .setPositiveButton(R.string.button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        helper.saveSetting(AdvSettingsActivity.this, setting.item_id, input.getText().toString());
                        // Marks the shared AppState singleton so that other code reading it can
                        // see the settings were edited.
                        AppState.getInstance().setSettingsChanged(true);
                        // Reloads from storage so the edited row shows the value that was saved.
                        showSettings();
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }
}
