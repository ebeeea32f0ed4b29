/*
 * Maintenance operations on the app database: flushing the write-ahead log, emptying tables,
 * purging soft-deleted rows and running report queries. Each method opens its own DbHelper
 * connection and closes it before returning. The two clearing methods end with logShiftChange,
 * which inserts a fresh open shift through the content resolver and marks data unsynced, so a
 * shift row exists again after shifts is emptied.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.shift.ShiftValues;
import app.util.AppHelper;
import app.util.InitialDataFactory;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportGridData;
import pl.garlator.cashsalepos.models.ReportType;
import pl.garlator.cashsalepos.models.Shift;

public class DbMaintenance {
    private Context context;
    AppHelper util = new AppHelper();
    public DbMaintenance(Context context)
    {
        this.context = context;
    }

    /**
     * All 25 table names, as a new list on each call; deleteExpiredRows walks it and skips
     * settings and shifts.
     */
    public static List<String> getTableNames()
    {
        List<String> list_of_tables = new ArrayList<String>();
        list_of_tables.add("trans_info");
        list_of_tables.add("trans_product");
        list_of_tables.add("trans_tax");
        list_of_tables.add("trans_payment");
        list_of_tables.add("trans_discount");
        list_of_tables.add("invoices");
        list_of_tables.add("purchases");
        list_of_tables.add("purchase_products");
        list_of_tables.add("stock_changes");
        list_of_tables.add("products");
        list_of_tables.add("categories");
        list_of_tables.add("payment_types");
        list_of_tables.add("taxes");
        list_of_tables.add("discounts");
        list_of_tables.add("settings");
        list_of_tables.add("images");
        list_of_tables.add("operators");
        list_of_tables.add("roles");
        list_of_tables.add("descriptions");
        list_of_tables.add("printers");
        list_of_tables.add("buyers");
        list_of_tables.add("open_trans");
        list_of_tables.add("printer_assignments");
        list_of_tables.add("peer_devices");
        list_of_tables.add("shifts");
        return list_of_tables;
    }


    /**
     * The shift row goes through this.context while the parameter only feeds the
     * ProviderRepository that marks data unsynced. The current timestamp serves both as start and
     * updated_at.
     */
    public void logShiftChange(Context context)
    {
        String item_id = util.currentTimestamp();
        Shift shift = new InitialDataFactory(this.context).createShift();
        ShiftValues values = new ShiftValues();
        values
                .setItemId(shift.item_id)
                .setName(shift.name)
                .setStart(item_id)
                .setEnd("")
                .setUpdatedAt(item_id)
                .setUpdAbs(util.getUtcTimestamp());
        this.context.getContentResolver().insert(values.uri(), values.values());

        new ProviderRepository(context).markAllUnsynced();
    }
    /**
     * Called by BackupManager before copying or replacing the database file.
     */
    public void checkpointWal()
    {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // rawQuery does not run the statement until the cursor is stepped, so moveToNext is what
        // performs the checkpoint; FULL mode blocks until it can copy all log frames into the main
        // file.
        Cursor cursor = db.rawQuery("PRAGMA wal_checkpoint(FULL);", null);
        cursor.moveToNext();
        cursor.close();
        db.close();
    }

    /**
     * Empties 23 tables, keeping settings and printer_assignments, then opens a new shift.
     */
    public void clearAllTables()
    {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("trans_info", null, null);
        db.delete("trans_product", null, null);
        db.delete("trans_tax", null, null);
        db.delete("trans_payment", null, null);
        db.delete("trans_discount", null, null);
        db.delete("products", null, null);
        db.delete("categories", null, null);
        db.delete("payment_types", null, null);
        db.delete("taxes", null, null);
        db.delete("discounts", null, null);
        db.delete("images", null, null);
        db.delete("descriptions", null, null);
        db.delete("printers", null, null);
        db.delete("peer_devices", null, null);
        db.delete("operators", null, null);
        db.delete("roles", null, null);
        db.delete("shifts", null, null);
        db.delete("buyers", null, null);
        db.delete("invoices", null, null);
        db.delete("purchases", null, null);
        db.delete("purchase_products", null, null);
        db.delete("stock_changes", null, null);
        db.delete("open_trans", null, null);
        db.close();
        logShiftChange(context);
    }

    public void deleteExpiredRows()
    {

        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows are purged when deleted_at sorts before the cutoff text, so the cutoff and stored
        // values must use a format that sorts in time order; rows with NULL deleted_at are kept
        // because a NULL comparison is never true.
        String date_now = util.getDefaultLabel();

        for (String table_name : getTableNames())
        {
            if (!table_name.equals("settings") && !table_name.equals("shifts")) {
                // open_trans is cut off with getShortFormat, every other table with
                // getDefaultLabel.
                if (table_name.equals("open_trans")) {
                    db.execSQL("delete from "+table_name+" where deleted_at < '"+util.getShortFormat()+"'");
                } else {
                    db.execSQL("delete from " + table_name + " where deleted_at < '" + date_now + "'");
                }
            }
        }

        db.close();
    }

    /**
     * Removes transaction, shift, invoice, purchase, stock change and open transaction rows while
     * keeping products, taxes, operators and other setup data, then opens a new shift.
     */
    public void clearTransactionTables()
    {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.delete("trans_info", null, null);
        db.delete("trans_product", null, null);
        db.delete("trans_tax", null, null);
        db.delete("trans_payment", null, null);
        db.delete("trans_discount", null, null);
        db.delete("shifts", null, null);
        db.delete("invoices", null, null);
        db.delete("purchases", null, null);
        db.delete("purchase_products", null, null);
        db.delete("stock_changes", null, null);
        db.delete("open_trans", null, null);
        db.close();
        logShiftChange(context);
    }

    /**
     * The report query must return at least ten columns; each row's columns 0 to 9 are read as
     * strings and column 8 is also passed separately to ReportEntry.
     */
    public ArrayList<ReportEntry> getReportEntries(ReportType reportType)
    {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(reportType.sql_query, null);
        ArrayList<ReportEntry> entries = new ArrayList<>();

        while (cursor.moveToNext())
        {
            String[] columns = new String[10];
            columns[0] = cursor.getString(0);
            columns[1] = cursor.getString(1);
            columns[2] = cursor.getString(2);
            columns[3] = cursor.getString(3);
            columns[4] = cursor.getString(4);
            columns[5] = cursor.getString(5);
            columns[6] = cursor.getString(6);
            columns[7] = cursor.getString(7);
            columns[8] = cursor.getString(8);
            columns[9] = cursor.getString(9);
            entries.add(new ReportEntry(columns, cursor.getString(8)));
        }

        cursor.close();
        db.close();

        return entries;
    }

    /**
     * Same ten-column contract as getReportEntries, mapped one column per constructor argument.
     */
    public ArrayList<ReportGridData> getReportGridData(ReportType reportType)
    {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(reportType.sql_query, null);
        ArrayList<ReportGridData> entries = new ArrayList<>();

        while (cursor.moveToNext())
        {
            entries.add(new ReportGridData(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getString(8),
                    cursor.getString(9)));
        }
        cursor.close();
        db.close();
        return entries;
    }
}
