/*
 * Takes a payment action from the "pma" JSON extra and runs a SumUp card payment in two steps.
 * onCreate shows the module name and opens SumUp login with request code 1. When login returns
 * data, a checkout for the action's rounded value starts with request code 2. The checkout's
 * result code, message and transaction info are copied into the launching intent with the action
 * JSON and returned as RESULT_OK, so the caller must read "smp-result-code" to learn the outcome.
 * setFailed returns RESULT_CANCELED with the result set to "Failed".
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sumup.merchant.reader.api.SumUpAPI;
import com.sumup.merchant.reader.api.SumUpLogin;
import com.sumup.merchant.reader.api.SumUpPayment;
import com.sumup.merchant.reader.api.SumUpState;
import com.sumup.merchant.reader.models.TransactionInfo;

import app.util.AppHelper;
import app.util.AppLog;

import java.math.BigDecimal;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModuleAction;

public class SumUpLoginActivity extends AppCompatActivity{

    Intent resultIntent;
    TextView titleView;
    PaymentModuleAction paymentAction;
    Context context;
    String pmaJson="";
    String transactionId="";
    AppHelper appUtils = new AppHelper();

    public void startLogin() {
        // SumUp state is initialised with this activity before the login screen is opened.
        SumUpState.init(this);
        String SUMUP_AFFILIATE_KEY = "YOUR_SUMUP_AFFILIATE_KEY";
        SumUpLogin sumupLogin = SumUpLogin.builder(SUMUP_AFFILIATE_KEY).build();
        // Request code 1 sends the login result into the first branch of onActivityResult.
        SumUpAPI.openLoginActivity(this, sumupLogin, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.log("SumUpLogAct", "ReqC: "+requestCode
                    +" ResCode: "+resultCode+" DataNull? "+(data==null));
        // Checkout starts whenever login returns data, whatever the resultCode is.
        if (requestCode == 1 && data != null) {
            //Login. Proces. Wykonaj dalej
            double amount = 0;
            // If reading the value throws, amount stays 0, and a zero amount fails the action
            // instead of starting a checkout.
            try {
                amount = paymentAction.value;
            } catch (Exception e) {
            }
            if (amount != 0) {
                TextView valueView = (TextView) this.findViewById(R.id.value_view);

                // The setting must match a Currency constant name exactly; any other text keeps
                // the EUR default.
                String currencyName = new AppHelper().getSetting(this, "sumup_currency").setting_value;
                SumUpPayment.Currency currency = SumUpPayment.Currency.EUR;
                for(SumUpPayment.Currency curr : SumUpPayment.Currency.values()){
                   if(currencyName.equals(curr.name())){
                       currency = curr;
                   }
                }
                AppLog.log("test3",currency.getIsoCode());

                // The rounded value is stored back on the action, so the amount charged is also
                // the one serialised to the caller.
                paymentAction.value = AppHelper.roundHalfUp(paymentAction.value, 2);
                SumUpPayment payment = SumUpPayment.builder()

                        .total(BigDecimal.valueOf(paymentAction.value))
                        .currency(currency)

                        // (optional) add details
                        .foreignTransactionId(paymentAction.pma_id)    // unique id
                        .build();

                // Request code 2 routes the checkout result to the second branch below.
                SumUpAPI.checkout(this, payment, 2);
            }else{
                setFailed(null);
            }
        } else if (requestCode == 2 && data != null) {
            Bundle extra = data.getExtras();

            // If the extras are missing or a read throws, the code stays 2, the message stays
            // empty and the transaction info stays null.
            int resultCode2 = 2;
            try {
                resultCode2 = extra.getInt("smp-result-code");
            }catch (Exception e){
                e.printStackTrace();
            }

            String message2 = "";
            try {
                // Prefixing with "" turns a null message into the text "null" instead of a null
                // extra.
                message2 = "" + extra.getString("smp-message", "");
            }catch (Exception e){
                e.printStackTrace();
            }

            TransactionInfo info2 = null;
            try {
                info2 = extra.getParcelable("tx-info");
            }catch (Exception e){
                e.printStackTrace();
            }
            Gson gson = new Gson();

            String action_JSON = gson.toJson(paymentAction);
            resultIntent.putExtra("pma", action_JSON);

            resultIntent.putExtra("smp-result-code", resultCode2);
            resultIntent.putExtra("smp-message", message2);
            resultIntent.putExtra("tx-info", info2);

            // RESULT_OK is sent for every checkout return that has data; the action's result field
            // is not changed here.
            setResult(RESULT_OK, resultIntent);
            finish();
        }else{
            // Other request codes, or a null data intent, only mark the action as failed; nothing
            // is returned and the activity stays open.
            paymentAction.result = "Failed";
        }
    }

    @Override
    public void onBackPressed() {
        // The failed action and RESULT_CANCELED are set before the default back handling runs.
        setFailed(new View(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_pm_settle);

            AppLog.log("SumUpLoginActivity", "onCreate: ");

        resultIntent = getIntent();
        pmaJson = resultIntent.getStringExtra("pma");
        transactionId = resultIntent.getStringExtra("trans_id");
        paymentAction = new Gson().fromJson(pmaJson, PaymentModuleAction.class);
        context = this;

        titleView = (TextView)findViewById(R.id.view_title);
        // The title shows the module_name taken from the passed action.
        titleView.setText(paymentAction.module_name);

        // Login starts as soon as the activity is created, with no user input.
        startLogin();
    }

    public void setFailed(View view){

        paymentAction.result = "Failed";

        Gson gson = new Gson();
        String action_JSON = gson.toJson(paymentAction);
        resultIntent.putExtra("pma", action_JSON);
        setResult(RESULT_CANCELED, resultIntent);
        AppLog.log("TAG2", "RESULT_CANCELED pma extra_info: "+paymentAction.extra_info);
        finish();
    }

    public void setOK(View view){

        paymentAction.result = "OK";

        Gson gson = new Gson();
        String action_JSON = gson.toJson(paymentAction);
        resultIntent.putExtra("pma", action_JSON);

        setResult(RESULT_OK, resultIntent);
        AppLog.log("TAG2", "RESULT_OK pma extra_info: "+paymentAction.extra_info);
        finish();
    }

    /**
     * Retry starts again from login, not from checkout.
     */
    public void retry(View view){
        startLogin();
    }
}
