/*
 * Tests the transactions screen and invoices against one sale that setUp builds in AppState and
 * stores through TransactionSaver. Each test opens TransAdminActivity, works only on the list's
 * first row through row(), and confirms dialogs with clickAndConfirm. It then checks the outcome
 * in three places: in the repository, in the bytes the local printer socket receives through
 * printed(), or in PDF text read back with PDFBox. The database is reset after each test by the
 * base class, so every test starts from the single sale.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.core.TransactionSaver;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Invoice;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

/** The transactions screen (list, reprint, delete, return) and invoices (generate, list, PDF) for a saved sale. */
@RunWith(RobolectricTestRunner.class)
public class TransInvoiceTest extends ScreenTestBase {

    /**
     * Set anew in setUp; its item_id is the key that undeleted(), the stock change queries and the
     * invoice intent check all look up.
     */
    private Transaction sale;

    /** A sale of 2 x Tea (11.00 gross, 10% VAT) saved as the finalizing screen saves it. */
    @Before
    public void setUp() {
        // AppState.getInstance() returns one object for the process, so printouts and a buyer left
        // by an earlier test would otherwise carry into this sale.
        state.getPendingPrintouts().clear();
        state.setSelectedBuyer(null);
        sale = new Transaction();
        // Ten digits from the current minute; the reprint test looks for exactly this string in
        // the printed text.
        sale.trans_id = new java.text.SimpleDateFormat("yyMMddHHmm", java.util.Locale.US).format(new java.util.Date());
        sale.item_id = helper.generateUuid();
        sale.created = helper.currentTimestamp();
        sale.description = "Order 7";
        state.setTransaction(sale);
        state.setTransDiscounts(new ArrayList<TransDiscount>());
        state.setPayments(new ArrayList<TransPayment>());
        state.getTransTaxes().clear();
        String vat = null;
        for (Tax tax : repo.listTaxes("", "", false)) if (tax.tax_name.equals("Vat 10%")) vat = tax.item_id;
        Product p = repo.listProducts("", "", "", false, false, false).get(0);
        // Following the setUp comment, quantity 2 of a line at 10 net and 11 gross gives 2 x 11 =
        // 22.00 gross and 22 - 2 x 10 = 2 tax. These are the values the row, invoice sum and
        // taxes_sum assertions expect.
        TorraRa line = new TorraRa(sale.trans_id, helper.generateUuid(), 2, p.item_id, "Tea", "", 10, 11,
                p.cat_id, "", "#336699", false, vat, "", "", 100, 1, null, false, false, null, helper.currentTimestamp(), "");
        line.ti_id = sale.item_id;
        state.setTransProducts(new ArrayList<TorraRa>());
        state.getTransProducts().add(line);
        // save() is given no sale, so everything it stores must already be in state, including
        // totals and taxes computed in this order from the lines.
        helper.recalculateTransaction();
        helper.calculateTaxes();
        new TransactionSaver(app).save();
    }

    /** The transactions screen as the reports screen opens it: this month's sales. */
    private TransAdminActivity openTransactions() {
        return Robolectric.buildActivity(TransAdminActivity.class, new Intent(app, TransAdminActivity.class)).setup().get();
    }

