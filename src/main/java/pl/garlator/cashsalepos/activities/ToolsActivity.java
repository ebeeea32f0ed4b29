/*
 * Hosts maintenance actions: making a backup (optionally e-mailed), ending a shift, and moving to
 * the advanced tools, portal, import and synchronization screens. BackupManager runs on a worker
 * thread and progress arrives as local progress_state broadcasts. progressReceiver, registered
 * only between onResume and onPause, turns these into a percentage label. At step 90 it shows the
 * backup path and e-mails it when asked. sendingByEmail carries the e-mail request from
 * sendByEmail through createBackup to the receiver, which clears it once the backup ends or fails.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import app.data.BackupManager;
import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.AppLog;

import ui.binding.ToolsBinding;

import pl.garlator.cashsalepos.R;

public class ToolsActivity extends AppCompatActivity {
    private ToolsBinding binding;
    /**
     * Set by sendByEmail, then read and reset by progressReceiver when it sees step 90.
     */
    boolean sendingByEmail = false;
    String backupPath;
    AppHelper helper = new AppHelper();
    Context context;
    Gson gson = new Gson();
    AppState dataStore = AppState.getInstance();
    TextView shiftView;
    LinearLayout backupInfosView;
    private IntentFilter progressFilter = new IntentFilter("pl.example.cashsalepos.progress_state");

    /**
     * Acts only on the backup_creation type. content is a percentage as text and detail2 is the
     * backup path. A value of 45 shows the working label followed by 45%.
     */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("content");
            String content = intent.getStringExtra("detail");
            String detail = intent.getStringExtra("detail2");
            AppLog.log("progress_state", type + " " + content + " " + detail);
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
            if (type.equals("backup_creation")) {
                helper.fadeIn(binding.pathLabelText);
                // The string 90 is the step this receiver treats as finished. A null path at that
                // step shows the error label instead.
                if (content.equals("90")) {
                    backupPath = detail;
                    if (backupPath != null) {
                        if (sendingByEmail) {
                            helper.sendBackupEmail(ToolsActivity.this.context, backupPath);
                        }
                        binding.pathText.setText(backupPath);
                        helper.flashGray(binding.pathLabelText);
                        binding.pathLabelText.setText(R.string.label_backup_created_into);
                        Toast.makeText(ToolsActivity.this, R.string.message_backup_created, Toast.LENGTH_SHORT).show();
                    } else {
                        binding.pathLabelText.setText(R.string.text_error);
                        helper.flashView(binding.pathLabelText);
                    }
                    // Cleared on success and on error alike, so a later plain backup is not
                    // e-mailed.
                    sendingByEmail = false;
                } else {
                    binding.pathLabelText.setText(getString(R.string.label_monitoring_state_working) + " " + content + "%");
                }

            }

        }
    };

    /**
     * Needs the create_backup operator permission. It resets the path labels and broadcasts 0
     * before the thread starts, so the panel shows progress at once.
     */
    public void createBackup(View view) {
        if(helper.checkOperatorPermission(this, "create_backup")){
            backupInfosView.setVisibility(View.VISIBLE);
            view.animate();
            binding.pathText.setText("");
            binding.pathLabelText.setText("");
            new CashBroadcaster(context).sendProgressState("backup_creation", "0", "");

            // Runs the backup off the UI thread. The worker broadcasts 5 before calling
            // BackupManager with an empty first argument and the include-images checkbox state.
            new Thread(new Runnable() {
                public void run() {
                    new CashBroadcaster(context).sendProgressState("backup_creation", "5", "");
                    BackupManager backupManager = new BackupManager(context);
                    backupManager.createBackup("", binding.includeImagesCheckBox.isChecked());
                }
            }).start();
        }

    }

    public void goToAdvTools(View view) {
        helper.fadeIn(view);
        Intent intent = new Intent(this, AdvToolsActivity.class);
        startActivity(intent);
    }

    public void goToPortal(View view) {
        helper.fadeIn(view);
        Intent intent = new Intent(this, PortalActivity.class);
        startActivity(intent);
    }

    public void startSynchronizationActivity(View view) {
        Intent intent = new Intent(this, SynchronizationActivity.class);
        startActivity(intent);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ToolsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        shiftView = findViewById(R.id.shift_view);
        backupInfosView = findViewById(R.id.backup_infos_view);
        // The backup panel stays hidden until the first createBackup call shows it.
        backupInfosView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume. Progress broadcasts sent while another screen is
        // in front are not received.
        unregisterReceiver(progressReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log("SettingsActivity", "onResume");
        ContextCompat.registerReceiver(this, progressReceiver, progressFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void sendByEmail(View view) {
        // The permission is checked here and again in createBackup. The e-mail flag is set only
        // when the check passes.
        if(helper.checkOperatorPermission(this, "create_backup")){
            sendingByEmail = true;
            createBackup(view);
        }
    }

    public void startImportProductsActivity(View view) {
        helper.fadeIn(view);
        if(helper.checkOperatorPermission(this, "manage_editables")){
            Intent intent = new Intent(this, ImportProductsActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation. On End it shows nextShiftNumber() minus one as the current shift, so
     * a result of 8 is shown as 7.
     */
    public void endShift(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_title_confirmation);

        builder.setMessage(R.string.dialog_end_shift).setPositiveButton(R.string.button_end, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int num = new ProviderRepository(ToolsActivity.this).nextShiftNumber() -1;
                shiftView.setText(getString(R.string.text_current_shift_num) + num);
                shiftView.setVisibility(View.VISIBLE);
                helper.fadeIn(shiftView);
                Toast.makeText(ToolsActivity.this, "" + getString(R.string.message_shift_ended_space), Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();
    }
}
