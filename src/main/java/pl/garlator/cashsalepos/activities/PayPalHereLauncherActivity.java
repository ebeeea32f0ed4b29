/*
 * Hands a sale to an external payment app and reports the outcome back to the screen that started
 * this one. onCreate builds an invoice from the trans_id and tps_json extras, adding one item per
 * product line, and then calls retry. retry opens the app through a paypalhere URI whose return
 * address points back here. The app's answer arrives as a new intent in onNewIntent. handleIntent
 * then finishes with RESULT_OK when the returned Type is usable, and otherwise finishes without
 * setting a result.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppLog;

import java.text.MessageFormat;
import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.InvoicePaypal;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;

public class PayPalHereLauncherActivity extends Activity {

    Intent launchIntent;
    String transId;
    String tpsJson;
    Context context;
    ArrayList<TorraRa> transProducts = null;
    ArrayList<Tax> taxes = null;
    private InvoicePaypal invoice;

    /**
     * Only the handleResponse host is acted on; an intent with no data or with another host leaves
     * the screen open. A Type that is missing, empty or "unknown" in any letter case counts as
     * failure.
     */
    private void handleIntent(Intent intent) {

        Uri d = intent.getData();

        if (d == null) {
            return;
        }

        String responseHost = d.getHost();

        if ("handleResponse".equals(responseHost)) {
            AppLog.log("RESPONSE_HOST", responseHost);
            String responseType = d.getQueryParameter("Type");
            if (responseType != null && responseType.length() > 0 && !"unknown".equalsIgnoreCase(responseType)) {
                setOK(new View(this));
            } else {
                setFailed(new View(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, launchIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_pm_settle);
        AppHelper dataHelper = new AppHelper();
        Gson gson = new Gson();

        context = this;
        dataHelper.ensureSettingsLoaded(this);

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setVisibility(View.GONE);

        launchIntent = getIntent();

        transId = launchIntent.getStringExtra("trans_id");
        tpsJson = launchIntent.getStringExtra("tps_json");

        // A missing extra or a JSON null yields null here, and the activity then finishes at once
        // with no result set.
        transProducts = gson.fromJson(tpsJson, new TypeToken<ArrayList<TorraRa>>() {
        }.getType());

        invoice = new InvoicePaypal();

        String currency = dataHelper.getSetting(this, "currency").setting_value;
        String number = transId;
        String terms = dataHelper.getSetting(this, "invoice_credit_terms").setting_value;

        invoice.setCurrencyCode(currency);
        invoice.setDiscountPercentage("0");
        invoice.setPaymentTerms(terms);
        invoice.setNumber(number);
        invoice.setPayerEmail("");
        invoice.setMerchantEmail("");

        if (transProducts != null) {


            for (TorraRa tp : transProducts) {

                ProviderRepository dataHelper2 = new ProviderRepository(this);
                // Taxes are looked up for each line from tp.taxes, with a new repository created
                // each time.
                ArrayList<Tax> taxes2 = dataHelper2.listTaxes("", tp.taxes, false);

                double price = 0;
                // The unit price is the net discounted line sum divided by the quantity; for
                // example, 24.00 over 3 gives 8.00. A zero quantity keeps the price at 0.
                if (tp.qty != 0) {
                    price = tp.CP_WithoutTaxDiscountedSum / tp.qty;
                }

                double taxation = 0;
                // Rates are added, not compounded: 5 and 18 give 23.0, which is passed on as the
                // string "23.0".
                for (Tax tax : taxes2) {
                    taxation += tax.tax_percent;
                }

                invoice.addItemWithName(tp.prod_name, "", "" + taxation, price, "Tax", tp.qty);
            }


            // Opens the payment app straight away once every line is on the invoice.
            retry(new View(this));
        }
        else{finish();}

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public void retry(View view) {

        // Encoded as a whole so the return template, with its braces and ampersands, stays one
        // query value inside the outer URI.
        String PAYPALHERE_RESPONSE_URI = Uri.encode("pphsample://handleResponse/?Type={Type}&InvoiceId={InvoiceId}&Tip={Tip}&Email={Email}&TxId={TxId}&GrandTotal={GrandTotal}");
        String PAYPALHERE_ACCEPTED_CARDS = Uri.encode("cash,card,paypal");

        String PAYPALHERE_INVOICE = InvoicePaypal.Converter.serializeToUrlEncodedJSonString(invoice);

        String myPayPalHereURI = MessageFormat.format("paypalhere://takePayment/v2?accepted={0}&returnUrl={1}&invoice={2}&step=choosePayment",
                PAYPALHERE_ACCEPTED_CARDS, PAYPALHERE_RESPONSE_URI, PAYPALHERE_INVOICE);

        AppLog.log("launchPayPalHere", PAYPALHERE_INVOICE);

        Intent paypalHereIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myPayPalHereURI));

        // With no app able to handle the URI, the dialog offers the store page instead; in both
        // branches the activity stays open.
        if (getPackageManager().resolveActivity(paypalHereIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_paypal_here_not_found)
                    .setMessage(R.string.dialog_message_install);

            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.paypal.here")));
                            } catch (ActivityNotFoundException anfe) {
                                AppHelper dataHelper = new AppHelper();
                                dataHelper.showMessage(context, "Google Play not available. Please install PayPal Here application.");
                            }
                            dialog.dismiss();
                        }
                    }
            );

            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }
            );

            builder.show();

        } else {
            startActivity(paypalHereIntent);
        }

    }

    public void setOK(View view) {

        setResult(RESULT_OK, launchIntent);
        finish();
    }

    /**
     * setResult is not called, so the caller gets the default RESULT_CANCELED.
     */
    public void setFailed(View view) {
        finish();
    }


}
