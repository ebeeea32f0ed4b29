/*
 * Screen of advanced maintenance tools: it restores a database backup from a user-picked document
 * or from the app's Backups folder, loads demo data, wipes all tables or only the transaction
 * tables, opens the cash drawer, and opens the extras and synchronization screens. Each
 * destructive action first has to pass appHelper.checkOperatorPermission with its own key and then
 * a confirmation dialog, whose cancel button only dismisses it. Both restore paths run the same
 * sequence: close the database helper, call BackupManager.restore, close the helper again, touch
 * ProviderRepository, flag the shared AppState, and report the outcome in binding.restoreText. The
 * callbacks read the context field, which is set only in onCreate.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import ui.binding.AdvToolsBinding;

import com.google.gson.Gson;

import app.data.BackupManager;
import app.data.DataSyncer;
import app.data.DbMaintenance;
import app.data.ProviderRepository;

import app.db.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import device.CashDrawer;

import pl.garlator.cashsalepos.R;

import q5.i_2;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class AdvToolsActivity extends AppCompatActivity {
    /**
     * Inflated in onCreate; both restore paths write their outcome to its restoreText view.
     */
    private AdvToolsBinding binding;
    AppHelper appHelper = new AppHelper();
    Gson gson = new Gson();
    /**
     * Shared AppState; a finished restore, demo loading and a full purge mark it dirty, and
     * restores also request a reload.
     */
    AppState settings = AppState.getInstance();
    /**
     * Assigned in onCreate and read by the restore callbacks, so those callbacks depend on
     * onCreate having run.
     */
    public Context context;

    /**
     * Appends result to the failure label and colours it red; a null result shows up as the text
     * null through string concatenation.
     */
    public void showRestoreError(String result) {
        binding.restoreText.setText(getString(R.string.label_restoring_failed) + result);
        binding.restoreText.setTextColor(Color.RED);
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started; restoreBackupFile launches it with an open-document intent.
     */
    ActivityResultLauncher<Intent> restoreLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    // A cancelled picker or any other non-OK result code leaves the screen
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // here we will handle the result of our intent
                        String msg = null;
                        try {
                            // The picked document's URI is opened as a stream through the content
                            // resolver; BackupManager reads from this stream and gets null as its
                            // path argument.
                            Intent data = result.getData();
                            Uri uri = data.getData();
                            InputStream inputStream = getContentResolver().openInputStream(uri);
                            // The helper from DatabaseHelper.getInstance is closed before the
                            // restore and again after it.
                            DatabaseHelper.getInstance(context).close();
                            // The display name is taken from the returned intent by
                            // appHelper.getFileName and passed along with the stream.
                            String fileName=appHelper.getFileName(context, result.getData());
                            msg = new BackupManager(context).restore(null, inputStream, fileName);
                            DatabaseHelper.getInstance(context).close();
                            // A fresh ProviderRepository is built after the restore and
                            // hasCategories is called on it; its return value is discarded.
                            ProviderRepository repository = new ProviderRepository(context);
                            repository.hasCategories();
                            // These flags are set only when no IOException was thrown, whether or
                            // not restore returned OK.
                            settings.setDirty(true);
                            settings.setReloadRequired(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            msg = e.toString();
                        }
                        // msg holds the exception text when openInputStream or restore throws
                        // IOException. Only the exact text "OK" counts as success;
                        // anything else is shown as the failure reason.
                        if (msg != null) {
                            Toast.makeText(AdvToolsActivity.this, getString(R.string.message_restoring) + msg, Toast.LENGTH_SHORT).show();
                            if (msg.equals("OK")) {
                                binding.restoreText.setText(R.string.label_restoring_done);
                                binding.restoreText.setTextColor(Color.BLACK);
                                AppLog.info("Restored");
                            } else {
                                showRestoreError(msg);
                            }
                        } else {
                            showRestoreError(msg);
                        }
                    }
                }
            });

    public void goToBuyExtras(View view) {
        Intent intent = new Intent(this, BuyExtrasActivity.class);
        startActivity(intent);
    }

    public void goToExtrasReview(View view) {
        Intent intent = new Intent(this, ExtrasReviewActivity.class);
        startActivity(intent);
    }

    /**
     * Gated by the load_demo_data permission; after confirmation it runs DataSyncer.syncAll, marks
     * AppState dirty and shows a toast.
     */
    public void loadDemoData(View view) {
        if (appHelper.checkOperatorPermission(this, "load_demo_data")) {
            AlertDialog.Builder b = new AlertDialog.Builder(AdvToolsActivity.this);
            b.setTitle(R.string.dialog_title_confirmation);
            b.setMessage(R.string.dialog_demo_fill_warning);
            b.setPositiveButton(R.string.button_load, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new DataSyncer(AdvToolsActivity.this).syncAll();
                    settings.setDirty(true);

                    Toast.makeText(AdvToolsActivity.this, "" + getString(R.string.message_loaded_space), Toast.LENGTH_SHORT).show();
                }
            });
            b.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be in place before any restore result arrives, since both callbacks
        // write to binding.restoreText.
        binding = AdvToolsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Loads settings before any handler, such as openDrawer, reads one.
        appHelper.ensureSettingsLoaded(this);

        // Used by the launcher callback and by the i_2 callback in restoreBackupInternal.
        context = this;
    }

    /**
     * Takes the drawer command from the print_command_drawer setting as decoded by appHelper,
     * sends it with the receipt target, then reports the opening to CashDrawer.
     */
    public void openDrawer(View view) {
        String cmd = appHelper.decodeSettingValue(this, "print_command_drawer");
        appHelper.printToPrinter(this, cmd, "receipt");
        CashDrawer.notifyOpened();
    }

    /**
     * Gated by purge_db; after confirmation DbMaintenance.clearAllTables empties the database and
     * AppState is marked dirty.
     */
    public void purgeDB(View view) {
        if (appHelper.checkOperatorPermission(this, "purge_db")) {
            AlertDialog.Builder b = new AlertDialog.Builder(AdvToolsActivity.this);
            b.setTitle(R.string.dialog_title_confirmation);
            b.setMessage(R.string.dialog_purge_warning);
            b.setPositiveButton(R.string.button_purge, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new DbMaintenance(AdvToolsActivity.this).clearAllTables();
                    settings.setDirty(true);

                    Toast.makeText(AdvToolsActivity.this, "" + getString(R.string.message_purged_space), Toast.LENGTH_SHORT).show();
                }
            });
            b.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.show();
        }
    }

    /**
     * Gated by purge_transactions; it clears only the transaction tables and, unlike purgeDB, does
     * not mark AppState dirty.
     */
    public void purgeTransactions(View view) {
        if (appHelper.checkOperatorPermission(this, "purge_transactions")) {
            AlertDialog.Builder b = new AlertDialog.Builder(AdvToolsActivity.this);
            b.setTitle(R.string.dialog_title_confirmation);
            b.setMessage(R.string.dialog_purge_trans_warning);
            b.setPositiveButton(R.string.button_purge, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    new DbMaintenance(AdvToolsActivity.this).clearTransactionTables();
                    Toast.makeText(AdvToolsActivity.this, "" + getString(R.string.message_purged_space), Toast.LENGTH_SHORT).show();
                }
            });
            b.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.show();
        }
    }

    /**
     * Gated by restore_backup; after confirmation the document picker opens, and its result is
     * handled by restoreLauncher.
     */
    public void restoreBackupFile(View view) {
        if (appHelper.checkOperatorPermission(this, "restore_backup")) {
            AlertDialog.Builder b = new AlertDialog.Builder(AdvToolsActivity.this);
            b.setTitle(R.string.dialog_title_confirmation);
            b.setMessage(R.string.dialog_restore_warning);
            b.setPositiveButton(R.string.button_restore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/x-sqlite3", "application/vnd.sqlite3", "application/octet-stream", "application/x-trash", "text/plain", "application/zip"}).setType("*/*");
                    restoreLauncher.launch(intent);
                }
            });
            b.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.show();
        }
    }

    /**
     * Uses the same restore_backup key as restoreBackupFile but restores a file path from the
     * app's own external Backups folder instead of a document URI; checkStoragePermission2 is
     * called first and its result is not consulted before the dialog is built.
     */
    public void restoreBackupInternal(View view) {
        if (appHelper.checkOperatorPermission(this, "restore_backup")) {
            appHelper.checkStoragePermission2(this);

            AlertDialog.Builder b = new AlertDialog.Builder(AdvToolsActivity.this);
            b.setTitle(R.string.dialog_title_confirmation);
            b.setMessage(R.string.dialog_restore_warning);
            b.setPositiveButton(R.string.button_restore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Builds i_2 with the context, the external files Backups directory (the same
                    // folder AutoBackupActivity shows) and false followed by the extensions db,
                    // txt and zip.
                    i_2 filepicker = new i_2(context)
                            .C(context.getExternalFilesDir(null).getPath() + "/Backups/")
                            .B(false, "db", "txt", "zip");

                    filepicker.z(new i_2.h_2() {
                        // Receives the chosen file as a path string; restore gets it as both path
                        // and file name and gets no stream, the reverse of the URI path.
                        @Override
                        public void a(String file, File currentDirectory) {
                            String msg = null;
                            try {
                                // Same close, restore, close sequence as the launcher callback,
                                // with the same flags set only when nothing was thrown.
                                DatabaseHelper.getInstance(context).close();
                                msg = new BackupManager(context).restore(file, null, file);
                                DatabaseHelper.getInstance(context).close();
                                ProviderRepository repository = new ProviderRepository(context);
                                repository.hasCategories();
                                settings.setDirty(true);
                                settings.setReloadRequired(true);
                            } catch (IOException e) {
                                e.printStackTrace();
                                msg = e.toString();
                            }
                            if (msg != null) {
                                Toast.makeText(AdvToolsActivity.this, getString(R.string.message_restoring) + msg, Toast.LENGTH_SHORT).show();
                                if (msg.equals("OK")) {
                                    binding.restoreText.setText(R.string.label_restoring_done);
                                    binding.restoreText.setTextColor(Color.BLACK);
                                    AppLog.info("Restored");
                                } else {
                                    showRestoreError(msg);
                                }
                            } else {
                                showRestoreError(msg);
                            }
                        }
                    }).i().w();
                }
            });
            b.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.show();
        }
    }

    public void startSynchronizationActivity(View view) {
        Intent intent = new Intent(this, SynchronizationActivity.class);
        startActivity(intent);
    }
}
