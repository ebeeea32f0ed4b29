/*
 * Runs an automatic database backup and reports it through a short-lived status-bar notification.
 * runBackup stores the context, loads settings and announces the backup. It then either turns the
 * auto_backup setting off when its extras are not valid, or asks BackupManager for a date-stamped
 * backup and checks that the returned path is a file. showNotification builds a minimum-importance
 * notification that opens AutoBackupActivity, using a channel on Android O and later, and removes
 * it after ten seconds.
 */
package sync;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.data.BackupManager;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.AutoBackupActivity;

public class BackupNotifier {

    AppHelper settings = new AppHelper();
    Context context;
    AppState dataManager = AppState.getInstance();
    String text = "";
    private NotificationManager notificationManager;

    /**
     * context must be set before this runs, as runBackup does, because it is used to get the
     * notification service and to build the intent.
     */
    public void showNotification(String title) {
        Notification notification;

        // The manager is looked up once and then kept for later calls and for the delayed cancel.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "csp_channel_1";
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only the first time; later calls reuse the registered
            // csp_channel_1, which has minimum importance.
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, "csp", NotificationManager.IMPORTANCE_MIN);
                channel.setDescription("csp_channel");
                notificationManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);

            Intent notificationIntent = new Intent(context, AutoBackupActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing AutoBackupActivity
            // instead of stacking a new copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // setDefaults(-1) equals DEFAULT_ALL, which turns on the default sound, vibration and
            // lights; auto-cancel removes the notification once it is tapped.
            builder.setContentTitle(title)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(context.getString(R.string.app_name))
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(title);
        } else {
            // Before Android O there are no channels, so the builder's minimum priority gives the
            // notification the same low ranking.
            builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, AutoBackupActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            builder.setContentTitle(title)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentText(context.getString(R.string.app_name))
                    .setDefaults(-1)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setTicker(title).setPriority(Notification.PRIORITY_MIN);
        }

        notification = builder.build();

// Post a notification to be shown in the status bar
        notificationManager.notify(1002, notification);
        // Every call uses id 1002, so a newer notification replaces an older one, and the
        // main-looper handler cancels that id 10000 ms (10 seconds) after posting.
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(1002);
            }
        }, 10000);
    }

    public void runBackup(Context applicationContext) {
        this.context = applicationContext;

        settings.ensureSettingsLoaded(applicationContext);
        showNotification("CashSale POS Backing Up DB");

        // When the auto_backup extras are not valid, no backup runs and the setting is saved as
        // false.
        if (!settings.isExtrasValid(applicationContext, "auto_backup")) {
            settings.isEnabled(applicationContext);
            settings.saveSetting("auto_backup", "false");
        } else {
            try {
                // The suffix is an underscore followed by the date code from the settings.
                String text = "_" + settings.buildDateCode();
                // createBackup returns its path even when no file could be written there.
                if (!new java.io.File(new BackupManager(applicationContext).createBackup(text, true)).isFile()) {
                    showNotification("CashSale POS Backup Failed");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The end of the task is logged on every path.
        AppLog.log("onRunTask", "onRunTaskEND: ");
    }
}
