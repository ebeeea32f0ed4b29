package schema;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;

import app.db.DatabaseHelper;

/**
 * Schema work around DatabaseHelper's DDL. An upgrade brings an older file to the current schema:
 * the DDL is run on an empty in-memory database, and every table, column and index found there but
 * missing from the file is added to it; stored rows stay as they are.
 */
public class SchemaManager {

    public void beforeCreate(Context context, SQLiteDatabase db) {
    }

    public void afterCreate(Context context, SQLiteDatabase db) {
    }

    public void onOpen(Context context, SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        SQLiteDatabase current = SQLiteDatabase.create(null);
        DatabaseHelper.getInstance(context).onCreate(current);
        Cursor tables = current.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'", null);
        while (tables.moveToNext()) {
            String table = tables.getString(0);
            HashSet<String> have = names(db, "SELECT name FROM pragma_table_info(?)", table);
            if (have.isEmpty()) {
                db.execSQL(tables.getString(1));
                continue;
            }
            Cursor columns = current.rawQuery("SELECT name, type FROM pragma_table_info(?)", new String[]{table});
            while (columns.moveToNext()) {
                if (!have.contains(columns.getString(0))) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + columns.getString(0) + " " + columns.getString(1));
                }
            }
            columns.close();
        }
        tables.close();
        HashSet<String> indexes = names(db, "SELECT name FROM sqlite_master WHERE type = ?", "index");
        Cursor wanted = current.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'index' AND sql IS NOT NULL", null);
        while (wanted.moveToNext()) {
            if (!indexes.contains(wanted.getString(0))) db.execSQL(wanted.getString(1));
        }
        wanted.close();
        current.close();
    }

    private static HashSet<String> names(SQLiteDatabase db, String sql, String arg) {
        HashSet<String> names = new HashSet<>();
        Cursor c = db.rawQuery(sql, new String[]{arg});
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }
}
