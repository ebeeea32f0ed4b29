/*
 * Exercises ProviderRepository and the content provider on Robolectric's SQLite, against the
 * database from RepositoryTestBase. The tests follow a product from insert through soft delete to
 * purge, and use URI inserts and queries through ContentResolver. They cover the first-run demo
 * seeding of DataSyncer and how list methods drop soft-deleted rows and match child rows by their
 * parent key. They also cover schema creation and upgrade. The product helper builds a minimal
 * product in category c1 for several tests.
 */
package app.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.db.RepositoryTestBase;
import app.product.ProductValues;
import app.stock.StockChangeContract;
import app.torrara.TorraRaContract;
import app.torrara.TorraRaInsert;
import app.util.RecordSync;
import cashsale.tax.TransTaxContract;
import cashsale.tax.TransTaxValuesBuilder;
import invoices.InvoicesContract;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.PurchaseProduct;
import pl.garlator.cashsalepos.models.StockChange;
import pos.payment.PaymentColumns;
import pos.payment.PaymentValuesBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The data layer through ProviderRepository and DataProvider on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ProviderRepositoryTest extends RepositoryTestBase {

    /**
     * Fills only id, name, category c1, net price and updated_at; other fields keep their
     * defaults.
     */
    Product product(String id, String name) {
        Product p = new Product();
        p.item_id = id;
        p.prod_name = name;
        p.cat_id = "c1";
        p.price_without_tax = 2.5;
        p.updated_at = helper.currentTimestamp();
        return p;
    }

    @Test
    public void productIsInsertedListedUpdatedSoftDeletedAndPurged() {
        // Inserted with the flag true, the product is listed by id, and RecordSync.PENDING gains
        // its table, key column and id triple.
        repo.insertProduct(product("p1", "Tea"), true);
        assertEquals("Tea", repo.listProducts("", "", "p1", false, false, false).get(0).prod_name);
        assertTrue(RecordSync.PENDING.stream().anyMatch(c -> Arrays.equals(c, new String[]{"products", "item_id", "p1"})));

        Product p = product("p1", "Green tea");
        // Updating under the same item_id replaces the name; the search below is in lower case, so
        // matching ignores case.
        repo.updateProduct(p, false);
        // a search matches the barcode or the name; this product has no barcode
        assertEquals("Green tea", repo.listProducts("", "green", "", false, false, false).get(0).prod_name);

        // The delete is soft: the row leaves the normal list, but the list with the fourth
        // argument true still returns it with deleted_at set.
        repo.deleteProduct("p1");
        assertTrue(repo.listProducts("", "", "p1", false, false, false).isEmpty());
        assertNotNull(repo.listProducts("", "", "p1", true, false, false).get(0).deleted_at);

        // A backdated deleted_at makes the row one that deleteExpiredRows removes for good, even
        // from the list that includes deleted rows.
        p.deleted_at = "2000-01-01 00:00:00";
        repo.updateProduct(p, false);
        new DbMaintenance(ctx).deleteExpiredRows();
        assertTrue(repo.listProducts("", "", "p1", true, false, false).isEmpty());
    }

    @Test
    public void providerServesRowUrisAndTheContractsReachIt() {
        ContentResolver resolver = ctx.getContentResolver();
        // insert returns the new row's URI, which query then reads directly with a one-column
        // projection.
        Uri row = resolver.insert(new ProductValues().getContentUri(), new ProductValues().setItemId("p2").setProdName("Cake").getValues());
        Cursor c = resolver.query(row, new String[]{"prod_name"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Cake", c.getString(0));
        c.close();
        // Each contract URI answers a query with a cursor, even though its table is empty here.
        for (Uri uri : new Uri[]{InvoicesContract.contentUri, TorraRaContract.CONTENT_URI, StockChangeContract.CONTENT_URI,
                TransTaxContract.CONTENT_URI, PaymentColumns.CONTENT_URI}) {
            c = resolver.query(uri, null, null, null, null);
            assertNotNull(uri.toString(), c);
            c.close();
        }
    }

    @Test
    public void firstRunSeedsTheDemoData() {
        // On an empty database, syncAll seeds demo data, including two sales, one shift and
        // next_shift_num 2.
        new DataSyncer(ctx).syncAll();
        assertFalse(repo.listProducts("", "", "", false, false, false).isEmpty());
        assertFalse(repo.listCategories("", "", false, true).isEmpty());
        assertFalse(repo.listPaymentTypes("", "", false, true).isEmpty());
        assertEquals(2, repo.listTransactions("", false).size());
        assertEquals(1, repo.listShifts("", "").size());
        assertEquals("2", repo.getSetting("next_shift_num").setting_value);
        // The first assignment's printout_type finds at least one printer assignment.
        assertFalse(repo.getPrinterAssignments("", repo.listPrinterAssignments("", "", false).get(0).printout_type, false).isEmpty());
        assertTrue(repo.hasCategories());
    }

    @Test
    public void listsFilterLiveRowsAndTheirOwnKeys() {
        // The base database starts with no categories.
        assertFalse(repo.hasCategories());
        repo.insertCategory(new Category(null, "t", "", "c1", "Drinks", "#ffffff", 0, null), false);
        // c2 carries a deletion time in its first field, so the live list returns only c1.
        repo.insertCategory(new Category("2020-01-01 00:00:00", "t", "", "c2", "Old", "#ffffff", 1, null), false);
        assertEquals("c1", repo.listCategories("", "", false, true).get(0).item_id);
        assertEquals(1, repo.listCategories("", "", false, true).size());
        assertTrue(repo.hasCategories());

        repo.insertStockChange(new StockChange("s1", "o1", "p1", "sale", 1, "d", null, null, "t", null), false);
        // s2 has a deletion time; the default list skips it, while listing by o1 with the third
        // argument true returns both.
        repo.insertStockChange(new StockChange("s2", "o1", "p1", "sale", 1, "d", null, "2020-01-01 00:00:00", "t", null), false);
        assertEquals(1, repo.listStockChanges("", "", false, false).size());
        assertEquals("s1", repo.listStockChanges("", "", false, false).get(0).item_id);
        assertEquals(2, repo.listStockChanges("o1", "", true, false).size());

        // sale lines belong to the sale's item_id through ti_id; trans_id is the short sale number
        ContentResolver resolver = ctx.getContentResolver();
        // Each child row is built with its contract's values builder and is then found exactly
        // once under ti1.
        resolver.insert(TorraRaContract.CONTENT_URI, new TorraRaInsert().setTiId("ti1").setTransId("2401011230").setItemId("l1").getValues());
        resolver.insert(TransTaxContract.CONTENT_URI, new TransTaxValuesBuilder().setTiId("ti1").setTransId("2401011230").setItemId("x1").getValues());
        resolver.insert(PaymentColumns.CONTENT_URI, new PaymentValuesBuilder().setTiId("ti1").setTransId("2401011230").setItemId("y1").getValues());
        assertEquals(1, repo.listTransProducts("ti1", "", "filter_deleted_none", false).size());
        assertEquals(1, repo.listTransTaxes("ti1", "", "filter_deleted_none", false).size());
        assertEquals(1, repo.listTransPayments("ti1", "", "filter_deleted_none", false).size());

        // Purchase lines are listed by the purchase id pu1; listing by the line's own id pp1
        // returns nothing.
        repo.insertPurchaseProduct(new PurchaseProduct("pp1", "pu1", "p1", "Tea", "", 1, 2, null, null, "t", null), false);
        assertEquals("pp1", repo.listPurchaseProducts("pu1", "", "", true).get(0).item_id);
        assertTrue(repo.listPurchaseProducts("pp1", "", "", true).isEmpty());
    }

    @Test
    public void eitherHelperCreatesTheSchemaAndOldFilesAreUpgraded() {
        // The schema is opened through DbHelper first; inserting through the repository afterwards
        // must still find a working products table.
        SQLiteDatabase db = new DbHelper(ctx).getWritableDatabase();
        db.close();
        repo.insertProduct(product("p3", "Soup"), false);
        assertEquals(1, repo.listProducts("", "", "p3", false, false, false).size());

        // An in-memory database with a bare products table stands for a file with an older schema.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE products (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, prod_name TEXT)");
        old.execSQL("INSERT INTO products (item_id, prod_name) VALUES ('p4', 'Bread')");
        // Migrating from 53 to 54 keeps the Bread row, adds the on_menu_board column, and creates
        // trans_tax and IDX_PRODUCTS_POSITION_INDEX.
        helper.migrateDatabase("", old, 53, 54);
        Cursor c = old.rawQuery("SELECT prod_name, on_menu_board FROM products", null);
        assertTrue(c.moveToFirst());
        assertEquals("Bread", c.getString(0));
        c.close();
        c = old.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('trans_tax', 'IDX_PRODUCTS_POSITION_INDEX')", null);
        assertEquals(2, c.getCount());
        c.close();
        old.close();
    }
}
