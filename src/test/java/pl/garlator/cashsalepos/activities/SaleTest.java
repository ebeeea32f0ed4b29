/*
 * Tests the sale flow under Robolectric on the shared sale state, repository and helper of
 * ScreenTestBase. twoProductSale() fills the current transaction directly. The pay, finalize,
 * discount, line editor, buyer, suspend and restore screens are then built over that state, and
 * their effects are read back from the state or the repository. The last test drives the running
 * sale screen instead. inFront() and backToSale() replay the pause, stop, restart and resume calls
 * Android would make, and two shared flags keep each call from being repeated.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

/** A sale from the sale screen on: paying, finalizing and saving, discounts, a line, the buyer, suspend and restore. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest extends ScreenTestBase {

    @Before
    public void setUp() {
        newSale();
        // Clearing the buyer keeps the pay screen title and buyer balances limited to the buyer
        // test.
        state.setSelectedBuyer(null);
    }

    /** The sale as the sale screen holds it: 2 x (10.00 net, 11.00 gross) and 1 x (5.00, 5.50), both at 10% VAT. */
    private TorraRa[] twoProductSale() {
        String vat = null;
        // If no tax is named "Vat 10%", vat stays null and the lines carry no tax.
        for (Tax tax : repo.listTaxes("", "", false)) if (tax.tax_name.equals("Vat 10%")) vat = tax.item_id;
        Transaction t = state.getTransaction();
        t.trans_id = "2401011230";
        t.item_id = helper.generateUuid();
        t.created = helper.currentTimestamp();
        // 2 x 11.00 + 5.50 = 27.50 gross and 2 x 10.00 + 5.00 = 25.00 net. Tests return these
        // lines so they can read or change them in place.
        TorraRa[] lines = {line("Tea", 2, 10, 11, vat), line("Cake", 1, 5, 5.5, vat)};
        // Totals must be set before a screen reads them, because twoProductSale only fills the
        // state.
        helper.recalculateTransaction();
        return lines;
    }

    private TorraRa line(String name, double qty, double net, double gross, String taxes) {
        // Every line borrows the first listed product's id and category. Only name, quantity,
        // prices and taxes differ.
        Product p = repo.listProducts("", "", "", false, false, false).get(0);
        TorraRa line = new TorraRa(state.getTransaction().trans_id, helper.generateUuid(), qty, p.item_id, name, "", net, gross,
                p.cat_id, "", "#336699", false, taxes, "", "", 100, 1, null, false, false, null, helper.currentTimestamp(), "");
        line.ti_id = state.getTransaction().item_id;
        state.getTransProducts().add(line);
        return line;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pay screen's payment-type tiles, laid out. */
    private static RecyclerView tiles(PayActivity pay) {
        RecyclerView tiles = pay.findViewById(R.id.recycler_payments_view);
        tiles.measure(0, 0);
        // Without measure and layout no view holders exist, and the lookups below would return
        // null.
        tiles.layout(0, 0, 1000, 10000);
        return tiles;
    }

    /** Taps the payment-type tile of that name, as the pay screen lays them out. */
    private void tapTile(PayActivity pay, String name) {
        RecyclerView tiles = tiles(pay);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            Button tile = tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.pay_type_button);
            if (tile.getText().toString().equals(name)) {
                tile.performClick();
                // The click is followed by an idle so the payment is booked before the caller
                // asserts. The loop returns after the first tile whose text matches.
                idle(100);
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_view).performClick();
        // The idle after the tap leaves time for the screen's reaction before the caller
        // recalculates.
        idle(400);
    }

    @Test
    public void twoProductsPaidInCashWithChangeAreSavedWithLinesPaymentsAndTaxesAndUndoDiscardsThem() {
        twoProductSale();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("27.50", text(pay, R.id.to_pay_view));
        ((EditText) pay.findViewById(R.id.preentered_view)).setText("30");
        // The change already shows 30 - 27.50 = 2.50 before any payment is booked.
        assertEquals("2.50", text(pay, R.id.change_view));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_finalize).getVisibility());

        // The booked payment is the 27.50 due, not the 30 tendered; the 2.50 difference is kept as
        // change.
        tapTile(pay, app.getString(R.string.text_init_cash));
        Transaction sale = state.getTransaction();
        assertEquals(0, sale.to_pay, 1e-9);
        assertEquals(2.5, sale.change, 1e-9);
        assertEquals("2.50", text(pay, R.id.change_view));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_finalize).getVisibility());

        pay.findViewById(R.id.pay_finalize).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(FinalizingActivity.class.getName(), next.getComponent().getClassName());
        // The save happens when the finalizing screen is built and idled, so the repository is
        // checked after that.
        FinalizingActivity fin = Robolectric.buildActivity(FinalizingActivity.class, next).setup().get();
        idle(200);
        assertEquals("2.50", text(fin, R.id.change_view));
        assertTrue(fin.text_invoice, fin.text_invoice.contains("2 * Tea") && fin.text_invoice.contains("Sum: 27.50")
                && fin.text_invoice.contains("Vat 10%: 25.00 / 2.50") && fin.text_invoice.contains("Change: 2.50"));

        // "filter_deleted_none" with the item id finds only the saved sale, and it is expected
        // first.
        Transaction saved = repo.listTransactionsByFilter(sale.item_id, "", "filter_deleted_none", false, false).get(0);
        assertEquals(27.5, saved.with_tax_discounted_sum, 1e-9);
        assertEquals(2.5, saved.change, 1e-9);
        ArrayList<TorraRa> savedLines = repo.listTransProducts(sale.item_id, "", "filter_deleted_none", false);
        assertEquals(2, savedLines.size());
        ArrayList<TransPayment> payments = repo.listTransPayments(sale.item_id, "", "filter_deleted_none", false);
        assertEquals(1, payments.size());
        assertEquals(27.5, payments.get(0).paid, 1e-9);
        assertEquals(2.5, repo.listTransTaxes(sale.item_id, "", "filter_deleted_none", false).get(0).tax_sum, 1e-9);
        // One stock change per saved line.
        assertEquals(2, repo.listStockChanges(sale.item_id, "", false, false).size());
        // The shared state now holds a new empty sale, so the saved one is no longer being edited.
        assertTrue(state.getTransaction().item_id.isEmpty());

        fin.findViewById(R.id.undo_view).performClick();
        // Undo deletes the saved sale and its lines, then closes the screen.
        assertTrue(repo.listTransactionsByFilter(sale.item_id, "", "filter_deleted_none", false, false).isEmpty());
        assertTrue(repo.listTransProducts(sale.item_id, "", "filter_deleted_none", false).isEmpty());
        assertTrue(fin.isFinishing());
    }

    @Test
    public void eachPaymentTileKeepsTheColourOfItsType() {
        twoProductSale();
        RecyclerView tiles = tiles(Robolectric.buildActivity(PayActivity.class).setup().get());
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            String name = ((Button) tile.findViewById(R.id.pay_type_button)).getText().toString();
            int colour = ((GradientDrawable) tile.findViewById(R.id.container).getBackground()).getColor().getDefaultColor();
            // Only tiles labelled "5" and "10" are checked; any other tile passes whatever its
            // colour.
            if (name.equals("5")) assertEquals(Color.parseColor("#CCCCCC"), colour);
            if (name.equals("10")) assertEquals(Color.parseColor("#FF9999"), colour);
        }
    }

    @Test
    public void anUnderpaidSaleStaysOpenAnOverpaidTileIsCappedAndRemovingAPaymentReopensIt() {
        twoProductSale();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.preentered_view)).setText("10,5");   // unreadable: books nothing
        tapTile(pay, app.getString(R.string.text_init_credit_card));
        // Nothing was booked, so the full 27.50 is still due.
        assertEquals(27.5, state.getTransaction().to_pay, 1e-9);
        ((EditText) pay.findViewById(R.id.preentered_view)).setText("10");
        tapTile(pay, app.getString(R.string.text_init_credit_card));
        // 27.50 - 10 = 17.50 still due. There is no change while the sale is underpaid.
        assertEquals(17.5, state.getTransaction().to_pay, 1e-9);
        assertEquals(0, state.getTransaction().change, 1e-9);
        assertEquals(View.GONE, pay.findViewById(R.id.pay_finalize).getVisibility());
        // Calling finalize directly while money is due starts no screen.
        pay.finalize(pay.findViewById(R.id.pay_finalize));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // the preset 50 tile pays what is left and gives the rest back
        tapTile(pay, "50");
        assertEquals(2, state.getPayments().size());
        // The 50 tile books only the 17.50 left, and 50 - 17.50 = 32.50 is given back as change.
        assertEquals(17.5, state.getPayments().get(1).paid, 1e-9);
        assertEquals(0, state.getTransaction().to_pay, 1e-9);
        assertEquals(32.5, state.getTransaction().change, 1e-9);
        tapTile(pay, "50");
        // With nothing left to pay, a second tap adds no payment.
        assertEquals(2, state.getPayments().size());

        GridView paid = pay.findViewById(R.id.paym_selcd_view);
        paid.getAdapter().getView(1, null, paid).performClick();
        // Removing a paid entry asks first; only the positive button removes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, state.getPayments().size());
        assertEquals(17.5, state.getTransaction().to_pay, 1e-9);
        assertEquals(View.GONE, pay.findViewById(R.id.pay_finalize).getVisibility());
    }

    @Test
    public void discountsOnTheSaleAndOnALineChangeTheTotalsBeforeAndAfterTaxAndCanBeRemoved() {
        TorraRa[] lines = twoProductSale();
        // A product-scope discount of 2.00 taken before tax, which the line editor offers later.
        repo.insertDiscount(new Discount("dv", "Line 2.00 net off", "product", "value", "preset", "before", 2, null, helper.currentTimestamp(), ""), false);

        // 10% off the whole sale
        ApplyDiscountActivity sale = Robolectric.buildActivity(ApplyDiscountActivity.class,
                new Intent(app, ApplyDiscountActivity.class).putExtra("disc_scope", "transaction")).setup().get();
        RecyclerView available = sale.findViewById(R.id.available_discounts_view);
        // Stays -1 if no discount has that name. If several do, the last one found is used.
        int tenPercent = -1;
        for (int i = 0; i < available.getAdapter().getItemCount(); i++) {
            available.measure(0, 0);
            available.layout(0, 0, 1000, 5000);
            if (((TextView) available.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.disc_name_view)).getText().toString().equals("Transaction 10% off")) tenPercent = i;
        }
        tap(available, tenPercent);
        helper.recalculateTransaction();
        // 10% off both figures: 27.50 x 0.9 = 24.75 gross and 25.00 x 0.9 = 22.50 net.
        assertEquals(24.75, state.getTransaction().with_tax_discounted_sum, 1e-9);
        assertEquals(22.5, state.getTransaction().without_tax_discounted_sum, 1e-9);

        // 2.00 before tax off the Tea line, chosen from the line editor
        TransProdEditActivity edit = Robolectric.buildActivity(TransProdEditActivity.class,
                new Intent(app, TransProdEditActivity.class).putExtra("trans_prod_hash", lines[0].item_id)).setup().get();
        edit.findViewById(R.id.disc_view).performClick();
        Intent forLine = shadowOf(edit).getNextStartedActivity();
        // The line editor opens the discount screen in product scope.
        assertEquals("product", forLine.getStringExtra("disc_scope"));
        ApplyDiscountActivity line = Robolectric.buildActivity(ApplyDiscountActivity.class, forLine).setup().get();
        // The first discount offered in product scope is taken.
        tap(line.findViewById(R.id.available_discounts_view), 0);
        assertEquals(2, state.getTransDiscounts().size());
        helper.recalculateTransaction();
        // Tea 22.00 gross less 2.00 net = 2.20 gross; the sale's 10% on 25.30 gross
        assertEquals(22.77, state.getTransaction().with_tax_discounted_sum, 1e-9);
        // Net: Tea 20 - 2 = 18, plus Cake 5, makes 23, and 23 x 0.9 = 20.7.
        assertEquals(20.7, state.getTransaction().without_tax_discounted_sum, 1e-9);

        // tapping the applied discount removes it
        tap(line.findViewById(R.id.applied_discounts_view), 0);
        // The line discount is removed and the sale's 10% remains, so the totals return to 24.75.
        assertEquals(1, state.getTransDiscounts().size());
        helper.recalculateTransaction();
        assertEquals(24.75, state.getTransaction().with_tax_discounted_sum, 1e-9);
    }

    @Test
    public void aLineIsCountedUpAndDownCorrectedDescribedAndRemoved() {
        TorraRa[] lines = twoProductSale();
        TransProdEditActivity edit = Robolectric.buildActivity(TransProdEditActivity.class,
                new Intent(app, TransProdEditActivity.class).putExtra("trans_prod_hash", lines[1].item_id)).setup().get();
        edit.increase(null);
        edit.increase(null);
        // Cake starts at 1, and two increases make 3.
        assertEquals(3, lines[1].qty, 1e-9);
        edit.decrease(null);
        assertEquals("2 * Cake", text(edit, R.id.prod_view));

        edit.describe(null);
        Intent describe = shadowOf(edit).getNextStartedActivity();
        assertEquals(lines[1].item_id, describe.getStringExtra("trans_prod_hash"));

        edit.correct(null);
        // Correction opens for a result, passing the line's product as JSON in trans_prod_mode.
        Intent correct = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertTrue(correct.getBooleanExtra("trans_prod_mode", false));
        Product fixed = new Gson().fromJson(correct.getStringExtra("prods_json"), Product[].class)[0];
        fixed.prod_name = "Cheesecake";
        fixed.price_with_tax = 6.6;
        ArrayList<Product> back = new ArrayList<>();
        back.add(fixed);
        shadowOf(edit).receiveResult(correct, Activity.RESULT_OK, new Intent().putExtra("prods_json", new Gson().toJson(back)));
        // The returned product's name and gross price are written into the existing line object.
        assertEquals("Cheesecake", lines[1].prod_name);
        assertEquals(6.6, lines[1].price_with_tax, 1e-9);

        TransProdEditActivity again = Robolectric.buildActivity(TransProdEditActivity.class,
                new Intent(app, TransProdEditActivity.class).putExtra("trans_prod_hash", lines[1].item_id)).setup().get();
        again.remove(null);
        // The last broadcast is expected to be the removal. Its transaction JSON lists the removed
        // line first.
        Intent removed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        Transaction gone = new Gson().fromJson(removed.getStringExtra("transaction_json"), Transaction.class);
        assertEquals(lines[1].item_id, gone.trans_products.get(0).item_id);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aBuyerPickedForTheSaleIsShownPaidForAndCharged() {
        twoProductSale();
        SelectAssignBuyerActivity select = Robolectric.buildActivity(SelectAssignBuyerActivity.class).setup().get();
        ((EditText) select.findViewById(R.id.search_view)).setText("John");
        GridView buyers = select.findViewById(R.id.records_view);
        // The search text filters the list down to exactly one buyer.
        assertEquals(1, buyers.getAdapter().getCount());
        buyers.getAdapter().getView(0, null, buyers).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        Buyer buyer = state.getBuyer();
        assertEquals("John", buyer.ident);

        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The title shows the buyer's full name, while the search matched on ident.
        assertTrue(pay.getTitle().toString().contains("John Smith"));
        tapTile(pay, app.getString(R.string.text_init_cash));
        pay.findViewById(R.id.pay_finalize).performClick();
        Robolectric.buildActivity(FinalizingActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        idle(200);
        // Finalizing charges the whole 27.50 to the buyer's balance.
        assertEquals(27.5, repo.listBuyers("John", "", "", false).get(0).balance, 1e-9);
    }

    @Test
    public void aSuspendedSaleLeavesTheScreenAndComesBackWhole() {
        TorraRa[] lines = twoProductSale();
        String itemId = state.getTransaction().item_id;
        TransactionDescActivity desc = Robolectric.buildActivity(TransactionDescActivity.class,
                new Intent(app, TransactionDescActivity.class).putExtra("suspend", true)).setup().get();
        ((EditText) desc.findViewById(R.id.input_view)).setText("Table 4");
        // Suspending empties the sale in the shared state and closes the screen.
        desc.ok(null);
        assertTrue(state.getTransProducts().isEmpty());
        assertTrue(desc.isFinishing());

        SelectRestoreTransActivity restore = Robolectric.buildActivity(SelectRestoreTransActivity.class).setup().get();
        GridView open = restore.findViewById(R.id.transactions_view);
        int row = -1;
        for (int i = 0; i < open.getAdapter().getCount(); i++) {
            // The row is picked by its description. If none matches, row stays -1 and the lookup
            // below fails.
            if (((TextView) open.getAdapter().getView(i, null, open).findViewById(R.id.description_view)).getText().toString().equals("Table 4")) row = i;
        }
        open.getAdapter().getView(row, null, open).findViewById(R.id.container_view).performClick();
        assertEquals(itemId, state.getTransaction().item_id);
        assertEquals("Table 4", state.getTransaction().description);
        // The restored sale keeps its item id, description and both lines in their order.
        assertEquals(2, state.getTransProducts().size());
        assertEquals(lines[0].prod_name, state.getTransProducts().get(0).prod_name);
        assertTrue(restore.isFinishing());
        // A restored sale is no longer in the stored transaction list.
        for (Transaction t : repo.listTransactions("", false)) assertFalse(itemId.equals(t.item_id));
    }

    /**
     * Shared by inFront and backToSale, so that the sale screen is paused and stopped at most once
     * while screens are in front.
     */
    private boolean salePaused, saleStopped;

    /** As Android does when the sale screen starts a screen: it is paused, and stopped only under an opaque one. */
    private <T extends Activity> T inFront(Class<T> type, Intent started) throws Exception {
        Resources.Theme theme = app.getResources().newTheme();
        // The started screen's theme is read from its manifest entry, as the window manager would
        // read it.
        theme.applyStyle(app.getPackageManager().getActivityInfo(started.getComponent(), 0).getThemeResource(), true);
        TypedArray window = theme.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // A floating or translucent window leaves the sale screen visible, so that screen is only
        // paused, not stopped.
        boolean opaque = !window.getBoolean(0, false) && !window.getBoolean(1, false);
        window.recycle();
        if (!salePaused) running.pause();
        if (opaque && !saleStopped) running.stop();
        salePaused = true;
        // After one opaque screen the flag stays set, even if a later screen is floating.
        saleStopped |= opaque;
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The screens in front closed: the sale screen restarts if it was stopped, and resumes. */
    private void backToSale() {
        // Restart is valid only after a stop. Resume runs every time, and the flags are then
        // cleared for the next screen in front.
        if (saleStopped) running.restart();
        running.resume();
        salePaused = saleStopped = false;
        idle(600);
    }

    @Test
    public void aCustomProductARemovedLineAndAPaidSaleReachTheSaleScreenUnderTheScreensInFront() throws Exception {
        MainActivity main = saleScreen();
        RecyclerView products = main.findViewById(R.id.products_view);
        products.measure(0, 0);
        products.layout(0, 0, 1000, 2000);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prod_name_view).performClick();
        idle(100);
        // One line from the first product tile; its gross total is kept to check the sum later.
        double sum = state.getTransaction().with_tax_discounted_sum;

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_custom_prod));
        EditProductActivity custom = inFront(EditProductActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) custom.findViewById(R.id.prod_name_view)).setText("Gift wrap");
        ((EditText) custom.findViewById(R.id.prod_price_without_view)).setText("4.00");
        ((EditText) custom.findViewById(R.id.prod_price_with_view)).setText("4.40");
        custom.done(null);
        idle(100);
        backToSale();
        assertEquals(2, state.getTransProducts().size());
        assertEquals("Gift wrap", state.getTransProducts().get(1).prod_name);
        // The sum shown equals the first line plus the 4.40 gross of the custom product.
        assertEquals(helper.formatMoney(sum + 4.4), text(main, R.id.sum_view));

        GridView lines = main.findViewById(R.id.curr_trans_view);
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.prod_button).performClick();
        TransProdEditActivity edit = inFront(TransProdEditActivity.class, shadowOf(main).getNextStartedActivity());
        edit.remove(null);
        idle(100);
        backToSale();
        assertEquals(1, state.getTransProducts().size());
        assertEquals(helper.formatMoney(4.4), text(main, R.id.sum_view));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_pay));
        PayActivity pay = inFront(PayActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) pay.findViewById(R.id.preentered_view)).setText("50");
        tapTile(pay, app.getString(R.string.text_init_cash));
        // 50 tendered against the 4.40 due gives change, so the finalize button is shown and can
        // be clicked.
        pay.findViewById(R.id.pay_finalize).performClick();
        FinalizingActivity fin = inFront(FinalizingActivity.class, shadowOf(pay).getNextStartedActivity());
        idle(200);
        fin.findViewById(R.id.confirm_view).performClick();
        // The test closes the pay screen itself before going back to the sale screen.
        pay.finish();
        backToSale();
        // After confirm, the sale screen shows a new empty sale, with no lines, no payments and a
        // zero sum.
        assertTrue(state.getTransProducts().isEmpty());
        assertTrue(state.getPayments().isEmpty());
        assertEquals(0, lines.getAdapter().getCount());
        assertEquals(helper.formatMoney(0), text(main, R.id.sum_view));
    }
}
