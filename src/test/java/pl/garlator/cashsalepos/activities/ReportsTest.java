/*
 * Tests the report screens under Robolectric against sales saved through TransactionSaver from the
 * shared sale state, as the finalize screen saves them. Each test starts from an empty sale, saves
 * sales with sale(), and then reads a report in one of two ways: rows() calls
 * helper.getReportEntries directly, and shownRows() reads a ReportingActivity whose list is laid
 * out by hand. Rows are looked up by their first cell, and the total row starts with "--->". Paid
 * extras are switched on by writing the "extras" setting with pay(). A screen or menu item checked
 * against an extra must therefore be built or clicked after that call.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.TransactionSaver;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

/** Reports over sales saved as the finalize screen saves them: the report list, a report's range, review, print, PDF and CSV. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends ScreenTestBase {

    /**
     * Read once per test, so the report range and the expected file names use the same date
     * string.
     */
    private String today;

    @Before
    public void setUp() {
        today = helper.getTodayDate();
        // sale() fills the current transaction in place, so every test must begin from an empty
        // one.
        newSale();
    }

    /**
     * A sale as the sale and pay screens hold it, saved as FinalizingActivity saves it: 2 x Tea
     * (10.00 net, 11.00 gross) and 1 x Cake (5.00, 5.50) under the tax of that name, paid in full
     * with the payment type of that name.
     */
    private String sale(String transId, String taxName, String paymentName) {
        // If no tax has that name, the lines are built with a null tax id. If several share the
        // name, the last one listed wins.
        String taxId = null;
        for (Tax tax : repo.listTaxes("", "", false)) if (tax.tax_name.equals(taxName)) taxId = tax.item_id;
        // Only ids, barcodes and categories come from the first two listed products. The names and
        // prices come from the arguments, so reports show "Tea" and "Cake".
        ArrayList<Product> products = repo.listProducts("", "", "", false, false, false);
        Transaction t = state.getTransaction();
        // The caller's trans_id is the number that reports show in their first column, and row()
        // looks rows up by it.
        t.trans_id = transId;
        t.item_id = helper.generateUuid();
        t.created = helper.currentTimestamp();
        // The sale is marked finalized at the moment it was created, which is today, inside the
        // range that rows() asks for.
        t.finalized = t.created;
        // Totals: 2 x 11.00 + 5.50 = 27.50 gross and 2 x 10.00 + 5.00 = 25.00 net, leaving 2.50
        // tax. These are the figures the report assertions expect per sale.
        line(products.get(0), "Tea", 2, 10, 11, taxId);
        line(products.get(1), "Cake", 1, 5, 5.5, taxId);
        // This must run before the payment loop, because the payment amount is read from
        // with_tax_discounted_sum, which is 27.50 only after recalculation.
        helper.recalculateTransaction();
        // One payment is added per type whose name matches. If none matches, the sale is saved
        // with no payment.
        for (PaymentType pt : repo.listPaymentTypes("", "", false, false)) {
            if (!pt.paym_type_name.equals(paymentName)) continue;
            // The payment is for the whole discounted gross sum, so the sale is paid exactly, with
            // no change.
            TransPayment p = new TransPayment(transId, helper.generateUuid(), t.with_tax_discounted_sum, pt.item_id, pt.paym_type_name,
                    pt.color, pt.is_cash, 0, pt.paym_modules, null, helper.currentTimestamp(), "");
            // ti_id ties the payment to the transaction item id set above, as line() does for
            // lines.
            p.ti_id = t.item_id;
            state.getPayments().add(p);
        }
        // Tax rows are computed after the lines and the payment and before the save, so the tax
        // reports find stored tax sums.
        helper.calculateTaxes();
        new TransactionSaver(app).save();
        // The shared state is reset so that the next sale() call starts from an empty sale. The
        // returned item id serves as a review record id or as the target of
        // deleteTransactionRecords.
        newSale();
        return t.item_id;
    }

    private void line(Product p, String name, double qty, double net, double gross, String taxes) {
        // Every constructor argument apart from qty, ids, name, barcode, prices, category and
        // taxes is the same fixed value for each line. Any per-line figure a report takes from
        // them is therefore equal across lines.
        TorraRa line = new TorraRa(state.getTransaction().trans_id, helper.generateUuid(), qty, p.item_id, name, p.barcode, net, gross,
                p.cat_id, "", "#336699", false, taxes, "", "", 100, 1, null, false, false, null, helper.currentTimestamp(), "");
        // This reads the current transaction's item_id, so sale() must set it before calling
        // line().
        line.ti_id = state.getTransaction().item_id;
        state.getTransProducts().add(line);
    }

    /** The report's rows over today, as ReportingActivity runs them. */
    private List<String[]> rows(String tag) {
        // The report runs without a screen: a report type for the tag over today's whole day is
        // built, and each entry's column array is returned in order.
        List<String[]> rows = new ArrayList<>();
        // The range runs from 00:00:00 to 23:59:59 of today's date, so any sale saved during the
        // test falls inside it.
        for (ReportEntry e : helper.getReportEntries(app, helper.createReportType(app, tag, "", today + " 00:00:00", today + " 23:59:59"))) {
            rows.add(e.column_entries);
        }
        return rows;
    }

    private String[] row(List<String[]> rows, String first) {
        // The first row whose first cell matches wins; a duplicate later in the list is never
        // seen. A missing row fails the test.
        for (String[] r : rows) if (first.equals(r[0])) return r;
        throw new AssertionError("no row " + first);
    }

    private void pay(String extra) {
        // The whole "extras" setting is overwritten with Base64-encoded JSON, not merged. Only the
        // extra given here is added to what ExtrasStatus(true) itself holds.
        ExtrasStatus status = new ExtrasStatus(true);
        status.put(extra, new ExtrasStatusEntry(true, "20991231"));
        helper.saveSetting(app, "extras", Base64.encodeToString(new Gson().toJson(status).getBytes(), Base64.DEFAULT));
    }

    private ReportingActivity report(Intent intent) {
        ReportingActivity a = Robolectric.buildActivity(ReportingActivity.class, intent).setup().get();
        // The idle gives queued work on the new screen time to run before the caller reads its
        // views.
        idle(100);
        return a;
    }

    private ReportingActivity report(String tag) {
        return report(new Intent(app, ReportingActivity.class).putExtra("report_tag", tag));
    }

    /** The texts of the shown report rows, cells joined by "|". */
    private static List<String> shownRows(ReportingActivity a) {
        // A RecyclerView only creates view holders after measure and layout. The 1000 x 10000 box
        // leaves room for every row, so findViewHolderForAdapterPosition does not return null.
        RecyclerView list = a.findViewById(R.id.report_rec_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            LinearLayout cells = (LinearLayout) list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder sb = new StringBuilder();
            // The cells start at child 1, so child 0 is never read. Hidden cells are skipped, and
            // each visible cell, even an empty one, adds its text plus "|". An empty total row
            // therefore reads "--->||||0|".
            for (int c = 1; c < cells.getChildCount(); c++) {
                if (cells.getChildAt(c).getVisibility() == View.VISIBLE) sb.append(((TextView) cells.getChildAt(c)).getText()).append("|");
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    @Test
    public void reportTilesOpenTheirReportAndAPaidReportOpensTheShopUntilItsExtraIsValid() {
        // The payments tile has no extra check, so it opens the report directly. The profit tile
        // opens the shop until pay("profit_report") has run and a fresh screen has been built.
        ReportsResultActivity screen = Robolectric.buildActivity(ReportsResultActivity.class).setup().get();
        GridView tiles = screen.findViewById(R.id.availible_reports_view);
        // 17 report tiles are offered, paid ones included.
        assertEquals(17, tiles.getAdapter().getCount());
        tile(tiles, R.string.report_title_payments_summary).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("payments_summary", next.getStringExtra("report_tag"));
        tile(tiles, R.string.report_title_profit).performClick();
        assertEquals(BuyExtrasActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        pay("profit_report");
        screen = Robolectric.buildActivity(ReportsResultActivity.class).setup().get();
        tile(screen.findViewById(R.id.availible_reports_view), R.string.report_title_profit).performClick();
        assertEquals("profit", shadowOf(screen).getNextStartedActivity().getStringExtra("report_tag"));
    }

    private View tile(GridView tiles, int title) {
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a new view for each position. The
            // clickable part is the container_view inside the matched tile.
            View v = tiles.getAdapter().getView(i, null, tiles);
            if (((TextView) v.findViewById(R.id.title_view)).getText().toString().equals(app.getString(title))) return v.findViewById(R.id.container_view);
        }
        throw new AssertionError("no tile " + app.getString(title));
    }

    @Test
    public void todaysReportShowsTheSaleAYesterdayRangeLeavesItOutAndAStartAfterTheEndIsRefused() {
        sale("2401011230", "Vat 10%", app.getString(R.string.text_init_cash));
        ReportingActivity a = report("payments_summary");
        assertEquals(app.getString(R.string.report_title_payments_summary), a.getTitle().toString());
        // The header row has 5 cells, one more than the four figures each shown row has after the
        // skipped first child.
        assertEquals(5, ((LinearLayout) ((GridView) a.findViewById(R.id.report_header_view)).getAdapter().getView(0, null, null)).getChildCount());
        List<String> shown = shownRows(a);
        // Cash: 27.5 sum, 25 without tax, 2.5 tax and 1 sale. The total row below repeats these
        // figures because this is the only sale.
        assertEquals("Cash|27.5|25|2.5|1|", shown.get(0));
        assertEquals("--->|27.5|25|2.5|1|", shown.get(1));

        // the preset range "yesterday" from the range / shift dialog
        a.showShiftSelectDialog(a.findViewById(R.id.select_shift_button));
        idle(10);
        // The dialog fragment is found by the tag "shiftSelect", under which showShiftSelectDialog
        // shows it.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("shiftSelect");
        LinearLayout ranges = dialog.getDialog().findViewById(R.id.ranges_view);
        for (int i = 0; i < ranges.getChildCount(); i++) {
            Button b = (Button) ranges.getChildAt(i);
            // Only the button labelled with the "yesterday" string is clicked. The loop does not
            // stop early, so every child is checked.
            if (b.getText().toString().equals(app.getString(R.string.range_yesterday))) b.performClick();
        }
        idle(300);
        assertEquals(1, shownRows(a).size());
        // Yesterday holds no sale, so only the total row is left, with empty sums and a count of
        // 0.
        assertEquals("--->||||0|", shownRows(a).get(0));
        // The from-date label shows the "from" of the second range from helper.buildTimeRanges,
        // cut from character 5 onward.
        assertEquals(helper.buildTimeRanges(app).get(1).from.substring(5), ((TextView) a.findViewById(R.id.from_date_md_tv)).getText().toString());

        // a start time after the end is refused and nothing is reloaded
        ReportingActivity.TimePickerFragment from = new ReportingActivity.TimePickerFragment();
        from.show(a.getSupportFragmentManager(), "timePickerFrom");
        idle(10);
        ReportingActivity.TimePickerFragment to = new ReportingActivity.TimePickerFragment();
        to.show(a.getSupportFragmentManager(), "timePickerTo");
        idle(10);
        to.onTimeSet(new TimePicker(a), 8, 0);
        idle(300);
        from.onTimeSet(new TimePicker(a), 9, 0);
        idle(300);
        assertEquals(app.getString(R.string.message_invalid_date), ShadowToast.getTextOfLatestToast());
        // The hourglass label on the shift button is expected to stay, which shows that no range
        // was applied.
        assertEquals("⌛", ((Button) a.findViewById(R.id.select_shift_button)).getText().toString());
    }

    @Test
    public void aSaleInTheTransactionsReportOpensItsReviewWithLinesTaxesAndPayments() {
        String itemId = sale("2401011230", "Vat 10%", app.getString(R.string.text_init_cash));
        ReportingActivity list = report("transactions_list");
        RecyclerView rows = list.findViewById(R.id.report_rec_view);
        // Position 0 is the sale and position 1 is the total row.
        assertTrue(shownRows(list).get(0).startsWith("2401011230|27.5|25|2.5|"));
        // the total row is not a sale: no review
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.hasOnClickListeners());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the review through the application context, so the intent is read from
        // shadowOf(app), not from the list screen.
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals("transaction_review", review.getStringExtra("report_tag"));
        assertEquals(itemId, review.getStringExtra("record_id"));

        ReportingActivity sub = report(review);
        assertEquals(View.GONE, sub.findViewById(R.id.date_select_view).getVisibility());
        assertEquals(app.getString(R.string.label_preview), ((TextView) sub.findViewById(R.id.date_label_view)).getText().toString());
        String shown = String.join("\n", shownRows(sub));
        // The review begins with the sale number and its gross and net totals, with the middle
        // cells empty.
        assertTrue(shown, shown.startsWith("2401011230|||27.5|25|"));
        // Each line shows quantity, unit gross, line gross and line net. For Tea: 2.0, 11, 2 x 11
        // = 22 and 2 x 10 = 20.
        assertTrue(shown, shown.contains("Tea|2.0|11|22|20|") && shown.contains("Cake|1.0|5.5|5.5|5|"));
        // The tax row shows 2.5 tax over a 25 base, below the TAXES: heading row.
        assertTrue(shown, shown.contains("TAXES:|----|----|||") && shown.contains("Vat 10%|2.5|||25|"));
        assertTrue(shown, shown.contains("DISCOUNT:|0|") && shown.contains("Cash|||27.5|25|"));

        // the same review as a plain grid
        GridView grid = Robolectric.buildActivity(ReviewRptTransActivity.class, new Intent(app, ReviewRptTransActivity.class)
                .putExtra("report_tag", "transaction_review").putExtra("record_id", itemId)).setup().get().findViewById(R.id.transaction_view);
        // Both views take the same rows. Position 2, after the header and one more row, is the Tea
        // line.
        assertEquals(shownRows(sub).size(), grid.getAdapter().getCount());
        assertEquals("Tea", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.col0)).getText().toString());
    }

    @Test
    public void reportsSumTheSalesByPaymentTaxProductCategoryAndOperatorAndLeaveReturnedSalesOut() {
        sale("2401011230", "Vat 10%", app.getString(R.string.text_init_cash));
        sale("2401011231", "Vat 10%", app.getString(R.string.text_init_credit_card));
        // The third sale is saved and then deleted, so it must appear only in the returned sales
        // list.
        String returned = sale("2401011232", app.getString(R.string.text_init_tax_free), app.getString(R.string.text_init_cash));
        repo.deleteTransactionRecords(returned);
        sale("2401011233", app.getString(R.string.text_init_tax_free), app.getString(R.string.text_init_credit_card));

        List<String[]> payments = rows("payments_summary");
        // Only the first cash sale counts: 27.5 gross, 25 net, 2.5 tax, 1 sale. The deleted cash
        // sale is left out.
        assertArrayEquals(new String[]{"27.5", "25", "2.5", "1"}, java.util.Arrays.copyOfRange(row(payments, app.getString(R.string.text_init_cash)), 1, 5));
        assertEquals("55", row(payments, app.getString(R.string.text_init_credit_card))[1]);
        // Two card sales at 27.5 make 55, and the total is 27.5 + 55 = 82.5 over three rows: cash,
        // card and total.
        assertEquals("82.5", row(payments, "--->")[1]);
        assertEquals(3, payments.size());

        List<String[]> cash = rows("cash_payments");
        // Two rows: the one cash sale still present, and the total.
        assertEquals(2, cash.size());
        assertEquals("2401011230", cash.get(0)[0]);

        List<String[]> taxes = rows("taxes_summary");
        // Vat 10% covers two sales: tax 2 x 2.5 = 5 on a base of 2 x 25 = 50.
        assertEquals("5", row(taxes, "Vat 10%")[1]);
        assertEquals("50", row(taxes, "Vat 10%")[2]);
        assertEquals("0", row(taxes, app.getString(R.string.text_init_tax_free))[1]);
        List<String[]> taxFree = rows("tax_free");
        assertEquals(2, taxFree.size());
        // The tax-free total counts the one tax-free sale still present.
        assertEquals("1", row(taxFree, "--->")[3]);

        List<String[]> products = rows("products_statistics");
        // Tea over three sales: quantity 3 x 2 = 6, net 3 x 20 = 60, gross 3 x 22 = 66.
        assertArrayEquals(new String[]{"6", "60", "66"}, java.util.Arrays.copyOfRange(row(products, "Tea"), 2, 5));
        // Total: 2 products, 3 x 3 = 9 items, 3 x 25 = 75 net, 3 x 27.5 = 82.5 gross.
        assertArrayEquals(new String[]{"2", "9", "75", "82.5"}, java.util.Arrays.copyOfRange(row(products, "--->"), 1, 5));
        assertEquals("6", row(rows("categories_summary"), "--->")[3]);
        assertEquals("9", row(rows("transactions_products_review"), "--->")[3]);
        // the lines' own purchase price (1.00): 3 sales of 2 Tea at 11.00
        assertEquals("60", row(rows("indicatory_profit"), "Tea")[3]);

        List<String[]> sales = rows("transactions_list");
        // Three sales plus the total row. The deleted sale is not listed here.
        assertEquals(4, sales.size());
        assertArrayEquals(new String[]{"82.5", "75", "7.5", "3"}, java.util.Arrays.copyOfRange(row(sales, "--->"), 1, 5));
        assertEquals("3", row(rows("operators_transactions"), "--->")[4]);
        assertEquals("82.5", row(rows("operators_summary"), "--->")[1]);
        List<String[]> returns = rows("returned_transactions_list");
        // The deleted sale plus the total row.
        assertEquals(2, returns.size());
        assertEquals("2401011232", returns.get(0)[0]);
    }

    @Test
    public void stockReportsValueNegativeStockAtZeroAndListWhatIsOut() {
        ArrayList<Product> products = repo.listProducts("", "", "", false, false, false);
        Product out = products.get(0), in = products.get(1);
        // Purchase prices are set and saved before the stock changes, so the stock value report
        // multiplies by them.
        out.purchase_price = 5;
        in.purchase_price = 2.5;
        repo.updateProduct(out, false);
        repo.updateProduct(in, false);
        repo.addSetStockChange(out.item_id, -3, false);
        repo.addSetStockChange(in.item_id, 4, false);
        // The queued stock changes only reach the stock that reports read after this call.
        helper.applyStockChanges(app);
        List<String[]> value = rows("stock_value");
        // Stock -3 at price 5 is valued at 0, not at -15.
        assertArrayEquals(new String[]{"-3", "5", "0"}, java.util.Arrays.copyOfRange(row(value, out.prod_name), 2, 5));
        // Stock 4 at 2.5 gives a value of 10.
        assertEquals("10", row(value, in.prod_name)[4]);
        List<String[]> zero = rows("zero_negative_stock");
        row(zero, out.prod_name);
        // The product with positive stock must not appear in the zero/negative list.
        for (String[] r : zero) assertFalse(in.prod_name.equals(r[0]));
    }

    /** The report screen, noting the thread that builds the PDF documents. */
    public static class ThreadNotingReport extends ReportingActivity {
        /**
         * The field is written on whichever thread builds the PDF and read on the test thread,
         * which volatile makes visible.
         */
        volatile Thread builtOn;

        @Override
        public void openPdfActivity(String docBody, String rcptBody, String fileName) {
            builtOn = Thread.currentThread();
            super.openPdfActivity(docBody, rcptBody, fileName);
        }
    }

    @Test
    public void aReportPrintsOnTheReportPrinterAndGoesToThePdfScreenAsDocumentAndReceipt() throws Exception {
        sale("2401011230", "Vat 10%", app.getString(R.string.text_init_cash));
        ThreadNotingReport a = Robolectric.buildActivity(ThreadNotingReport.class,
                new Intent(app, ThreadNotingReport.class).putExtra("report_tag", "payments_summary")).setup().get();
        idle(100);
        // printed() runs the action and returns what the report printer received.
        String text = printed(() -> shadowOf(a).clickMenuItem(R.id.action_print));
        assertTrue(text, text.contains(app.getString(R.string.report_title_payments_summary) + "\n") && text.contains("  Sum: 27.5\n"));

        // the documents are built off the main thread, which the tap leaves free
        shadowOf(a).clickMenuItem(R.id.action_pdf);
        // The screen finishes once it has started the PDF screen, so this waits for the background
        // build to end.
        await(a::isFinishing);
        assertTrue(a.builtOn != android.os.Looper.getMainLooper().getThread());
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFWriterActivity.class.getName(), pdf.getComponent().getClassName());
        // The file name is today's date, an underscore and the report tag.
        assertEquals(today + "_payments_summary.pdf", pdf.getStringExtra("file_name"));
        // The document body separates cells with " | ". The receipt body puts each figure on its
        // own line after a [tab] marker.
        assertTrue(pdf.getStringExtra("document_body").contains("Payment | Sum | Without tax | Tax | Qty\nCash | 27.5 | 25 | 2.5 | 1\n"));
        assertTrue(pdf.getStringExtra("document_body_receipt").contains("Cash\n[tab]Sum: 27.5\n"));
        assertTrue(a.isFinishing());

        // "PDF actions" makes it the stored way, whose radio stays checked
        helper.saveSetting(app, "pdf_gen_type", "image");
        PDFWriterActivity screen = Robolectric.buildActivity(PDFWriterActivity.class, pdf).setup().get();
        screen.findViewById(R.id.button45135).performClick();
        idle(400);
        // The written file is in the external cache, its name prefixed with the type code of
        // "image".
        assertTrue(new File(app.getExternalCacheDir(), helper.getTypeCode("image") + "_" + today + "_payments_summary.pdf").isFile());
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radio_image)).isChecked());
    }

    @Test
    public void csvExportNeedsItsExtraThenWritesHeadersAndRowsCutToSixColumns() throws Exception {
        sale("2401011230", "Vat 10%", app.getString(R.string.text_init_cash));
        ReportingActivity a = report("transactions_list");
        shadowOf(a).clickMenuItem(R.id.action_csv);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyExtrasActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is opened filtered to the csv_export extra, which the filter marks enabled.
        assertTrue(new Gson().fromJson(shop.getStringExtra("filter_es"), ExtrasStatus.class).get("csv_export").en);

        pay("csv_export");
        // The same screen is clicked again: the extra saved by pay() is picked up without
        // rebuilding the activity.
        shadowOf(a).clickMenuItem(R.id.action_csv);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("text/csv", view.getType());
        // Exports are found by the "export_" prefix plus today's date. The first match is read.
        File[] exports = a.getExternalCacheDir().listFiles((d, n) -> n.startsWith("export_" + today));
        List<String> lines = Files.readAllLines(exports[0].toPath());
        assertEquals("\"ID\",\"Sum\",\"Without tax\",\"Tax\",\"Date and time\",\"Description\"", lines.get(0));
        assertTrue(lines.get(1), lines.get(1).startsWith("\"2401011230\",\"27.5\",\"25\",\"2.5\","));
        // The total row is split on commas, which counts 6 only because none of its cells contain
        // a comma.
        assertEquals(6, lines.get(2).split(",").length);
        // The file has three lines: the header, the one sale and the total.
        assertEquals(3, lines.size());
    }
}