    /**
     * Without a pass that measures and lays out the RecyclerView, it has created no view holders,
     * so findViewHolderForAdapterPosition(0) would find nothing; the 1000 x 5000 layout is large
     * enough to bind the first row.
     */
    private static View row(TransAdminActivity admin, int id) {
        RecyclerView list = admin.findViewById(R.id.transactions_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Assumes the click opens an AlertDialog; pressing its positive button runs the action, and
     * the 300 ms idle lets main looper tasks posted by it finish before the test checks results.
     */
    private void clickAndConfirm(TransAdminActivity admin, int id) {
        row(admin, id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /**
     * Non-deleted transactions matching the sale's item_id: one after setUp or undelete, none
     * after a delete.
     */
    private ArrayList<Transaction> undeleted() {
        return repo.listTransactionsByFilter(sale.item_id, "", "filter_deleted_none", false, false);
    }

    /** Makes the invoice from the sale's row with buyer "Acme Ltd"; returns the PDF screen's intent. */
    private Intent generateInvoice() {
        // Goes the user's way: the row's invoice button starts InvoiceGenActivity, which must
        // carry the sale's item_id as record_id.
        TransAdminActivity admin = openTransactions();
        row(admin, R.id.invoice_view).performClick();
        Intent start = shadowOf(admin).getNextStartedActivity();
        assertEquals(sale.item_id, start.getStringExtra("record_id"));
        InvoiceGenActivity gen = Robolectric.buildActivity(InvoiceGenActivity.class, start).setup().get();
        ((TextView) gen.findViewById(R.id.doc_name_view)).setText("Invoice");
        ((TextView) gen.findViewById(R.id.buyer_name_view)).setText("Acme Ltd");
        // Generating finishes the screen, and the activity it starts next is the PDF screen whose
        // intent is returned.
        shadowOf(gen).clickMenuItem(R.id.action_generate);
        assertTrue(gen.isFinishing());
        return shadowOf(gen).getNextStartedActivity();
    }

    @Test
    public void theSaleIsListedAndItsReprintReachesTheReceiptPrinter() throws Exception {
        TransAdminActivity admin = openTransactions();
        assertEquals(1, ((RecyclerView) admin.findViewById(R.id.transactions_view)).getAdapter().getItemCount());
        assertEquals("22.00", ((TextView) row(admin, R.id.with_tax_view)).getText().toString());
        // The reprint click runs while printed() listens on port 9100, so the returned text is all
        // the seeded printer receives.
        String text = printed(row(admin, R.id.reprint_view)::performClick);
        assertTrue(text, text.contains(app.getString(R.string.banner_reprint)) && text.contains(sale.trans_id) && text.contains("22.00"));
    }

    @Test
    public void aDeletedSaleLeavesTheListShowsWithDeletedAndComesBackOnUndelete() {
        TransAdminActivity admin = openTransactions();
        clickAndConfirm(admin, R.id.delete_view);
        assertTrue(undeleted().isEmpty());
        assertEquals(0, ((RecyclerView) admin.findViewById(R.id.transactions_view)).getAdapter().getItemCount());

        ((CheckBox) admin.findViewById(R.id.deleted_view)).performClick();
        assertEquals(View.VISIBLE, row(admin, R.id.undelete_view).getVisibility());
        row(admin, R.id.undelete_view).performClick();
        assertEquals(1, undeleted().size());
    }

    @Test
    public void aReturnedSalePutsItsProductsBackToStock() {
        // Returning the sale adds one stock change of type "return" whose amount equals the line's
        // quantity of 2.
        clickAndConfirm(openTransactions(), R.id.return_view);
        ArrayList<StockChange> returns = new ArrayList<>();
        for (StockChange c : repo.listStockChanges(sale.item_id, "", false, false)) if (c.change_type.equals("return")) returns.add(c);
        assertEquals(1, returns.size());
        assertEquals(2, returns.get(0).amount, 1e-9);
    }

    @Test
    public void aSaleOnAnInvoiceIsNeitherDeletedNorReturned() {
        // Once the sale is on an invoice, both delete and return stop at the same toast, and
        // neither the transaction list nor the stock changes change.
        generateInvoice();
        TransAdminActivity admin = openTransactions();
        clickAndConfirm(admin, R.id.delete_view);
        assertEquals(app.getString(R.string.message_cant_delete_transaction_in_invoice), ShadowToast.getTextOfLatestToast());
        assertEquals(1, undeleted().size());
        clickAndConfirm(admin, R.id.return_view);
        assertEquals(app.getString(R.string.message_cant_delete_transaction_in_invoice), ShadowToast.getTextOfLatestToast());
        assertTrue(repo.listStockChanges(sale.item_id, "", false, false).stream().noneMatch(c -> c.change_type.equals("return")));
    }

    @Test
    public void anInvoiceTotalsTheSaleTakesTheNextNumberAndGoesToThePdfScreen() {
        Intent pdf = generateInvoice();
        // The first invoice takes number 1 in its name and raises next_invoice_num to "2", so a
        // second invoice would take number 2.
        Invoice invoice = repo.listInvoices("", "filter_deleted_none").get(0);
        assertEquals("Invoice_No_1", invoice.doc_name);
        assertEquals(22, invoice.sum, 1e-9);
        assertEquals(2, invoice.taxes_sum, 1e-9);
        assertEquals("2", helper.getSetting(app, "next_invoice_num").setting_value);
        assertEquals(PDFWriterActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(invoice.file_name, pdf.getStringExtra("file_name"));
        String body = pdf.getStringExtra("document_body"), receipt = pdf.getStringExtra("document_body_receipt");
        // The document body puts quantity, name and total on one line, while the receipt form puts
        // the amount on a [tab] line that printing indents.
        assertTrue(body, body.contains("Acme Ltd") && body.contains("2 * Tea 22.00") && body.contains("22.00 " + invoice.currency));
        assertTrue(receipt, receipt.contains("2 * Tea\n[tab]22.00"));
    }

    @Test
    public void theInvoiceListShowsTheInvoiceWritesAndOpensItsPdfAndPrintsIt() throws Exception {
        generateInvoice();
        InvoiceAdminActivity list = Robolectric.buildActivity(InvoiceAdminActivity.class, new Intent(app, InvoiceAdminActivity.class)).setup().get();
        GridView grid = list.findViewById(R.id.records_view);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Acme Ltd", ((TextView) row.findViewById(R.id.buyer_name_view)).getText().toString());

        // Showing the PDF writes it to the external cache before starting an ACTION_VIEW intent.
        row.findViewById(R.id.show_pdf_view).performClick();
        idle(300);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The written file's name is the type code of "light", an underscore and the invoice's
        // stored file_name.
        File file = new File(app.getExternalCacheDir(), helper.getTypeCode("light") + "_" + repo.listInvoices("", "filter_deleted_none").get(0).file_name);
        try (PDDocument doc = Loader.loadPDF(file)) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Invoice_No_1") && text.contains("Acme Ltd"));
        }
        // Printing the invoice sends it as receipt text, so the [tab] amount arrives indented as "
        // 22.00".
        String text = printed(row.findViewById(R.id.print_view)::performClick);
        assertTrue(text, text.contains("Invoice_No_1") && text.contains("Acme Ltd") && text.contains("  22.00\n"));
    }
}
