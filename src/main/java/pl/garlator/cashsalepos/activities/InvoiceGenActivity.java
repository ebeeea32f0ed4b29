/*
 * Collects invoice details for one sale, shows the sale's entries in a grid, and on the generate
 * action stores an Invoice, advances the stored invoice counter and passes two printout texts to
 * PDFWriterActivity. The sale arrives as the "record_id" intent extra and drives both the grid and
 * the invoice totals. The buyer reaches the form through the shared AppState: selectBuyer starts a
 * picker for result, and onCreate and onActivityResult copy session.getSelectedBuyer() into the
 * buyer fields. The date comes back by broadcast: DatePickerFragment sends it, and dateReceiver,
 * registered only between onResume and onPause, writes it into date_view.
 */
package pl.garlator.cashsalepos.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.adapters.ReportGridAdapter;
import app.data.DbMaintenance;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.ReportTypeFactory;

import ui.binding.InvoiceGenBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Invoice;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportType;
import pl.garlator.cashsalepos.models.Transaction;

public class InvoiceGenActivity extends AppCompatActivity {

    /**
     * Shared helper for settings, permission checks and formatting; buildInvoice and
     * showDatePicker create their own local AppHelper instead of using this one.
     */
    AppHelper settings = new AppHelper();

    AppState session = AppState.getInstance();

    /**
     * Sale id from the "record_id" extra, set in onCreate; buildInvoice uses it both to filter
     * transactions and as the invoice's transaction id, so a missing extra leaves it null.
     */
    String recordId;

    TextView docNameView;
    TextView buyerIdentView;
    TextView buyerNameView;
    TextView buyerDetailView;
    TextView notesView;

    EditText sellerNameView;
    EditText invoiceNumView;
    EditText creditTermsView;
    EditText dateView;

    private InvoiceGenBinding binding;

    /**
     * Action string shared with DatePickerFragment.onDateSet; the receiver only hears broadcasts
     * whose action matches it exactly.
     */
    private IntentFilter dateFilter = new IntentFilter("pl.garlator.cashsalepos.date_selected");

