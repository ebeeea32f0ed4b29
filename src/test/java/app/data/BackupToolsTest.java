/*
 * Exercises BackupManager, shift numbering and the automatic backup check against the test
 * database of RepositoryTestBase. addProductAndSale and records build and read back a small set of
 * products and sales, so a restored database can be compared with its state at backup time. The
 * auto backup tests store the extras setting as Base64 JSON and make a backup due with an old
 * last_backup_datetime. They then poll the Backups folder and the auto_backup setting until the
 * background work shows a result.
 */
package app.data;

import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.db.RepositoryTestBase;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.Transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Tools jobs: backup and restore, end of shift, automatic backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupToolsTest extends RepositoryTestBase {

    /**
     * Ids are derived from id, so each call adds a distinct product and sale pair.
     */
    void addProductAndSale(String id) {
        Product p = new Product();
        p.item_id = id;
        p.prod_name = "prod " + id;
        p.price_without_tax = 3.5;
        p.updated_at = helper.currentTimestamp();
        repo.insertProduct(p, false);
        Transaction t = new Transaction();
        t.item_id = "t" + id;
        t.trans_id = "t" + id;
        t.description = "sale " + id;
        t.with_tax_sum = 3.5;
        t.updated_at = helper.currentTimestamp();
        repo.insertTransaction(t, false);
    }

    /**
     * Lists products, then sales, as text lines; two equal lists stand for equal database content
     * in the restore test.
     */
    ArrayList<String> records() {
        ArrayList<String> names = new ArrayList<>();
        for (Product p : new ProviderRepository(ctx).listProducts("", "", "", false, false, false)) names.add(p.item_id + " " + p.prod_name);
        for (Transaction t : new ProviderRepository(ctx).listTransactions("", false)) names.add(t.item_id + " " + t.description + " " + t.with_tax_sum);
        return names;
    }

    /** Restored the way AdvToolsActivity restores a picked file: helper closed around BackupManager.restore. */
    @Test
    public void backupRestoredGivesBackTheSameProductsAndSales() throws Exception {
        addProductAndSale("a");
        ArrayList<String> before = records();
        String path = new BackupManager(ctx).createBackup("_t", true);
        assertTrue(new File(path).isFile());

        addProductAndSale("b");
        assertNotEquals(before, records());

        DatabaseHelper.getInstance(ctx).close();
        // The restore answers OK, and records() below shows that product and sale b, added after
        // the backup, are gone again.
        assertEquals("OK", new BackupManager(ctx).restore(path, null, path));
        DatabaseHelper.getInstance(ctx).close();
        assertEquals(before, records());
        // A stream whose first read fails stands for a source lost during the copy. The restore
        // must answer Error, and the records must be unchanged.
        java.io.InputStream broken = new java.io.InputStream() {
            @Override public int read() throws java.io.IOException { throw new java.io.IOException("card removed"); }
        };
        assertEquals("Error", new BackupManager(ctx).restore(null, broken, "backup.db"));
        DatabaseHelper.getInstance(ctx).close();
        assertEquals(before, records());   // a restore that breaks off leaves the database as it was
        // The same readable file, named backup.txt in the last argument, is refused with Not
        // supported. So that name, not the file's content, decides.
        assertEquals("Not supported", new BackupManager(ctx).restore(path, null, "backup.txt"));
    }

    /** Ending a shift closes the open one and opens the next under the stored number. */
    @Test
    public void endShiftClosesTheOpenShift() {
        // Each call returns the next number, so the second call returns first + 1.
        int first = repo.nextShiftNumber();
        assertEquals(first + 1, repo.nextShiftNumber());
        ArrayList<Shift> shifts = repo.listShifts("", "");
        int open = 0;
        for (Shift s : shifts) {
            if (s.end == null || s.end.isEmpty()) open++;
            else assertEquals(String.valueOf(first - 1), s.name);
        }
        // After the two calls, two shifts exist: one still open, and one closed whose name is
        // first − 1.
        assertEquals(2, shifts.size());
        assertEquals(1, open);
    }

    /**
     * Stores the extras setting as Base64 of the ExtrasStatus JSON, with an auto_backup entry
     * whose flag is autoBackup.
     */
    void storeExtras(boolean autoBackup) {
        ExtrasStatus status = new ExtrasStatus(true);
        status.put("auto_backup", new ExtrasStatusEntry(autoBackup, "29991231"));
        helper.saveSetting(ctx, "extras", new String(Base64.encode(new Gson().toJson(status).getBytes(), Base64.DEFAULT)));
    }

    /** Makes auto backup due, runs the check and waits for the worker's backup or switch-off. */
    File[] dueBackup() throws Exception {
        // A last backup time far in the past makes a backup due with auto_backup on.
        helper.saveSetting(ctx, "auto_backup", "true");
        helper.saveSetting(ctx, "auto_backup_frequency", "6");
        helper.saveSetting(ctx, "last_backup_datetime", "2020-01-01 00:00:00");
        File dir = new File(ctx.getExternalFilesDir(null), "Backups");
        File[] old = dir.listFiles();
        // Old backups are deleted, so the count afterwards shows only what this check made.
        if (old != null) for (File f : old) f.delete();
        helper.performAutoBackup(ctx);
        // last_backup_datetime has already changed when performAutoBackup returns, before the
        // worker's result is seen.
        assertFalse(helper.getSetting(ctx, "last_backup_datetime").setting_value.startsWith("2020"));
        // Polls up to 100 × 50 ms = 5 s until a file appears or auto_backup is switched off, the
        // two outcomes of the check.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            File[] made = dir.listFiles();
            if (!helper.getBooleanSetting(ctx, "auto_backup") || made != null && made.length > 0) break;
        }
        // A short extra wait and an idle main looper let posted work finish before the folder is
        // read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        File[] made = dir.listFiles();
        // listFiles returns null for a missing folder; an empty array keeps the callers' length
        // checks simple.
        return made == null ? new File[0] : made;
    }

    /** A due backup is made when the paid extra is valid; without it auto backup is switched off. */
    @Test
    public void autoBackupRunsWhenDueAndOnlyWithTheExtra() throws Exception {
        // With the extra valid, one Database_backup_ file is made and auto_backup stays on. With
        // it invalid, nothing is made and auto_backup is switched off.
        storeExtras(true);
        File[] made = dueBackup();
        assertEquals(1, made.length);
        assertTrue(made[0].getName().startsWith("Database_backup_"));
        assertTrue(helper.getBooleanSetting(ctx, "auto_backup"));

        storeExtras(false);
        assertEquals(0, dueBackup().length);
        assertFalse(helper.getBooleanSetting(ctx, "auto_backup"));
    }
}
