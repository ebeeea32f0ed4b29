/*
 * Runs the last screen of a sale, after payment. onCreate shows totals and then calls
 * loadPaymentActions, which builds one action per payment module named on the payments, merges
 * actions by module and starts PMProcessActivity for each. onActivityResult stores each returned
 * action and sets saved only when every action reports "OK". When no modules apply, or once all
 * succeed, finalizeTransaction saves the sale, prints, opens the drawer, broadcasts the result and
 * resets the shared AppState. After that the screen offers reprint, PDF, invoice and undo.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import ui.binding.FinalizeSummaryBinding;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.InitialDataFactory;
import app.util.AppLog;
import app.core.TransactionSaver;
import device.CashDrawer;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PaymentModule;
import pl.garlator.cashsalepos.models.PaymentModuleAction;
import pl.garlator.cashsalepos.models.PrintingItem;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

public class FinalizingActivity extends AppCompatActivity
{
    private FinalizeSummaryBinding binding;

    AppState session = AppState.getInstance();
    AppHelper helper = new AppHelper();

    Button doneButton, undoButton;

    LinearLayout printingLayout, invoicingLayout, infoLayout;
    ProgressBar progressBar;
    TextView paymentModuleLabel;
    Context pContext;
    boolean ready;
    /**
     * Starts empty; loadPaymentActions fills it, then mergePMA and onActivityResult replace it
     * with new lists.
     */
    ArrayList<PaymentModuleAction> pmAction_array = new ArrayList<>();
    /**
     * True when there are no module actions, or after onActivityResult finds every action's result
     * is "OK"; while ready is false, it triggers finalizeTransaction.
     */
    boolean saved = false;

    private IntentFilter rrFilter = new IntentFilter("pl.example.cashsalepos.action_result");

    String recordId = null;
    String transactionId =null;
    Transaction transInProcess = null;
    ArrayList<TorraRa> transProducts = null;
    ArrayList<PrintingItem> liPI = null;
    String text_summary = null, text_invoice=null;

    TextView resultView, cashView, sumView, taxView;
    TextView withoutTaxView;
