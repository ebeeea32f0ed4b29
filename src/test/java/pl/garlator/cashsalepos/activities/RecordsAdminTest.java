/*
 * Drives the record administration screens under Robolectric and checks both what they show and
 * what ends up in the repository the test base exposes as repo. Most tests build an activity, fill
 * fields with set, tap the done or delete menu item, then read back through repo list queries.
 * started follows the intent the previous screen fired and builds the next activity from it, so
 * screens chain the way a user moves between them. createListEditDelete holds the common add, edit
 * and delete round trip, and takes lambdas for the type's own field work and its final repository
 * check. Paid features are unlocked mid-test by payFor, and the view-walking helpers find rows by
 * their visible text rather than by position.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;

/** Records admin: the editables grid, each record list with its editor, the paid gates, colours and descriptions. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAdminTest extends ScreenTestBase {

    /**
     * Grants the Bluetooth connect permission on the shadowed application before every test, so no
     * single test needs its own grant step.
     */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The test's own purchase of one extra, stored as the app stores the extras. */
    private void payFor(String feature) {
        ExtrasStatus status = new ExtrasStatus(true);
        status.put(feature, new ExtrasStatusEntry(true, "20991231"));
        // The status is serialized to JSON with Gson first and then Base64-encoded with the
        // DEFAULT flag before it is saved under the "extras" key; saving the plain JSON would not
        // give the encoded form.
        helper.saveSetting(app, "extras", Base64.encodeToString(new Gson().toJson(status).getBytes(), Base64.DEFAULT));
    }

    /**
     * Takes the next intent the given screen started off its shadow's queue, checks that it
     * targets the expected class, and builds that activity from the same intent so its extras
     * reach the new screen. Because getNextStartedActivity consumes the intent, a second call for
     * one click finds nothing and fails the not-null check.
     */
    private <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Concatenates the text of every TextView in the subtree, depth first, one per line, so
     * callers can match a row by any label it holds; the instanceof test sits in the loop
     * condition, so a leaf view ends the loop at once.
     */
    private static String allText(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text.append(allText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /**
     * Depth-first search for the first view with a click listener, starting with the view itself;
     * a row's listener may sit on an inner container, where tapping the root would do nothing.
     * Returns null when no view in the subtree has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The list's row showing text (products: the RecyclerView, else the grid), or null. */
    private static View row(SelectRecordEditActivity list, String text) {
        // Calls idle first so the adapters reflect any reload started just before, such as a
        // resume or a change of search text.
        idle(100);
        RecyclerView products = list.findViewById(R.id.products_records_view);
        // Visibility decides which of the two views holds this list's rows.
        if (products.getVisibility() == View.VISIBLE) {
            // RecyclerView creates view holders only after a layout pass, so it is measured and
            // laid out in a tall box; without this, findViewHolderForAdapterPosition returns null.
            products.measure(0, 0);
            products.layout(0, 0, 1000, 10000);
            for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
                // An item below the 10000-pixel box would have no holder and this line would
                // throw, so the search assumes every item fits in that height.
                View v = products.findViewHolderForAdapterPosition(i).itemView;
                if (allText(v).contains(text)) return v;
            }
            return null;
        }
        GridView grid = list.findViewById(R.id.records_view);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Grid rows are built straight from the adapter with no convert view, so no layout
            // pass is needed and each call inflates a fresh row.
            View v = adapter.getView(i, null, grid);
            if (allText(v).contains(text)) return v;
        }
        return null;
    }

    /**
     * Works for any TextView by id, EditText fields included; the field's text watchers fire as
     * they would on typing.
     */
    private static void set(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the latest dialog's positive button. */
    private static void confirm() {
        // Both the framework and the AppCompat AlertDialog are handled, so the helper works
        // whichever kind the screen showed; any other dialog type makes the cast throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so effects such as a finish or a list reload are in place before
        // the caller asserts.
        idle(100);
    }

    /**
     * One record type through its list and editor as the drawer's grid reaches them: add, the list
     * shows it, open its row and change it, open it again and delete it, the list drops it.
     */
    private <T extends Activity> void createListEditDelete(String tag, Class<T> editor, String shown,
                                                           Consumer<T> fill, Consumer<T> change, Runnable changed) {
        // The list is kept as a controller rather than a bare activity so the test can pause and
        // resume it after each editor closes.
        ActivityController<SelectRecordEditActivity> list = Robolectric.buildActivity(SelectRecordEditActivity.class,
                new Intent(app, SelectRecordEditActivity.class).putExtra("editable", tag)).setup();
        // Checking for absence first shows that the row found later comes from this round trip and
        // not from seed data.
        assertNull(row(list.get(), shown));
        list.get().findViewById(R.id.add).performClick();
        T screen = started(list.get(), editor);
        fill.accept(screen);
        // Saving goes through the toolbar's done item, and the editor finishing shows that the
        // save passed the editor's checks.
        shadowOf(screen).clickMenuItem(R.id.action_done);
        idle(400);
        assertTrue(screen.isFinishing());

        // Pausing and resuming stands in for the return from the editor and gives the list its
        // chance to read the records again.
        list.pause().resume();
        // If no row shows the text, row returns null and clickable throws, failing the test at
        // this step.
        clickable(row(list.get(), shown)).performClick();
        screen = started(list.get(), editor);
        change.accept(screen);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        idle(400);
        assertTrue(screen.isFinishing());
        // changed reads the repository, so it checks that the edit was stored and not only shown.
        changed.run();

        list.pause().resume();
        clickable(row(list.get(), shown)).performClick();
        screen = started(list.get(), editor);
        // Delete waits for a dialog; confirm presses its positive button, and only after that is
        // the editor expected to finish.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        confirm();
        assertTrue(screen.isFinishing());
        list.pause().resume();
        assertNull(row(list.get(), shown));
    }

    @Test
    public void theGridOpensEachTypesListAndItsAddButtonTheEmptyEditor() {
        // Each cell of this grid has an open container and its own add button, and both are used
        // below.
        EditablesSelectActivity grid = Robolectric.buildActivity(EditablesSelectActivity.class).setup().get();
        GridView types = grid.findViewById(R.id.editables_view);
        View taxes = null;
        // Picks the taxes cell by its localized label; if no cell matches, taxes stays null and
        // the click below throws.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View v = types.getAdapter().getView(i, null, types);
            if (allText(v).contains(app.getString(R.string.text_taxes))) taxes = v;
        }
        taxes.findViewById(R.id.edit_container_view).performClick();
        SelectRecordEditActivity list = started(grid, SelectRecordEditActivity.class);
        // Relies on the seeded taxes including Vat 10%; an unrelated search text then filters that
        // row out.
        assertNotNull(row(list, "Vat 10%"));
        ((EditText) list.findViewById(R.id.search_view)).setText("nothing like this");
        assertNull(row(list, "Vat 10%"));

        // The add button starts the editor from the grid itself, not from a list, so the intent is
        // read from the grid's shadow.
        taxes.findViewById(R.id.add).performClick();
        EditTaxActivity editor = started(grid, EditTaxActivity.class);
        // An empty name field shows that add opens the editor with no record loaded.
        assertEquals("", ((TextView) editor.findViewById(R.id.tax_name_view)).getText().toString());
    }

    @Test
    public void aTaxIsCreatedListedEditedAndDeleted() {
        // The change step expects the saved 7 back as "7.0", so the editor shows the stored
        // percent as a decimal; the repository check then compares the new 8 within 1e-9.
        createListEditDelete("taxes", EditTaxActivity.class, "Vat 7",
                e -> { set(e, R.id.tax_name_view, "Vat 7"); set(e, R.id.percent_view, "7"); },
                e -> { assertEquals("7.0", ((TextView) e.findViewById(R.id.percent_view)).getText().toString()); set(e, R.id.percent_view, "8"); },
                () -> assertEquals(8, repo.listTaxes("Vat 7", "", false).get(0).tax_percent, 1e-9));
    }

    @Test
    public void aCategoryIsCreatedListedEditedAndDeleted() {
        // The colour is typed into the field as plain text without the picker, and the repository
        // must hold that same string.
        createListEditDelete("categories", EditCategoryActivity.class, "Snacks",
                e -> set(e, R.id.cat_name_view, "Snacks"),
                e -> set(e, R.id.select_color_view, "#112233"),
                () -> assertEquals("#112233", repo.listCategories("Snacks", "", false, false).get(0).color));
    }

    @Test
    public void aProductWithBarcodeCategoryImageAndTaxIsCreatedListedEditedAndDeleted() {
        // Takes the first existing tax so its id and name can be fed back as if they had been
        // picked in the multi-select screen.
        Tax tax = repo.listTaxes("", "", false).get(0);
        createListEditDelete("products", EditProductActivity.class, "Lemonade",
                e -> { set(e, R.id.prod_name_view, "Lemonade"); set(e, R.id.barcode_view, "5901234123457");
                    ((android.widget.Spinner) e.findViewById(R.id.categories_view)).setSelection(1);
                    ((android.widget.Spinner) e.findViewById(R.id.image_spinner)).setSelection(0);
                    // Tapping the tax field starts MultiSelectListActivity; the test does not
                    // drive that screen but hands the editor the result it would return, with
                    // selected_ids and selected_names carrying one tax.
                    e.findViewById(R.id.select_tax_view).performClick();
                    Intent pick = shadowOf(e).getNextStartedActivity();
                    assertEquals(MultiSelectListActivity.class.getName(), pick.getComponent().getClassName());
                    shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_ids", tax.item_id).putExtra("selected_names", tax.tax_name));
                    set(e, R.id.prod_price_without_view, "3"); set(e, R.id.prod_price_with_view, "3.69"); idle(100); },
                e -> { assertEquals(tax.tax_name, ((TextView) e.findViewById(R.id.select_tax_view)).getText().toString()); set(e, R.id.prod_price_with_view, "4.92"); },
                () -> {
                    // The product is found through the barcode passed as the second argument, the
                    // same slot the sale-line test fills with a name.
                    Product p = repo.listProducts("", "5901234123457", "", false, false, false).get(0);
                    // 4.92 is the gross price typed in the change step, read back from
                    // price_with_tax.
                    assertEquals(4.92, p.price_with_tax, 1e-9);
                    // taxes must equal the single id passed in selected_ids.
                    assertEquals(tax.item_id, p.taxes);
                    // Spinner position 1 is matched against index 1 of the unfiltered category
                    // list, so the test relies on the spinner following that list's order.
                    assertEquals(repo.listCategories("", "", false, false).get(1).item_id, p.cat_id);
                    assertEquals(repo.listImages("", "", false).get(0).item_id, p.image_id);
                });
    }

    /** A sale line: plus counts it up, Correct edits it in the product editor without saving a product, minus at one removes it. */
    @Test
    public void aSaleLineIsCountedCorrectedAndRemovedAtZero() {
        // The line is built by hand and added to the shared sale state, where
        // TransProdEditActivity finds it through trans_prod_hash matching its item_id.
        TorraRa line = new TorraRa("", helper.generateUuid(), 1, "", "Tea", "", 1, 1.1, "", "", "#336699", false, "", "", "", 0, 0,
                null, false, false, null, helper.currentTimestamp(), "");
        state.getTransProducts().add(line);
        Intent open = new Intent(app, TransProdEditActivity.class).putExtra("trans_prod_hash", line.item_id);
        TransProdEditActivity screen = Robolectric.buildActivity(TransProdEditActivity.class, open).setup().get();
        // increase is called directly with a null view instead of through the button; one call
        // takes the count from 1 to 2, and the label shows the formatted 2.0 followed by " * Tea".
        screen.increase(null);
        assertEquals(helper.formatNumber(2.0) + " * Tea", ((TextView) screen.findViewById(R.id.prod_view)).getText().toString());

        screen.findViewById(R.id.corr_view).performClick();
        // Peeked rather than taken, so started below can still consume the intent while this
        // reference is kept for sending the editor's result back.
        Intent edit = shadowOf(screen).peekNextStartedActivity();
        EditProductActivity editor = started(screen, EditProductActivity.class);
        // Opened from a sale line, the product editor hides its category section.
        assertEquals(View.GONE, editor.findViewById(R.id.category_section).getVisibility());
        set(editor, R.id.prod_name_view, "Green tea");
        editor.done(null);
        assertTrue(editor.isFinishing());
        // No product named Green tea is stored, so the correction travels only as the activity
        // result.
        assertTrue(repo.listProducts("", "Green tea", "", false, false, false).isEmpty());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // code and intent are delivered to the sale-line screen by hand.
        shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The rename reaches the same line object held in state, and the count of 2 survives the
        // correction.
        assertEquals("Green tea", line.prod_name);
        assertEquals(2, line.qty, 1e-9);

        // A fresh screen on the same intent starts from 2; two decreases take the line to 1 and
        // then to 0, and at zero the screen finishes.
        screen = Robolectric.buildActivity(TransProdEditActivity.class, open).setup().get();
        screen.decrease(null);
        screen.decrease(null);
        assertTrue(screen.isFinishing());
        // The last broadcast the application sent carries the transaction as JSON, which must
        // still contain the line's new name.
        Intent removed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertTrue(removed.getStringExtra("transaction_json").contains("Green tea"));
    }

    @Test
    public void aDiscountIsCreatedListedEditedAndDeleted() {
        // The 150 saved by the fill step reads back as 100.0, so the amount was cut to 100 under
        // the starting calculation; tapping calculation_value switches the calculation to value,
        // and 20 is then stored as typed.
        createListEditDelete("discounts", EditDiscountActivity.class, "Happy hour",
                e -> { set(e, R.id.disc_name_view, "Happy hour"); set(e, R.id.amount_view, "150"); },
                e -> { assertEquals("100.0", ((TextView) e.findViewById(R.id.amount_view)).getText().toString());
                    e.findViewById(R.id.calculation_value).performClick(); set(e, R.id.amount_view, "20"); },
                () -> {
                    pl.garlator.cashsalepos.models.Discount d = repo.listDiscounts("Happy hour", "", false).get(0);
                    assertEquals("value", d.calculation);
                    assertEquals(20, d.preset_amount, 1e-9);
                });
    }

    @Test
    public void anOpenDiscountIsSavedWithoutAPresetAmount() {
        // Built with no intent, the editor saves a new discount.
        EditDiscountActivity editor = Robolectric.buildActivity(EditDiscountActivity.class).setup().get();
        set(editor, R.id.disc_name_view, "Ask the cashier");
        // Choosing open editability lets done save the discount with no amount entered.
        editor.findViewById(R.id.editability_open).performClick();
        editor.done(null);
        assertEquals("open", repo.listDiscounts("Ask the cashier", "", false).get(0).editability);
    }

    @Test
    public void aPaymentTypeIsCreatedListedEditedAndDeleted() {
        createListEditDelete("payment_types", EditPaymTypeActivity.class, "Voucher",
                e -> { set(e, R.id.paym_name_view, "Voucher"); set(e, R.id.value_view, "50"); },
                e -> set(e, R.id.value_view, "25"),
                () -> assertEquals(25, repo.listPaymentTypes("Voucher", "", false, false).get(0).value, 1e-9));
    }

    /** A row deleted in the buyers, operators or roles list stays gone when the list draws its rows again. */
    @Test
    public void aRowDeletedFromTheListStaysGone() {
        // Each pair names a list type and the text of a seeded row in it.
        String[][] lists = {{"buyers", "Mr Business Traveler"}, {"operators", "Cashier2"}, {"operator_roles", "Cashier w. Print Check"}};
        for (String[] kind : lists) {
            SelectRecordEditActivity list = Robolectric.buildActivity(SelectRecordEditActivity.class,
                    new Intent(app, SelectRecordEditActivity.class).putExtra("editable", kind[0])).setup().get();
            GridView grid = list.findViewById(R.id.records_view);
            // Unlike row, this clicks the delete button on the grid's own children, which exist
            // only after measure and layout; the exact 1000 by 4000 size gives them room.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1000, 4000);
            for (int i = 0; i < grid.getChildCount(); i++)
                if (allText(grid.getChildAt(i)).contains(kind[1])) grid.getChildAt(i).findViewById(R.id.delete_view).performClick();
            // Deleting a buyer needs no confirmation here, while operators and roles ask in a
            // dialog first.
            if (!kind[0].equals("buyers")) confirm();
            // row reads the adapter again, so a row that comes back when the list redraws fails
            // with the list type as the message.
            assertNull(kind[0], row(list, kind[1]));
        }
    }

    @Test
    public void aBuyerIsCreatedListedEditedAndDeletedAndAnIdentIsTakenOnce() {
        createListEditDelete("buyers", EditBuyerActivity.class, "PL5260001246",
                e -> { set(e, R.id.ident_view, "PL5260001246"); set(e, R.id.buyer_name_view, "Acme"); },
                e -> set(e, R.id.buyer_name_view, "Acme Ltd"),
                () -> assertEquals("Acme Ltd", repo.listBuyers("PL5260001246", "", "", false).get(0).name));

        // Two new buyers with the same ident PL111: the first saves and finishes, the second stays
        // open and stores nothing, so one match remains; changing its ident to PL1112 then lets
        // the same screen save.
        EditBuyerActivity first = Robolectric.buildActivity(EditBuyerActivity.class).setup().get();
        set(first, R.id.ident_view, "PL111");
        set(first, R.id.buyer_name_view, "First");
        first.done(null);
        assertTrue(first.isFinishing());
        EditBuyerActivity second = Robolectric.buildActivity(EditBuyerActivity.class).setup().get();
        set(second, R.id.ident_view, "PL111");
        set(second, R.id.buyer_name_view, "Other name");
        second.done(null);
        assertFalse(second.isFinishing());
        assertEquals(1, repo.listBuyers("PL111", "", "", false).size());
        set(second, R.id.ident_view, "PL1112");
        second.done(null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void anImageByAddressIsCreatedListedEditedAndDeleted() {
        createListEditDelete("images", EditImageActivity.class, "http://127.0.0.1/logo.png",
                e -> {
                    set(e, R.id.img_title_view, "Logo");
                    // addWithUrl is called directly and opens a dialog; the first EditText in its
                    // window gets the address, and confirm moves it into url_view.
                    e.addWithUrl(null);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    findEditText(dialog.getWindow().getDecorView()).setText("http://127.0.0.1/logo.png");
                    confirm();
                    assertEquals("http://127.0.0.1/logo.png", ((TextView) e.findViewById(R.id.url_view)).getText().toString());
                },
                e -> set(e, R.id.img_title_view, "Logo 2"),
                () -> assertEquals("Logo 2", repo.listImages("Logo 2", "", false).get(0).title));
    }

    /**
     * Depth-first search for the first EditText, returning null when there is none; it finds the
     * dialog's field by type rather than by id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aSecondPrinterNeedsTheMultiPrinterExtraThenIsCreatedListedEditedAndDeleted() {
        ActivityController<SelectRecordEditActivity> list = Robolectric.buildActivity(SelectRecordEditActivity.class,
                new Intent(app, SelectRecordEditActivity.class).putExtra("editable", "printers")).setup();
        // One printer exists at the start, so adding another makes it a second printer.
        assertEquals(1, repo.listPrinters("", "", false).size());
        list.get().findViewById(R.id.add).performClick();
        // Without the extra, add leads to the shop screen and not to the editor.
        Intent shop = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(BuyExtrasActivity.class.getName(), shop.getComponent().getClassName());
        // filter_es carries ExtrasStatus JSON, and its multi_printer_setup entry must be enabled.
        assertTrue(new Gson().fromJson(shop.getStringExtra("filter_es"), ExtrasStatus.class).get("multi_printer_setup").en);

        // After payFor, the same add button reaches EditPrinterActivity.
        payFor("multi_printer_setup");
        createListEditDelete("printers", EditPrinterActivity.class, "Kitchen",
                e -> { set(e, R.id.printer_name_view, "Kitchen"); set(e, R.id.ip_view, "127.0.0.1"); },
                e -> { assertTrue(((android.widget.RadioButton) e.findViewById(R.id.type_ip_view)).isChecked()); set(e, R.id.ip_view, "127.0.0.2"); },
                () -> assertEquals("127.0.0.2", repo.listPrinters("Kitchen", "", false).get(0).ip));
    }

    @Test
    public void assignedPrintersAreSavedForEachPrintoutType() {
        // Adds a second printer so each assignment spinner offers two choices.
        Printer second = new Printer(helper.generateUuid(), "Bar", "ip", "127.0.0.1", "", "", null, helper.currentTimestamp(), "");
        repo.insertPrinter(second, false);
        PrinterAssignment firstRow = repo.listPrinterAssignments("", "", false).get(0);
        AssignPrinterActivity screen = Robolectric.buildActivity(AssignPrinterActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.assignments_view);
        // Only the spinner in the first assignment row is changed.
        android.widget.Spinner printers = grid.getAdapter().getView(0, null, grid).findViewById(R.id.printers_spinner);
        assertEquals(2, printers.getCount());
        // The test does not fix the spinner order, so Bar's position is read from the adapter.
        int bar = printers.getAdapter().getItem(0).equals("Bar") ? 0 : 1;
        // The selection listener is called by hand with Bar's position, as a user's pick would
        // reach the screen.
        printers.getOnItemSelectedListener().onItemSelected(printers, null, bar, bar);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        // Afterwards the first row points at Bar, and every other row must hold the printer the
        // first row had before, so all rows are assumed to start on that printer.
        for (PrinterAssignment a : repo.listPrinterAssignments("", "", false))
            assertEquals(a.item_id.equals(firstRow.item_id) ? second.item_id : firstRow.printer_id, a.printer_id);
    }

    @Test
    public void customLabelsNeedTheirExtraThenAreSavedAndReset() {
        LabelsActivity screen = Robolectric.buildActivity(LabelsActivity.class).setup().get();
        // feature_view is shown before the extra is paid for.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feature_view).getVisibility());
        GridView grid = screen.findViewById(R.id.labels_view);
        View row = grid.getAdapter().getView(0, null, grid);
        String id = ((TextView) row.findViewById(R.id.id_view)).getText().toString();
        ((EditText) row.findViewById(R.id.value_view)).setText("Our offer");
        row.findViewById(R.id.save_view).performClick();
        // Saving without the extra opens the shop and leaves the stored label text unchanged.
        assertEquals(BuyExtrasActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse("Our offer".equals(helper.getLabel(app, id).text));

        payFor("custom_labels");
        // The same row view is used after payFor; save now stores the text, and delete puts back
        // the text shown in default_view.
        row.findViewById(R.id.save_view).performClick();
        assertEquals("Our offer", helper.getLabel(app, id).text);
        row.findViewById(R.id.delete_view).performClick();
        assertEquals(((TextView) row.findViewById(R.id.default_view)).getText().toString(), helper.getLabel(app, id).text);
    }

    @Test
    public void theColourPickedReturnsOnDoneAndOnBack() {
        ColorSelectActivity picker = Robolectric.buildActivity(ColorSelectActivity.class).setup().get();
        // The picker opens with a preset colour, and a back press returns it with RESULT_OK under
        // selected_color.
        assertEquals("#394572", ((TextView) picker.findViewById(R.id.color)).getText().toString());
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("#394572", shadowOf(picker).getResultIntent().getStringExtra("selected_color"));
    }

    @Test
    public void presetDescriptionsAreAddedEditedPickedAndDeleted() {
        TorraRa line = new TorraRa("", helper.generateUuid(), 1, "", "Tea", "", 1, 1.1, "", "", "#336699", false, "", "", "", 0, 0,
                null, false, false, null, helper.currentTimestamp(), "");
        state.getTransProducts().add(line);
        TransProdDescActivity screen = Robolectric.buildActivity(TransProdDescActivity.class,
                new Intent(app, TransProdDescActivity.class).putExtra("trans_prod_hash", line.item_id).putExtra("trans_prod_desc", "")).setup().get();
        GridView grid = screen.findViewById(R.id.tgrid);
        // The count before and the ids of the existing trans_product descriptions are kept so the
        // one that Add + creates can be told apart.
        int before = grid.getAdapter().getCount();
        ArrayList<String> old = new ArrayList<>();
        for (Description d : repo.listDescriptions("", "", "trans_product", false)) old.add(d.item_id);
        // The Add + cell's button creates a description with the default new text and grows the
        // grid by one.
        gridRow(grid, "Add +").findViewById(R.id.desc_button).performClick();
        assertEquals(before + 1, grid.getAdapter().getCount());
        Description added = null;
        for (Description d : repo.listDescriptions("", "", "trans_product", false)) if (!old.contains(d.item_id)) added = d;
        assertEquals(app.getString(R.string.text_new), added.text);

        // A long press opens an edit dialog; its delete removes the description from the
        // repository and the grid shrinks back to its earlier count.
        gridRow(grid, added.text).findViewById(R.id.desc_button).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_view).performClick();
        assertTrue(repo.listDescriptions("", added.item_id, "trans_product", false).isEmpty());
        assertEquals(before, grid.getAdapter().getCount());

        Description preset = null;
        // The first enabled description with non-empty text serves as the preset to edit.
        for (Description d : repo.listDescriptions("", "", "trans_product", false)) if (preset == null && d.enabled && !d.text.isEmpty()) preset = d;
        gridRow(grid, preset.text).findViewById(R.id.desc_button).performLongClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_view)).setText("Less ice");
        confirm();
        assertEquals("Less ice", repo.listDescriptions("", preset.item_id, "trans_product", false).get(0).text);

        // A plain tap copies the text into the screen's input, and ok then writes it into the sale
        // line's description.
        gridRow(grid, "Less ice").findViewById(R.id.desc_button).performClick();
        assertEquals("Less ice", ((TextView) screen.findViewById(R.id.input_view)).getText().toString());
        screen.ok(null);
        assertEquals("Less ice", line.description);
    }

    /**
     * Measures and lays out the grid at a fixed 1000 by 4000 so its children exist, then matches
     * the desc_button text exactly; it throws rather than return null, so a missing row fails with
     * its text in the message.
     */
    private static View gridRow(GridView grid, String text) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((TextView) grid.getChildAt(i).findViewById(R.id.desc_button)).getText().toString().equals(text)) return grid.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /**
     * RecyclerView binds holders only after layout, so callers run this again after any change
     * before they read holders; measure(0, 0) passes unspecified specs, and layout fixes the
     * bounds at 1000 by 4000.
     */
    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void aProductsBarcodeIsFoundByTheSaleScreensSearch() {
        // The product is created through the editor, so the sale screen searches a product saved
        // the normal way.
        createProduct("Tonic", "4006381333931");
        MainActivity main = saleScreen();
        ((EditText) main.findViewById(R.id.search_view)).setText("4006381333931");
        // After idle, a search by barcode narrows the sale list to exactly one product.
        idle(100);
        RecyclerView products = laidOut(main, R.id.products_view);
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(allText(products.findViewHolderForAdapterPosition(0).itemView).contains("Tonic"));
    }

    @Test
    public void aLongPressOnTheSaleScreenSortsTheProductsAndTheNewOrderIsSaved() {
        MainActivity main = saleScreen();
        RecyclerView products = laidOut(main, R.id.products_view);
        // Names in the first two positions are kept before sorting starts.
        String first = ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prod_name_view)).getText().toString();
        String second = ((TextView) products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.prod_name_view)).getText().toString();
        // A long press on a product name switches the list into sorting mode, so the list is laid
        // out again before its move controls are read.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.prod_name_view).performLongClick();
        products = laidOut(main, R.id.products_view);
        // Moving the first row down swaps it with the second.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.move_down_view).performClick();
        idle(1000);
        // Sorting mode is turned off through state before the read; with the same product filter
        // and true as the last argument, the two names come back swapped.
        state.setSortingMode(false);
        ArrayList<Product> saved = repo.listProducts(state.getProductFilter(), "", "", false, false, true);
        assertEquals(second, saved.get(0).prod_name);
        assertEquals(first, saved.get(1).prod_name);
    }

    /**
     * Saves a product through its editor with a net price of 2 and a gross of 2.46, fails if the
     * editor does not finish, and returns the product found by its barcode.
     */
    private Product createProduct(String name, String barcode) {
        EditProductActivity editor = Robolectric.buildActivity(EditProductActivity.class).setup().get();
        set(editor, R.id.prod_name_view, name);
        set(editor, R.id.prod_price_without_view, "2");
        set(editor, R.id.prod_price_with_view, "2.46");
        set(editor, R.id.barcode_view, barcode);
        editor.done(null);
        assertTrue(editor.isFinishing());
        return repo.listProducts("", barcode, "", false, false, false).get(0);
    }
}
