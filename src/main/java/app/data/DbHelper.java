/*
 * Opens the app database file named by DB_NAME at schema version 54, handing table creation to
 * DatabaseHelper and both upgrades and downgrades to AppHelper.migrateDatabase with the app's data
 * folder path.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.DatabaseHelper;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class DbHelper extends SQLiteOpenHelper {
    boolean upgradePending = true;
    /**
     * Also used by BackupManager to locate the database, -shm and -wal files.
     */
    final static String DB_NAME = "Database.db";
    private final Context context;
    public DbHelper(Context context) {
        // Schema version 54, the same file and version as DatabaseHelper, whose DDL creates a new file.
        super(context, DB_NAME, null, 54);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseHelper.getInstance(context).onCreate(db);
    }

    /**
     * Routed to onUpgrade because SQLiteOpenHelper's default downgrade throws; a database file
     * from a newer schema thus goes through migrateDatabase too.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        AppLog.info("DbHelper", "onUpgrade Old: " + oldVersion + " New: " + newVersion);

        upgradePending = true;
        AppState state = AppState.getInstance();
        String datFolderPath = state.getDataFolderPath();
        AppHelper appUtil = new AppHelper();
        appUtil.migrateDatabase(datFolderPath, db, oldVersion, newVersion);
    }
}