// merge payment actions from different payments that have the same payment module
    public ArrayList<PaymentModuleAction> mergePMA(ArrayList<PaymentModuleAction> pmArray) {
        ArrayList<PaymentModuleAction> result = new ArrayList<>();
        for (PaymentModuleAction pma: pmArray){
            if (result.isEmpty()) result.add(pma); else {
                boolean added = false;
                for (PaymentModuleAction r: result) if (r.module_id.equals(pma.module_id)) { added = true; r.value += pma.value;}
                if (!added) result.add(pma);
            }
        }
        return result;
    }

    /**
     * Rebuilds the module list each time it is called, so both the first display and every
     * onActivityResult redraw from scratch.
     */
    public void showPaymentModules(ArrayList<PaymentModuleAction> pmas) {
        LinearLayout pmsView = findViewById(R.id.pms_view);
        pmsView.removeAllViews();
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (PaymentModuleAction pma : pmas) {
            View v = inflater.inflate(R.layout.frag_pma, null);
            TextView
                    pmNameView = (TextView)v.findViewById(R.id.pm_name_view),
                    valueView = (TextView)v.findViewById(R.id.value_view),
                    resultView = (TextView)v.findViewById(R.id.result_view),
                    infoView = (TextView)v.findViewById(R.id.info_view);
            Button button = (Button) v.findViewById(R.id.retry_view);

            pmNameView.setText(pma.module_name);
            valueView.setText(""+helper.formatMoney(pma.value));
            resultView.setText(pma.result);
            resultView.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {try {helper.showToast(pContext, pma.result);} catch (Exception e) {e.printStackTrace();}}});
            infoView.setText(pma.extra_info);
            infoView.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {try {helper.showToast(pContext, pma.extra_info);} catch (Exception e) {e.printStackTrace();}}});
            ll.addView(v);
            // Every row starts as a disabled check mark. Any result other than "OK", including the
            // empty string set at creation, turns it into a retry button.
            button.setEnabled(false);
            button.setText("✔"); button.setBackgroundColor(Color.DKGRAY); button.setTextColor(Color.GREEN);
            if (!pma.result.equals("OK")) {
                button.setEnabled(true);
                button.setText(R.string.button_retry); button.setTextColor(Color.WHITE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        new AppHelper().fadeIn(view);
                        // Retry sends the same action, with its pma_id, so the returned result
                        // replaces this row in onActivityResult.
                        startPaymentProcess(pma, transactionId, transInProcess, transProducts);
                    }
                });
            }

        }
        pmsView.addView(ll);
    }

    /**
     * The transaction is saved, and recordId and the receipt data are copied from the session,
     * before sendTransaction. That call replaces the session transaction and clears its lists, so
     * later reads would see an empty sale.
     */
    public void finalizeTransaction() {
        helper.calculateTaxes();
        // ready holds the save result. Once it is true, onResume and loadPaymentActions do not
        // finalize again.
        ready = new TransactionSaver(this).save();
        recordId = session.getTransaction().item_id;
        transInProcess = session.getTransaction().clone();
        liPI = helper.buildReceiptItems(false, FinalizingActivity.this);
        // t3 copies only the fields and lists the receipt text needs, taken from the session
        // before it is reset.
        Transaction t3 = new Transaction();
        t3.trans_id = session.getTransaction().trans_id;
        t3.description = session.getTransaction().description;
        t3.finalized = session.getTransaction().finalized;
        t3.change_L = session.getTransaction().change_L;
        t3.without_tax_discounted_sum_L = session.getTransaction().without_tax_discounted_sum_L;
        t3.with_tax_discounted_sum_L = session.getTransaction().with_tax_discounted_sum_L;
        t3.taxes_discounted_sum_L = session.getTransaction().taxes_discounted_sum_L;
        t3.trans_products = session.getTransProducts();
        t3.trans_taxes = session.getTransTaxes();
        t3.trans_payments = session.getTransPayments();
        text_summary = helper.buildReceiptText(t3, true, false, FinalizingActivity.this, null);
        text_invoice = helper.buildReceiptText(t3, false, false, FinalizingActivity.this, null);
        if (helper.getBooleanSetting(pContext, "print_order")) {printOrder(new View(FinalizingActivity.this));}

        if (helper.getBooleanSetting(pContext, "print_summary")) {
            int no_copies = helper.getIntSetting(pContext, "print_no_copies_summary");
            // Prints the number of copies from print_no_copies_summary. Zero or a negative count
            // prints nothing.
            for (int c=0;c<no_copies;c++) helper.printTextItem(pContext, text_invoice, false, helper.getPrintHeaderBitmap(pContext), "receipt");
        }
        if (helper.getBooleanSetting(pContext, "open_drawer")) {
            // Opens the drawer by sending the decoded print_command_drawer setting to the receipt
            // printer.
            helper.printToPrinter(pContext, helper.decodeSettingValue(pContext, "print_command_drawer"), "receipt");
            CashDrawer.notifyOpened();
        }

        sendTransaction(false);
        printingLayout.setVisibility(View.VISIBLE);
        invoicingLayout.setVisibility(View.VISIBLE);
        doneButton.setText(R.string.button_ok);
        // After finalizing, the done button only closes the screen; the transaction is already
        // sent.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs only while ready is false. It increments the feedback_trigger preference on every such
     * call.
     */
    public void loadPaymentActions() {
        if (!ready) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            int feedback_trigger = sharedPreferences.getInt("feedback_trigger",0) + 1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("feedback_trigger", feedback_trigger);
            editor.apply();
// prepare array actions
            InitialDataFactory idf = new InitialDataFactory(this);
            // Payments with a null paym_modules are skipped, and so are empty ids from the split
            // list. Each module listed on a payment gets an action for that payment's full paid
            // amount.
            for (TransPayment tp : session.getTransPayments())
                if (tp.paym_modules!=null) {
                    String pmids = tp.paym_modules;
                    String[] modules = helper.splitToArray(pmids);
                    for (String module_id : modules)
                        if (!module_id.equals("")) {
                            PaymentModule pM = idf.findPaymentModule(module_id);
                            pmAction_array.add(new PaymentModuleAction(helper.generateUuid(), pM.module_id, pM.module_name, tp.paid, "", ""));
                        }
                }
            transactionId = session.getTransaction().trans_id;
            // With no module actions there is nothing to settle, so saved is set and
            // finalizeTransaction runs just below.
            if (pmAction_array.isEmpty()) {
                saved = true;
                paymentModuleLabel.setVisibility(View.INVISIBLE);
            } else {
// execute each pay module
                pmAction_array = mergePMA(pmAction_array);
                // Here transInProcess is the session's own transaction object, while
                // finalizeTransaction later stores a clone.
                transInProcess = session.getTransaction();
                transProducts = (ArrayList<TorraRa>) session.getTransProducts().clone();
                showPaymentModules(pmAction_array);
                doneButton.setText(R.string.label_cancel);
                printingLayout.setVisibility(View.GONE);
                invoicingLayout.setVisibility(View.GONE);
                paymentModuleLabel.setVisibility(View.VISIBLE);
                // Until every module succeeds, the button acts as cancel. It closes the screen and
                // broadcasts a clear-transaction message whose transaction carries only
                // device_name.
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.fadeIn(view);
                        finish();
                        Transaction t2 = new Transaction();
                        t2.device_name = helper.getPreference(view.getContext(), "device_id");
                        String message_string = new Gson().toJson(t2);
                        new CashBroadcaster(getApplicationContext()).sendClearCurrentTrans(message_string);
                    }
                });
