/*
 * Tests purchases of stock from the purchases list through PurchaseEditActivity and
 * PickProdsActivity, and the stock rules behind them. setUp stores two products, Flour (stock 10,
 * purchase price 2, position 1) and Sugar (stock 0, price 3, position 2). It also resets the sale
 * held in the shared AppState to an empty one. openPurchase stores an open purchase, openFromList
 * opens it by tapping the first row, and confirm taps the positive button of the latest dialog.
 * Tests check that saving leaves stock alone, receiving raises it, and a later sale lowers it.
 * Others check deletion, the PDF extras, and that pending stock changes are applied in order and
 * once.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.core.TransactionSaver;
import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Purchase;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

/** Purchases (stock deliveries) from the list on: pick, save, receive, delete, PDF, and the stock rules. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final AppState state = AppState.getInstance();
    private ProviderRepository repo;

    @Before
    public void setUp() {
        state.loadState(app);
        helper.ensureSettingsLoaded(app);
        repo = new ProviderRepository(app);
        repo.insertProduct(product("flour", "Flour", 10, 2, 1), false);
        repo.insertProduct(product("sugar", "Sugar", 0, 3, 2), false);
        // AppState is shared, so each test starts with an empty sale, lines, discounts, payments
        // and taxes.
        state.setTransaction(new Transaction());
        state.setTransProducts(new ArrayList<TorraRa>());
        state.setTransDiscounts(new ArrayList<TransDiscount>());
        state.setPayments(new ArrayList<TransPayment>());
        state.getTransTaxes().clear();
    }

    @After
    public void tearDown() throws Exception {
        FreshDatabase.reset();
    }

    private Product product(String id, String name, double stock, double purchasePrice, int position) {
        Product p = new Product();
        p.item_id = id;
        p.prod_name = name;
        p.cat_id = "";
        p.stock = stock;
        p.purchase_price = purchasePrice;
        p.position_index = position;
        p.updated_at = helper.currentTimestamp();
        return p;
    }

    private double stock(String id) {
        // Reads the stock of the first product listed for the id, straight from the repository.
        return repo.listProducts("", "", id, false, false, false).get(0).stock;
    }

    private TorraRa line(String prodId, String name, double qty, double purchasePrice) {
        // A TorraRa with an empty trans id carrying the quantity, product id and purchase price.
        return new TorraRa("", helper.generateUuid(), qty, prodId, name, "", 0, 0, "", "", "", false, "", "", "", 0,
                purchasePrice, null, false, false, null, helper.currentTimestamp(), "");
    }

    /** An open purchase of 4 Flour at 2.00 and 6 Sugar at 3.00, as the editor saves it. */
    private Purchase openPurchase() {
        ArrayList<TorraRa> lines = new ArrayList<>();
        lines.add(line("flour", "Flour", 4, 2));
        lines.add(line("sugar", "Sugar", 6, 3));
        // The total of 26 is 4 × 2 + 6 × 3 = 8 + 18.
        Purchase p = new Purchase("pu1", helper.currentTimestamp(), "", 26, 26, lines, "", "Mill Ltd", null, helper.currentTimestamp(), "");
        repo.insertPurchase(p, false);
        return p;
    }

    /** The editor as a tap on the purchases list opens it. */
    private PurchaseEditActivity openFromList() {
        PurchasesActivity list = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.generic_view);
        // A RecyclerView binds rows only after measure and layout, so without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts the editor with the purchase in its intent, which is then built with that
        // same intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PurchaseEditActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PurchaseEditActivity.class, open).setup().get();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirmed action posted before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the quantity and taps the product in the picker's grid. */
    private static void pick(Activity picker, int position, String qty) {
        ((EditText) picker.findViewById(R.id.qty_view)).setText(qty);
        RecyclerView grid = picker.findViewById(R.id.products_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // The tap goes to the name view inside the row, which is what adds the product with the
        // typed quantity.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.prod_name_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewPurchaseGetsPickedProductsAtPurchasePricesAndIsSavedWhileTheSaleInProgressKeepsItsLines() {
        // A sale line is in progress while the purchase is made, to show picking does not touch
        // it.
        ArrayList<TorraRa> sale = state.getTransProducts();
        sale.add(line("flour", "Flour", 1, 2));

        PurchasesActivity list = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent create = shadowOf(list).getNextStartedActivity();
        ActivityController<PurchaseEditActivity> editor = Robolectric.buildActivity(PurchaseEditActivity.class, create).setup();
        PurchaseEditActivity edit = editor.get();
        edit.findViewById(R.id.select_trans_prod_view).performClick();
        Intent pickIntent = shadowOf(edit).getNextStartedActivity();

        Transaction saleInfo = state.getTransaction();
        ActivityController<PickProdsActivity> picker = Robolectric.buildActivity(PickProdsActivity.class, pickIntent).setup();
        // Row 1 with quantity 9 is picked and then cleared, so only the later picks reach the
        // result.
        pick(picker.get(), 1, "9");
        picker.get().findViewById(R.id.clear_view).performClick();   // clears the picked lines only
        shadowOf(Looper.getMainLooper()).idle();
        pick(picker.get(), 0, "4");   // Flour (products by position)
        picker.pause().stop().restart().start().resume();   // a screen in front keeps the picks
        pick(picker.get(), 1, "6");   // Sugar
        // Done puts the picked lines in the result intent, read before the picker is destroyed.
        picker.get().findViewById(R.id.done_view).performClick();
        Intent picked = shadowOf(picker.get()).getResultIntent();
        picker.pause().stop().destroy();
        // The sale's line list and transaction are the same objects as before, and the sale still
        // has its one line.
        assertSame(sale, state.getTransProducts());
        assertSame(saleInfo, state.getTransaction());
        assertEquals(1, sale.size());

        // The picked lines are returned to the editor as the picker's result, giving two line
        // rows.
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, picked);
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.trans_prods_view)).getChildCount());
        ((EditText) edit.findViewById(R.id.notes_view)).setText("Mill Ltd");
        edit.findViewById(R.id.done_view).performClick();

        Purchase saved = repo.listPurchases("", "", false).get(0);
        assertEquals("Mill Ltd", saved.notes);
        // The saved total is again 4 × 2 + 6 × 3 = 26.
        assertEquals(26, saved.with_tax_sum, 1e-9);
        assertEquals(2, saved.set_trans_prod.size());
        assertEquals(6, saved.set_trans_prod.get(1).qty, 1e-9);
        assertEquals(10, stock("flour"), 1e-9);   // saving an open purchase leaves the stock
        assertTrue(edit.isFinishing());
    }

    @Test
    public void receivingAPurchaseRaisesBothStocksByItsQuantitiesAndASaleThenLowersThem() {
        openPurchase();
        PurchaseEditActivity edit = openFromList();
        edit.findViewById(R.id.receive_view).performClick();
        confirm();

        // Receiving adds the purchased quantities: Flour 10 + 4 = 14, Sugar 0 + 6 = 6.
        assertEquals(14, stock("flour"), 1e-9);
        assertEquals(6, stock("sugar"), 1e-9);
        Purchase received = repo.listPurchases("", "pu1", false).get(0);
        // The received field is filled once the purchase is received.
        assertFalse(received.received.isEmpty());
        // reopened, the received purchase shows its two lines from the purchase_products rows
        PurchaseEditActivity again = openFromList();
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.trans_prods_view)).getChildCount());

        state.getTransaction().item_id = helper.generateUuid();
        state.getTransaction().trans_id = "2401011230";
        state.getTransProducts().add(line("flour", "Flour", 1, 2));
        state.getTransProducts().add(line("sugar", "Sugar", 2, 3));
        // Saving a sale of 1 Flour and 2 Sugar lowers stock to 14 − 1 = 13 and 6 − 2 = 4.
        new TransactionSaver(app).save();
        assertEquals(13, stock("flour"), 1e-9);
        assertEquals(4, stock("sugar"), 1e-9);
    }

    @Test
    public void deletingAReceivedPurchaseDeletesItAndItsProductRows() {
        openPurchase();
        // receive(null) is called directly, as the receive button would.
        openFromList().receive(null);
        confirm();
        // Receiving stored one purchase_products row for each of the two lines.
        assertEquals(2, repo.listPurchaseProducts("pu1", "", "", false).size());

        PurchaseEditActivity edit = openFromList();
        edit.findViewById(R.id.delete_view).performClick();
        confirm();
        assertTrue(repo.listPurchases("", "pu1", false).isEmpty());
        assertTrue(repo.listPurchaseProducts("pu1", "", "", false).isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void thePdfGetsTheDocumentBodyAsDocumentAndTheReceiptBodyAsReceipt() {
        openPurchase();
        PurchaseEditActivity edit = openFromList();
        shadowOf(edit).clickMenuItem(R.id.action_pdf);
        Intent pdf = shadowOf(edit).getNextStartedActivity();
        assertEquals(PDFWriterActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF screen gets the editor's document body and receipt body unchanged, each under
        // its own extra.
        assertEquals(edit.documentBody, pdf.getStringExtra("document_body"));
        assertEquals(edit.documentBodyReceipt, pdf.getStringExtra("document_body_receipt"));
        assertTrue(edit.documentBodyReceipt.startsWith("[b]"));
        // The receipt body starts with "[b]"; the document body lists lines as quantity, " * ",
        // then name.
        assertTrue(edit.documentBody.contains("4 * Flour"));
    }

    @Test
    public void pendingStockChangesApplyOnceInOrderSetStockSetsSaleLowersReturnRaises() {
        String device = helper.getPreference(app, "device_id");
        // Three changes for Flour, one second apart: set stock to 5, sale of 2, return of 1.
        repo.insertStockChange(new StockChange("s1", "op1", "flour", "set_stock", 5, device, null, null, "2026-01-01 10:00:00", null), false);
        repo.insertStockChange(new StockChange("s2", "op2", "flour", "sale", 2, device, null, null, "2026-01-01 10:00:01", null), false);
        repo.insertStockChange(new StockChange("s3", "op3", "flour", "return", 1, device, null, null, "2026-01-01 10:00:02", null), false);
        // a deleted change and one already applied are left out
        repo.insertStockChange(new StockChange("s4", "op4", "flour", "purchase", 50, device, null, "2026-01-01", "2026-01-01 10:00:03", null), false);
        repo.insertStockChange(new StockChange("s5", "op5", "sugar", "purchase", 50, device, "2026-01-01", null, "2026-01-01 10:00:03", null), false);

        helper.syncStockChanges(app, false);
        // Applied in time order they give 5 − 2 + 1 = 4, and the Sugar purchase of 50 is left out,
        // so Sugar stays 0.
        assertEquals(4, stock("flour"), 1e-9);
        assertEquals(0, stock("sugar"), 1e-9);
        // A second run leaves Flour at 4, so each change is applied once.
        helper.syncStockChanges(app, false);
        assertEquals(4, stock("flour"), 1e-9);
    }
}
