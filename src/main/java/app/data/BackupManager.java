/*
 * Replaces the app's SQLite database from a .db file, a stream or a zip archive, and writes zip
 * backups of the database with optional image attachments. Both directions first call
 * DbMaintenance.checkpointWal so the main database file holds all committed data before it is read
 * or overwritten. restore picks a branch by name suffix and, for zips, unpacks into the cache,
 * moves non-database entries into the images folder, then hands the unpacked database to
 * replaceDatabase. Results are plain strings such as "OK", "Error", "File does not exist" or "Not
 * supported".
 */
package app.data;

import android.content.Context;

import app.util.AppLog;
import app.util.AppHelper;
import app.util.CashBroadcaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BackupManager {
    Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    /**
     * Callers give one source: a null path selects the stream, a null stream selects the file at
     * the path. Any exception is printed and turned into "Error" instead of being thrown.
     */
    private String replaceDatabase(String backupFilePath, InputStream inputStream) {
        InputStream inputStream1 = null;
        try {
            if (backupFilePath == null)
            {
                inputStream1 = inputStream;
            } else if (inputStream == null)
            {
                File backup = new File(backupFilePath);
                if (!backup.exists()) return "File does not exist";
                inputStream1 = new FileInputStream(backup);
            }

            DbMaintenance dbHelper = new DbMaintenance(context);
            dbHelper.checkpointWal();

            File currentDB = context.getDatabasePath(DbHelper.DB_NAME);
            File currentShm = new File(context.getDatabasePath(DbHelper.DB_NAME) + "-shm");
            File currentWal2 = new File(context.getDatabasePath(DbHelper.DB_NAME) + "-wal");
            // The copy goes to a .tmp file beside the database, so the live file is touched only
            // after the whole copy has succeeded.
            File tmpDB = new File(currentDB.getPath() + ".tmp");

            OutputStream outputStream = new FileOutputStream(tmpDB);
            try {
                byte[] buff = new byte[1024];
                int length = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((length = inputStream1.read(buff)) > 0) {
                    outputStream.write(buff, 0, length);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
                inputStream1.close();
            }

            // The -shm and -wal files of the old database are removed so SQLite does not apply
            // them to the new file; the checkpoint above has already folded their contents into
            // the old one.
            if (currentShm.exists()) currentShm.delete();
            if (currentWal2.exists()) currentWal2.delete();
            if (currentDB.exists()) {
                currentDB.delete();
            }
            if (!tmpDB.renameTo(currentDB)) return "Error";
            if (inputStream != null) inputStream.close();
            return "OK";

        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    /**
     * Returns the zip path even when zipping failed; it stays empty only when the checkpoint
     * throws before the path is built.
     */
    public String createBackup(String name, boolean attachments) {
        String backupPath = "";
        try {
            DbMaintenance dbHelper = new DbMaintenance(context);
            dbHelper.checkpointWal();
            backupPath = context.getExternalFilesDir(null) + "/Backups/Database_backup" + name + ".zip";
            File file = new File(backupPath);
            try {
                file.getParentFile().mkdirs();
            } catch (Exception e) { }
            // An older backup of the same name is removed so the zip holds only this run's files.
            if (file.exists()) file.delete();
            String[] files_paths;
            if (attachments) {
                String path = context.getFilesDir() + "/images";
                File images = new File(path);
                File[] fileArr = images.listFiles();
                // One slot per image plus one for the database, which goes last: with 3 images the
                // array has 4 entries and the database path sits at index 3.
                files_paths = new String[(fileArr != null ? fileArr.length : 0) + 1];

                int m = 0;
                if (fileArr!=null) {
                    for (File file_ : fileArr) {
                        files_paths[m] = file_.getAbsolutePath();
                        m += 1;
                    }
                }
                files_paths[m] = context.getDatabasePath(DbHelper.DB_NAME).getAbsolutePath();
            } else {
                files_paths = new String[]{context.getDatabasePath(DbHelper.DB_NAME).getAbsolutePath()};
            }
            new CashBroadcaster(context).sendProgressState("backup_creation", "10", "");
            try {
                AppHelper.zipFiles(files_paths, backupPath);
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
            // When zipping failed no file stands at the path, and the progress carries no path.
            new CashBroadcaster(context).sendProgressState("backup_creation", "90", file.isFile() ? backupPath : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backupPath;
    }

    public String restore(String path, InputStream input, String mimeType) throws IOException {
        AppHelper appUtil = new AppHelper();
        // The branch is chosen by the suffix of mimeType, so a value such as "x.db" or "x.zip"
        // selects it; a null mimeType throws NullPointerException.
        if (mimeType.endsWith(".db")) {
            AppLog.debug("db");
            return replaceDatabase(path, input);
        }
        else if (mimeType.endsWith(".zip")) {
            AppLog.debug("zip");
            File cacheDir = new File(context.getCacheDir().getAbsolutePath(), "restore");
            AppHelper.unzip(path, input, cacheDir.getAbsolutePath());
            File images = new File(context.getFilesDir(), "images");
            File[] fileArr = cacheDir.listFiles();
            if (fileArr!=null) {
                for (File file_ : fileArr) {
                    // Every extracted file except the database is moved into files/images.
                    if (!file_.getAbsolutePath().endsWith(DbHelper.DB_NAME)) {
                        appUtil.moveFile(file_, images);
                    }
                }
            }
            File backup = new File(cacheDir, DbHelper.DB_NAME);
            return replaceDatabase(backup.getAbsolutePath(), null);
        } else {
            return "Not supported";
        }
    }
}