    private BroadcastReceiver dateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Looks up R.id.date_view again, the same view as dateView. The text comes from the
            // "from" extra, which onDateSet only sets for the "datePickerFrom" tag.
            TextView tvFrom = (TextView) findViewById(R.id.date_view);
            tvFrom.setText(intent.getStringExtra("from"));
        }
    };

    /**
     * The buyer editor is started only when the current operator passes the "manage_editables"
     * check; otherwise nothing happens here.
     */
    public void addBuyer(View view) {
        if (settings.checkOperatorPermission(this, "manage_editables")) {
            Intent intent = new Intent(this, EditBuyerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds an unsaved Invoice from the current form text, a new UUID and timestamp, and totals
     * summed over the sale's transactions; onOptionsItemSelected stores it.
     */
    public Invoice buildInvoice() {
        AppHelper settings = new AppHelper();
        String invoiceId = settings.generateUuid();
        String createdAt = settings.currentTimestamp();
        String sellerName = "" + sellerNameView.getText();
        String buyerIdent = "" + buyerIdentView.getText();
        String buyerName = "" + buyerNameView.getText();
        String buyerDetail = "" + buyerDetailView.getText();
        String invoiceDate = "" + dateView.getText();
        String creditTerms = "" + creditTermsView.getText();
        String notes = "" + notesView.getText();
        String transactionId = recordId;
        String currency = settings.getSetting(this, "currency").setting_value;
        // Document name: the doc-name text with every character other than ASCII letters, digits,
        // dot and hyphen replaced by an underscore, then the text_document_no string, then the
        // invoice number exactly as typed, unsanitized. A doc name "Faktura VAT" becomes
        // "Faktura_VAT".
        String docName = ("" + docNameView.getText()).replaceAll("[^a-zA-Z0-9.-]", "_") + getString(R.string.text_document_no) + invoiceNumView.getText();

        // The same substitution makes the number usable in a file name, so "FV/12 A" becomes
        // "FV_12_A".
        String sanitizedDocName = invoiceNumView.getText().toString().replaceAll("[^a-zA-Z0-9.-]", "_");
        // Built from getTodayDate, then "_INV_", the sanitized number and ".pdf"; for number 12
        // the name ends in "_INV_12.pdf".
        String fileName = settings.getTodayDate() + "_INV_" + sanitizedDocName + ".pdf";
        // Running totals of the discounted amounts; when no transaction matches, all three stay 0
        // and the invoice carries zero sums.
        double withTaxFullSum = 0;
        double taxesFullSum = 0;
        double withoutTaxFullSum = 0;
        // The sale counts whether or not it has been uploaded.
        List<Transaction> filteredList = new ProviderRepository(this).listTransactionsByFilter(recordId, "", "filter_deleted_none", false, false);
        // Kwoty podatków
        for (Transaction transaction : filteredList) {
            // Each transaction adds its discounted gross, tax and net amounts, so two transactions
            // with gross 10.0 and 5.5 give withTaxFullSum 15.5.
            withTaxFullSum = withTaxFullSum + transaction.with_tax_discounted_sum;
            taxesFullSum = taxesFullSum + transaction.taxes_discounted_sum;
            withoutTaxFullSum = withoutTaxFullSum + transaction.without_tax_discounted_sum;
        }
        // The invoice is returned unsaved; onOptionsItemSelected inserts it through
        // ProviderRepository.
        Invoice invoice = new Invoice(invoiceId, docName, sellerName, buyerIdent, buyerName, buyerDetail, invoiceDate, creditTerms, notes, withTaxFullSum, taxesFullSum, withoutTaxFullSum, transactionId, currency, fileName, null, createdAt, "");
        return invoice;
    }

    /**
     * Starts the PDF screen with the regular and receipt texts under "document_body" and
     * "document_body_receipt" and the target file name under "file_name".
     */
    public void openPdfPreview(String printoutRegular, String printoutReceipt, String fileName) {
        Intent intent = new Intent(this, PDFWriterActivity.class);
        intent.putExtra("file_name", fileName);
        intent.putExtra("document_body", printoutRegular);
        intent.putExtra("document_body_receipt", printoutReceipt);
        startActivity(intent);
        // Closing this form means Back from the PDF screen does not return to an invoice that is
        // already stored.
        finish();
    }

    // Check result from activities launched for result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the code selectBuyer uses, is handled; any other result is ignored.
        switch (requestCode) {
            case (1): {
                // Invoice_buyer select
                if (resultCode == RESULT_OK) {
                    // The picker returns its choice through AppState rather than the result
                    // Intent, so data is never read.
                    Buyer recordSelected = session.getSelectedBuyer();
                    // These locals shadow the fields of the same names but are looked up by the
                    // same ids, so the same views receive the buyer text.
                    TextView buyerIdentView = (TextView) findViewById(R.id.buyer_ident_view);
                    TextView buyerNameView = (TextView) findViewById(R.id.buyer_name_view);
                    TextView buyerDetailView = (TextView) findViewById(R.id.buyer_detail_view);
                    buyerIdentView.setText(recordSelected.ident);
                    buyerNameView.setText(recordSelected.name);
                    buyerDetailView.setText(recordSelected.detail);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvoiceGenBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Called before the getSetting reads below that fill in the seller, invoice number and
        // credit terms.
        settings.ensureSettingsLoaded(this);
        docNameView = (TextView) findViewById(R.id.doc_name_view);
        buyerIdentView = (TextView) findViewById(R.id.buyer_ident_view);
        buyerNameView = (TextView) findViewById(R.id.buyer_name_view);
        buyerDetailView = (TextView) findViewById(R.id.buyer_detail_view);
        notesView = (TextView) findViewById(R.id.notes_view);

        sellerNameView = (EditText) findViewById(R.id.seller_name_view);
        invoiceNumView = (EditText) findViewById(R.id.invoice_num_view);
        creditTermsView = (EditText) findViewById(R.id.credit_terms_view);
        dateView = (EditText) findViewById(R.id.date_view);

        sellerNameView.setText(settings.getSetting(this, "company_detail").setting_value);
        // Prefilled from the stored counter. The user may edit it: buildInvoice uses the edited
        // text, while onOptionsItemSelected advances the counter from the stored setting.
        invoiceNumView.setText(settings.getSetting(this, "next_invoice_num").setting_value);
        boolean invoice_credit_terms = settings.getBooleanSetting(this, "invoice_show_credit_terms");
        // When credit terms are turned off, the whole section is hidden and no stored terms are
        // filled in.
        if (invoice_credit_terms) {
            creditTermsView.setText(settings.getSetting(this, "invoice_credit_terms").setting_value);
        } else binding.creditTermsSection.setVisibility(View.GONE);

        recordId = getIntent().getStringExtra("record_id");

        // The grid shows the rows that DbMaintenance loads for a "transaction_review" report built
        // for recordId.
        ReportType repType = new ReportTypeFactory(this).buildReport("transaction_review", recordId, "", "");
        DbMaintenance dbm = new DbMaintenance(this);
        ArrayList<ReportEntry> reportEntries = dbm.getReportEntries(repType);
        GridView grid = findViewById(R.id.report_view);
        grid.setAdapter(new ReportGridAdapter(this, reportEntries, repType));
        // The date starts as today's date and changes only through the picker broadcast.
        dateView.setText(settings.getTodayDate());
        // The picker opens when the field gains focus rather than on a click, so it also opens
        // when focus moves into the field by other means.
        dateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showDatePicker(v);
            }
        });
        // A buyer still selected in the shared session prefills the form; onOptionsItemSelected
        // clears it after generating.
        if (session.getSelectedBuyer() != null) {
            Buyer recordSelected = session.getSelectedBuyer();
            buyerIdentView.setText(recordSelected.ident);
            buyerNameView.setText(recordSelected.name);
            buyerDetailView.setText(recordSelected.detail);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_invoice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_generate) {
            Toast.makeText(this, R.string.status_generating, Toast.LENGTH_SHORT).show();
            setTitle(R.string.status_generating);
            // The invoice is built and stored before the counter moves, so it keeps the number
            // shown in the field.
            Invoice invoice = buildInvoice();
            ProviderRepository repo = new ProviderRepository(this);
            repo.insertInvoice(invoice);

            // If the stored counter does not parse, it falls back to 1 and becomes 2 after the
            // increment below; a stored "7" is saved back as "8".
            int invoice_num = 00;
            try {
                invoice_num = Integer.parseInt(settings.getSetting(this, "next_invoice_num").setting_value);
            } catch (Exception ex) {
                ex.printStackTrace();
                invoice_num = 1;
            }
            invoice_num++;
            settings.saveSetting("next_invoice_num", "" + invoice_num);
            // Builds two texts from the same invoice: the true flag for the one sent as
            // document_body and false for document_body_receipt.
            String printoutRegular = settings.buildPrintoutText(invoice, true, this);
            String printoutReceipt = settings.buildPrintoutText(invoice, false, this);
            openPdfPreview(printoutRegular, printoutReceipt, invoice.file_name);
            // Clears the session buyer so the next invoice form does not start with it.
            session.setSelectedBuyer(null);
            return true;
        }

        // Settings open only after the "enter_settings" check passes, but the item counts as
        // handled either way.
        if (id == R.id.action_settings) {
            if ( settings.checkOperatorPermission(this, "enter_settings")){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);}
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the
        // activity is in the foreground; a date broadcast while paused is not applied.
        unregisterReceiver(dateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 the registration takes an extra flags argument; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dateReceiver, dateFilter, 2);
        } else {
            registerReceiver(dateReceiver, dateFilter);
        }
    }

    /**
     * Request code 1 ties this launch to the case handled in onActivityResult.
     */
    public void selectBuyer(View view) {
        Intent intent = new Intent(this, SelectAssignBuyerActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * The tag "datePickerFrom" is what onDateSet checks before putting the date under the "from"
     * extra.
     */
    public void showDatePicker(View view) {
        AppHelper settings = new AppHelper();
        settings.fadeIn(view);
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePickerFrom");
    }

    /**
     * A static nested dialog that reports the chosen date through a broadcast instead of holding a
     * reference to the activity.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months start at 0, so onDateSet adds 1 before formatting.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The date is sent only when the picker's view is shown.
            if (view.isShown()) {
                String name = this.getTag();
                AppHelper gravity = new AppHelper();
                // Builds year-month-day text joined by hyphens; month index 0 becomes "1" before
                // it goes through padTwoDigits, as does the day.
                String d_text = "" + year + "-" + gravity.padTwoDigits("" + (month + 1)) + "-" + gravity.padTwoDigits("" + day);
                Intent date = new Intent();

                if (name.equals("datePickerFrom")) {
                    date.putExtra("from", d_text);
                }
                date.setAction("pl.garlator.cashsalepos.date_selected");
                // Sent through the picker view's context with the action that dateFilter matches.
                view.getContext().sendBroadcast(date);
            }
        }
    }
}
