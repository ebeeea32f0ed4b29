/*
 * Takes a payment action passed as JSON in the "pma" extra and charges it through the Square Point
 * of Sale app, or first sends the user to the payment module settings when the saved
 * "squareSetupComplete" flag is false. The charge result comes back through onActivityResult under
 * request code 1: success marks the action OK, and errors are shown in dialogs that leave the
 * activity open. setOK and setFailed write the action back into the launching intent with result
 * "OK" or "Failed", set the matching result code and finish, so the caller reads the updated "pma"
 * extra. onCreate must fill paymentAction and resultIntent before any other method runs.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import square.SquareChargeRequest;
import square.SquareClient;
import square.SquareCurrency;
import square.SquareSdk;

import com.google.gson.Gson;

import app.util.AppHelper;
import app.util.AppLog;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModuleAction;

public class SquareActivity extends AppCompatActivity {

    private SquareClient squareClient;

    Intent resultIntent;
    PaymentModuleAction paymentAction;
    Context context;
    String pmaJson="";
    AppHelper settingsHelper = new AppHelper();

    public void startSquarePayment() {
        // The amount is normalised to the configured number of decimals and stored back, so the
        // JSON that setOK or setFailed later return carries this value, not the raw one.
        paymentAction.value = settingsHelper.formatWithConfiguredDecimals(paymentAction.value);
        // The charge amount is sent in cents, e.g. 19.99 becomes 1999.
        // Round to whole cents so values like 19.99 are not truncated to 1998
        int val = (int) Math.round(paymentAction.value * 100);

        // The setting must match an enum constant name exactly, case included: "USD" selects USD,
        // while "usd" or any unknown text leaves the EUR default.
        String currencyName = settingsHelper.getSetting(this, "square_currency").setting_value;
        SquareCurrency currency = SquareCurrency.EUR;
        for(SquareCurrency curr : SquareCurrency.values()){
            if(currencyName.equals(curr.name())){
                currency = curr;
            }
        }

        // Only the amount in cents and the currency are set on the request.
        SquareChargeRequest request = new SquareChargeRequest.Builder(val, currency)
                .build();
        AppLog.print("Val: "+val);
        // If building or launching the charge intent throws, the fallbacks run in order: an error
        // dialog, the SDK's store listing, a market URI and finally a web URL.
        try {
            Intent intent = squareClient.createChargeIntent(request);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog("Error", "Square Point of Sale is not installed", null);
            try {
                squareClient.openPointOfSalePlayStoreListing();
            } catch (Exception e3) {
                settingsHelper.showToast(this, "Error");
                e3.printStackTrace();
                try {
                    // This runs only when the SDK's own store-listing call has also thrown.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.squareup")));
                } catch (ActivityNotFoundException anfe) {
                    new AppHelper().showToast(context, "Google Play not available. Please install Square application.");
                    // When no app handles the market scheme, the same store page is opened as a
                    // web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.squareup")));
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the startActivityForResult call in startSquarePayment.
        if (requestCode == 1) {
            if (data == null) {
                // Handle because data will be null if Square Point of Sale is uninstalled or crashes
                // while processing the request.
                showDialog("Error", "Square Point of Sale was uninstalled or crashed", null);
                return;
            }

            if (resultCode == RESULT_OK) {
                // Handle success using helper method to extract response data.
                String successMessage = "Client transaction id: " + squareClient.parseChargeSuccess(data).clientTransactionId;
                AppLog.log("SquareActivity", "Success! " + successMessage);
                settingsHelper.showToast(getApplicationContext(), successMessage);
                // setOK returns RESULT_OK to the caller and finishes this activity.
                setOK(null);
            } else {
                // Handle errors using helper method to extract error response data.
                SquareChargeRequest.ChargeError e =  squareClient.parseChargeError(data);

                // The activity stays open here, and OK only brings Point of Sale to the front so
                // the user can finish the transaction already running there.
                if (e.code == SquareChargeRequest.ErrorCode.TRANSACTION_ALREADY_IN_PROGRESS) {
                    showDialog("A transaction is already in progress",
                            "Please complete the current transaction in Point of Sale.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    squareClient.launchPointOfSale();
                                }
                            });
                } else {
                    // Handle other errors.
                    showDialog("Error: " + e.code, e.message, null);
                }
            }
        }
    }

    /**
     * With a null listener the OK button just dismisses the dialog; each message is also logged
     * with its title.
     */
    private void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AppLog.log("SquareActivity", title+" "+message);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }


    @Override
    public void onBackPressed() {
        // setFailed sets RESULT_CANCELED with the "Failed" action before the default back handling
        // runs.
        setFailed(new View(this));
        super.onBackPressed();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_square);

        AppLog.log("SquareActivity", "onCreate: ");

        // The launching intent is reused as the result intent, so its original extras go back to
        // the caller along with the updated "pma".
        resultIntent = getIntent();
        pmaJson = resultIntent.getStringExtra("pma");
        paymentAction = new Gson().fromJson(pmaJson, PaymentModuleAction.class);
        context = this;

        // The flag defaults to false, so until it is saved as true every payment goes to the setup
        // dialog instead of Square.
        boolean setupDone= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("squareSetupComplete", false);

        if(setupDone) {
            // squareClient is created only on this branch, and startSquarePayment,
            // onActivityResult and retry all use it.
            squareClient = SquareSdk.createClient(this, "YOUR_SQUARE_APPLICATION_ID");
            startSquarePayment();
        }else{
            AlertDialog.Builder  builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_confirmation);
            builder.setMessage(R.string.dialog_square);
            // Continue first cancels this payment back to the caller, then opens
            // EditPaymModuleActivity for the module id "square".
            builder.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setFailed(new View(context));
                    Intent intent = new Intent(context, EditPaymModuleActivity.class);
                    intent.putExtra("paym_module_id", "square");
                    context.startActivity(intent);
                }
            });
            // The dialog cannot be dismissed by tapping outside it or by Back, so Continue is the
            // only way out of it.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * The View parameter lets a layout click handler call this method; code callers pass null or a
     * new View.
     */
    public void setFailed(View view){

        paymentAction.result = "Failed";
        Gson gson = new Gson();
        String action_JSON = gson.toJson(paymentAction);
        resultIntent.putExtra("pma", action_JSON);
        setResult(RESULT_CANCELED, resultIntent);
        AppLog.log("TAG2", "RESULT_CANCELED pma extra_info: "+paymentAction.extra_info);
        this.finish();
    }

    public void setOK(View view){

        paymentAction.result = "OK";
        Gson gson = new Gson();
        String action_JSON = gson.toJson(paymentAction);
        resultIntent.putExtra("pma", action_JSON);
        setResult(RESULT_OK, resultIntent);
        AppLog.log("TAG2", "RESULT_OK pma extra_info: "+paymentAction.extra_info);
        this.finish();
    }

    /**
     * Runs the whole charge again on the same action, so the decimal formatting is applied once
     * more to the stored value.
     */
    public void retry(View view){
        startSquarePayment();
    }
}
