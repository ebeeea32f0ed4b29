/*
 * Runs one payment through the MOLPay SDK activity for a payment action that arrives as JSON in
 * the "pma" extra, then returns that action to the caller with its result filled in. onCreate
 * parses the action and transaction ID, then either starts the payment right away, when the
 * "molpaySetupComplete" preference is set, or shows a dialog that fails the action and opens the
 * payment module editor. startPayment builds the details map from the amount, the secure variables
 * stored in preferences and the stored currency and country settings. onActivityResult maps the
 * returned status to setOK or setFailed, and both write the serialized action back into the
 * launching intent and finish.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppHelper;
import app.util.AppLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModuleAction;

public class MolActivity extends AppCompatActivity {
    Intent intent;
    String pmaExtra = "";
    String transId = "";
    PaymentModuleAction action;
    AppHelper settings = new AppHelper();
    Context context;

    /**
     * The secure variables are copied in before the fixed keys, so a fixed key such as
     * "mp_order_ID" or "mp_currency" overrides any entry of the same name from the stored JSON.
     */
    public void startPayment(){
        Map<String, Object> paymentDetails= new HashMap<String, Object>();
        //string parameters
        paymentDetails.put("mp_amount", "" + action.value);
        String secVars = PreferenceManager.getDefaultSharedPreferences(this).getString("molpaySecureVars", "");
        Map<String,Object> myMap = new HashMap<String, Object>();
        Gson gson = new Gson();
        // Parsing into the raw HashMap class keeps every JSON member, whatever its type, and the
        // loop below copies each one into the payment details.
        myMap = gson.fromJson(secVars, myMap.getClass());
        for (String k: myMap.keySet()) {
            paymentDetails.put(k,myMap.get(k));
            // Only the key is logged, and the value is replaced by asterisks, so the secure values
            // stay out of the log.
            AppLog.debug(k, "***");
        }

        paymentDetails.put("mp_order_ID", transId);
        String country = "MY";
        // The country comes from the "molpay" setting, which holds a JSON object with a "Country"
        // member. If the setting or its JSON fails with an exception, the country falls back to
        // "MY".
        try {
            Gson gs = new Gson();
            String botData = settings.getSetting(context, "molpay").setting_value;
            Type typeMap = new TypeToken<Map<String,String>>(){}.getType();
            Map<String,String> map = gs.fromJson(botData, typeMap);
            country = map.get("Country");
        } catch (Exception e){e.printStackTrace();country="MY";}

        paymentDetails.put("mp_currency", settings.getSetting(context,"currency").setting_value);
        paymentDetails.put("mp_country", country);
        paymentDetails.put("mp_channel", "multi");
        paymentDetails.put("mp_bill_description", transId);
        paymentDetails.put("mp_bill_name", "TransID " + transId);
        paymentDetails.put("mp_bill_email", "email@domain.com");
        paymentDetails.put("mp_bill_mobile", "+1234567");
        paymentDetails.put("mp_channel_editing", true);
        paymentDetails.put("mp_editing_enabled", true);
        paymentDetails.put("mp_is_escrow", "");
        paymentDetails.put("mp_preferred_token", "");
        paymentDetails.put("mp_tcctype", "");
        paymentDetails.put("mp_is_recurring", false);

        //boolean parameters
        paymentDetails.put("mp_sandbox_mode", false);
        paymentDetails.put("mp_express_mode", false);

        //Launch the built-in activity with paymentDetails as parameter
        Intent in = new Intent(this, com.molpay.molpayxdk.MOLPayActivity.class);
        // HashMap is Serializable, and the cast picks the Serializable overload of putExtra.
        in.putExtra("paymentDetails", (java.io.Serializable) paymentDetails);
        // The request code 9999 must match the check in onActivityResult, or the SDK's answer is
        // ignored.
        startActivityForResult(in, 9999);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only RESULT_OK is handled. With any other result code nothing is set and the activity
        // stays open, where retry can start the payment again.
        if (requestCode==9999) {
            if (resultCode == RESULT_OK) {
                AppLog.debug("MOLPAY", "MOLPay result RESULT_OK= " + resultIntent.getStringExtra("transactionResult"));

                String resultTransaction = resultIntent.getStringExtra("transactionResult");
                JSONObject json = null;
                try {
                    json = new JSONObject(resultTransaction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String status="";
                try {
                    // A missing "status_code" leaves status as "", which is handled on the failure
                    // path.
                    status = json.getString("status_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String error="";
                try {
                    error = json.getString("Error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppLog.debug("TAG","Status: "+status);
                // "00" is the only status treated as success. Every other status records the
                // status and error text joined with nothing between them, so status "22" with
                // error "" gives "22".
                if (status.equals("00"))
                    {
                    action.extra_info = "OK";
                    // setOK and setFailed take a View parameter, so a throwaway View is passed
                    // here.
                    setOK(new View(this));
                    }
                else if (status.equals(""))
                    {
                    action.extra_info = status+""+error;
                    setFailed(new View(this));
                    }
                else
                    {
                    action.extra_info = status+""+error;
                    setFailed(new View(this));
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setFailed already sets RESULT_CANCELED and calls finish, so pressing back always returns
        // a "Failed" action.
        setFailed(new View(this));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mol);
        AppLog.debug("MolActivity","onCreate: ");
        intent = getIntent();
        pmaExtra = intent.getStringExtra("pma");
        transId = intent.getStringExtra("trans_id");
        // The same intent object is reused later as the result intent, so the caller gets its own
        // extras back with "pma" replaced.
        action = new Gson().fromJson(pmaExtra, PaymentModuleAction.class);
        context = this;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("molpaySetupComplete",false)) {
                startPayment();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(R.string.dialog_title_confirmation);
                alertDialog.setMessage(R.string.dialog_molpay);
                alertDialog.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The action is failed before the editor opens, so the caller gets a
                        // "Failed" result while the user sets up the "molpay" module.
                        setFailed(new View(context));
                        Intent intent = new Intent(context, EditPaymModuleActivity.class);
                        intent.putExtra("paym_module_id", "molpay");
                        context.startActivity(intent);
                    }
                });
                // The dialog can't be dismissed, so Continue is the only way out of it.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

    }

    /**
     * extra_info keeps whatever was set before the call, such as the status and error text from
     * onActivityResult.
     */
    public void setFailed(View v) {
        action.result = "Failed";
        String responseJson = new Gson().toJson(action);
        intent.putExtra("pma", responseJson);
        setResult(RESULT_CANCELED, intent);
        AppLog.debug("TAG2","RESULT_CANCELED pma extra_info: "+action.extra_info);
        finish();
    }

    public void setOK(View v) {
        action.result = "OK";
        String responseJson = new Gson().toJson(action);
        intent.putExtra("pma", responseJson);
        setResult(RESULT_OK, intent);
        AppLog.debug("TAG2","RESULT_OK pma extra_info: "+action.extra_info);
        finish();
    }

    /**
     * Reruns startPayment with the same action and transaction ID, which builds and launches a
     * fresh payment request.
     */
    public void retry(View v) {
        startPayment();
    }
}