// launch
                for (PaymentModuleAction pA : pmAction_array)
                    startPaymentProcess(pA, transactionId, transInProcess, transProducts);
            }
            helper.fadeIn(infoLayout);
            // Restores full opacity on the info area, which onCreate dimmed to 0.2.
            infoLayout.setAlpha(1f);
            if (saved) {
                undoButton.setVisibility(View.VISIBLE);
                finalizeTransaction();
            }
        }
    }

    /**
     * With discard it broadcasts a clear-transaction message. Otherwise it broadcasts pay-finished
     * with an empty body and publishes a pay_finished event carrying the full transaction. Both
     * cases then reset the payment modules, permissions, printers, price lists, selection and
     * transaction in AppState.
     */
    public void sendTransaction(boolean discard) {
        session.setPaymentModules(new ArrayList<>());
        Gson gs = new Gson(); String message_string;
// device name
        session.getTransaction().device_name = helper.getPreference(pContext, "device_id");
        // device_id is written onto the transaction first, so the serialized message includes it.
        Message ms = new Message(this, gs.toJson(session.getTransaction()));
        message_string = gs.toJson(ms);
        if (discard) new CashBroadcaster(this).sendClearCurrentTrans(message_string); else {
            new CashBroadcaster(this).sendPayFinished("");
            helper.publishEvent(this, "pay_finished", message_string);
        }
        session.setUserPermissions(new ArrayList<>());
        session.setPrinters(new ArrayList<>());
        session.setTransaction(new Transaction());
        session.setPriceLists(new ArrayList<>());
        session.setSelectedItem(null);
    }

    public void genPdfSummary(View view) {
        resultView.setText(R.string.status_generating);
        Intent intent = new Intent(FinalizingActivity.this, PDFWriterActivity.class);
        intent.putExtra("file_name", "Summary_" + transactionId + ".pdf");
        intent.putExtra("document_body", text_summary);
        intent.putExtra("document_body_receipt", text_invoice);
        FinalizingActivity.this.startActivity(intent);
        final Handler handler = new Handler();
        // Clears the generating status one second later, after the PDF activity has been started.
        handler.postDelayed(new Runnable() {@Override public void run() {resultView.setText(" ");}}, 1000);
    }

    public void generateInvoice(View view) {
        Intent intent = new Intent(FinalizingActivity.this, InvoiceGenActivity.class);
        // recordId is set only by finalizeTransaction, so this passes null before the sale is
        // saved.
        intent.putExtra("record_id", recordId);
        FinalizingActivity.this.startActivity(intent);
    }

    public void bindViews() {
        resultView = (TextView) findViewById(R.id.printing_result_view);
        cashView = (TextView) findViewById(R.id.change_view);
        sumView = (TextView) findViewById(R.id.sum_view);
        taxView = (TextView) findViewById(R.id.tax_view);
        withoutTaxView = (TextView) findViewById(R.id.without_tax_view);
        doneButton = (Button) findViewById(R.id.confirm_view);
        undoButton = (Button) findViewById(R.id.undo_view);
        printingLayout = (LinearLayout) findViewById(R.id.printing_view);
        invoicingLayout = (LinearLayout) findViewById(R.id.invoicing_view);
        paymentModuleLabel = (TextView) findViewById(R.id.pm_label_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        infoLayout = (LinearLayout) findViewById(R.id.info_ll);
    }

    public void startPaymentProcess(PaymentModuleAction paA, String transId, Transaction transactionInProcess, ArrayList<TorraRa> transactionProducts) {
        Intent intent = new Intent(FinalizingActivity.this, PMProcessActivity.class);
        Gson gs = new Gson();
        intent.putExtra("pma", gs.toJson(paA));
        intent.putExtra("trans_id", transId);
        intent.putExtra("ti_json", gs.toJson(transactionInProcess));
        intent.putExtra("tps_json", gs.toJson(transactionProducts));
        intent.putExtra("action", "settle");
        // Request code 2 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 2);
    }

    /**
     * Recalculates the transaction first, then shows its precomputed display strings, such as the
     * sum and change. Local views shadow the fields bound in bindViews.
     */
    void showTotals() {
        Transaction ta = session.getTransaction();
        helper.recalculateTransaction();
        TextView sumView = (TextView) findViewById(R.id.sum_view);
        TextView taxView = (TextView) findViewById(R.id.tax_view);
        TextView withoutTaxView = (TextView) findViewById(R.id.without_tax_view);
        TextView cashView = (TextView) findViewById(R.id.change_view);
        sumView.setText(ta.with_tax_discounted_sum_L);
        taxView.setText(ta.taxes_discounted_sum_L);
        withoutTaxView.setText(ta.without_tax_discounted_sum_L);
        cashView.setText(ta.change_L);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AppLog.log("FinAct_resRec", requestCode + " Res Code " + resultCode + " Data is null: " + (data==null));
        // Results with other request codes, or with no data, are ignored. The returned action
        // replaces the stored one with the same pma_id. saved stays true only if every entry,
        // changed or not, reports "OK". Android calls this before onResume, which then finalizes
        // if saved is set.
        if (requestCode==2 && data!=null) {
            String pmaJson = data.getStringExtra("pma");
            PaymentModuleAction pma = new Gson().fromJson(pmaJson, PaymentModuleAction.class);
            ArrayList<PaymentModuleAction> pmAction_a2 = new ArrayList<>();
            saved = true;
            for (PaymentModuleAction pa: pmAction_array) {
                PaymentModuleAction pa1 = pa;
                if (pa.pma_id.equals(pma.pma_id)) {pa1 = pma;}
                pmAction_a2.add(pa1);
                if (!pa1.result.equals("OK")) saved=false;
            }
            pmAction_array = pmAction_a2;
            showPaymentModules(pmAction_a2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = FinalizeSummaryBinding.inflate( getLayoutInflater() );
        setContentView(binding.getRoot());
        // Touching outside the dialog does not close it; combined with the disabled back button,
        // the screen can only be left through its buttons.
        setFinishOnTouchOutside(false);
        AppLog.log("FinalizingActivity","onCreate 0");
        // An empty cart ends the activity before any views are bound.
        if (session.getTransProducts().isEmpty()) {finish(); return;}
        helper.ensureSettingsLoaded(this);
        pContext = this;

        bindViews();

        undoButton.setVisibility(View.GONE);
        infoLayout.setAlpha(0.2f);

        // finalized is stamped before showTotals and before the receipt text is built.
        session.getTransaction().finalized = helper.currentTimestamp();
        showTotals();
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Payment actions load 100 ms later on the main thread, after the totals are on
                // screen.
                loadPaymentActions();
            }
        }, 100);
        AppLog.log("FinalizingActivity","onCreate 9");
    }

    @Override public void onPause() {
        // Exceptions are swallowed, so unregistering a receiver that was never registered does
        // nothing.
        try {this.unregisterReceiver(resultReceiver);} catch (Exception e) {}
        super.onPause(); }
    @Override public void onResume(){
        super.onResume();
        AppLog.log("FinalizingActivity","onResume 0");
        // On API 33 and later the exported flag is passed explicitly; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {this.registerReceiver(resultReceiver,rrFilter, Context.RECEIVER_EXPORTED);}
        else
            {this.registerReceiver(resultReceiver,rrFilter);}
        // Covers returning from PMProcessActivity: once all modules are OK, the sale is finalized
        // here.
        if (!ready && saved) {
            undoButton.setVisibility(View.VISIBLE);
            finalizeTransaction();
        }
        AppLog.log("FinalizingActivity","onResume 9");
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Shows the response content and detail from the broadcast; a missing extra appears as
            // the text "null".
            resultView.setText(intent.getStringExtra("response_content")+"\n"+intent.getStringExtra("response_detail"));
        }
    };

    public void printFinalizedSummary(View view) {
        // Reprints only when the operator has the print_check permission.
        if(helper.checkOperatorPermission(this, "print_check"))
        helper.printTextItem(this,text_invoice, false, helper.getPrintHeaderBitmap(view.getContext()), "receipt");
    }
    /**
     * Deletes the saved record by recordId, then broadcasts a clear message through
     * sendTransaction(true) instead of pay-finished.
     */
    public void undoTrans(View view) {
        helper.fadeIn(view);
        new TransactionSaver(this).discardTransaction(recordId);
        Toast.makeText(FinalizingActivity.this, R.string.message_undo, Toast.LENGTH_SHORT).show();
        sendTransaction(true);
        finish();
    }
    @Override
    public void onBackPressed() {
// not allowed to press back button
    }
    public void printOrder(View view) {
        // Prints the order items captured in finalizeTransaction as a bitmap to the order printer.
        helper.printBitmap(this, null, liPI, "order");
    }

}
