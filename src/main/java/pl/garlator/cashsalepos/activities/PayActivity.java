/*
 * Runs the payment step of a sale. It lists payment types, takes payments for the transaction held
 * in the shared AppState and shows the running totals. Taps on payment types arrive as broadcasts:
 * the add receiver turns the tapped type, plus any amount typed in the pre-entered field, into a
 * TransPayment, and the remove receiver drops one payment by its hash. After either change, both
 * receivers recompute change, refresh the summary views, push the transaction out through
 * syncIfOnline, and show the finalize button only when to_pay is zero. The receivers are
 * registered in onResume and unregistered in onPause, so broadcast payments are handled only while
 * the screen is in front.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.adapters.PaymentAdapter;
import app.adapters.PaymentTypeAdapter2;
import app.adapters.TaxedProductAdapter;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.SecondScreenController;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

public class PayActivity extends AppCompatActivity {

  /**
   * Singleton also used by the product picker; the transaction, its product lines, its payments
   * and the buyer are all read from and written to it here.
   */
  AppState cart = AppState.getInstance();

  /**
   * Matched by paymAddReceiver; the intent carries the tapped type's id in the paym_id extra.
   */
  private IntentFilter paymAddFilter =
      new IntentFilter("pl.example.cashsalepos.paym_add");

  /**
   * Matched by paymRemoveReceiver; the intent carries the payment's item_id in the trans_paym_hash
   * extra.
   */
  private IntentFilter paymRemoveFilter =
      new IntentFilter("pl.example.cashsalepos.paym_remove");

  /**
   * Created in onCreate; supplies the order-complete receiver and filter registered in onResume,
   * and the print, order and settings actions of the menu.
   */
  SecondScreenController actionsHelper;

  Gson gson = new Gson();
  AppHelper dataHelper = new AppHelper();

  /**
   * Books one payment of the type named by paym_id. Example with 30 to pay and no preset value on
   * the type: an empty field books 30 paid, a typed 20 books 20, and a typed 50 caps paid at 30
   * while 50 is still passed on as other_value.
   */
  private BroadcastReceiver paymAddReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      double other_value = 0;
      double paid = 0;
      String paym_id = intent.getStringExtra("paym_id");

      // transaction already paid in full: a further payment click only shows a toast
      if (cart.getTransaction().to_pay == 0){
        Toast.makeText(context, R.string.toast_paid_in_full, Toast.LENGTH_SHORT).show();
      }else {

        /*
          B_1. Read entered value (Pre-entered Action Bar Field) [ MANUAL ]
          Value that should be set as paid.
          Can be no greater that total to be charged
        */
          EditText preentered = (EditText) PayActivity.this.findViewById(R.id.preentered_view);

          preentered.clearFocus();

          // getCurrentFocus() can be null once the field has lost focus; the catch swallows that
          // failure so the payment still goes through with the keyboard left as it is.
          try {
              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
          } catch (Exception ex) {

          }

          // Recalculated before to_pay is read as the cap for this payment.
          dataHelper.recalculateTransaction();

          Transaction trans = cart.getTransaction();
          trans.change = 0; // reset change

          String enteredText = preentered.getText().toString();
          // An empty field also fails to parse; that case falls through with other_value left at
          // 0, which means pay the whole remainder.
          try {
              other_value = Double.parseDouble(enteredText);
          } catch (Exception ex) {
              // Returning here also skips the finalize-button update and logTotals at the end, and
              // leaves the text in the field for correction.
              if (!enteredText.trim().isEmpty()) { // unreadable amount: book nothing
                  Toast.makeText(context, "Invalid amount", Toast.LENGTH_SHORT).show();
                  return;
              }
          } // empty field: pay whole

          preentered.setText(""); // clear state


          /*
          C. Read selected payment type [ AUTO ]
           */

          PaymentType paymentType = dataHelper.findPaymentType(context, paym_id);

          /*
          D. Define value that should be set as paid [ CALC ]
           */

          if (paymentType.value == 0) { // no preset value

              if (other_value == 0) { // no value in preentered form
                  paid = trans.to_pay; // paid whole
                  // no change on paid whole
                  other_value = paid;
              } else { // some value entered in preentered_view
                  // value can't be bigger that amount to pay : in that case use to pay full amount
                  paid = other_value > trans.to_pay ? trans.to_pay : other_value;

              }

          } else { // preset value

              // A preset of 50 against 30 due books 30 paid and keeps 50 as other_value; any typed
              // amount is ignored in this branch.
              paid = paymentType.value > trans.to_pay ? trans.to_pay : paymentType.value;
              other_value = paymentType.value;
          }

          AppLog.print("P1: " + paid + " " + trans.to_pay);

          /*
          E. Create payment [ CALC ]
           */

          TransPayment TP = new TransPayment(
                  cart.getTransaction().trans_id,
                  dataHelper.generateUuid(),
                  paid,
                  paymentType.item_id,
                  paymentType.paym_type_name,
                  paymentType.color,
                  paymentType.is_cash,
                  other_value,
                  paymentType.paym_modules,
                  null,
                  dataHelper.currentTimestamp(),
                  ""
          );

          //Added field
          TP.ti_id = cart.getTransaction().item_id;

          // Appended to the shared list, so updateChange sees it; the grid is given a new adapter
          // rather than a refresh.
          cart.getPayments().add(TP);

          GridView payment_list = (GridView) PayActivity.this.findViewById(R.id.paym_selcd_view);
          PaymentAdapter newAdapter = new PaymentAdapter(context, cart.getPayments());
          payment_list.setAdapter(newAdapter);

          // Runs before updateSummaryViews, so the shown totals are built after the new change is
          // stored on the transaction.
          updateChange();

          updateSummaryViews();

          Gson gson = PayActivity.this.gson;
          // The transaction is serialized first and handed to Message as a string, then the
          // Message itself is serialized as the summary_update payload.
          String cjtogo = gson.toJson(new Message(context, gson.toJson(trans)));

          dataHelper.syncIfOnline(context, "summary_update", cjtogo);


      }

        // Sits outside the else, so it also runs when a tap on a fully paid transaction only
        // showed the toast.
        if (cart.getTransaction().to_pay == 0){

            payFinalizeButton.setVisibility(View.VISIBLE);

            dataHelper.fadeIn(payFinalizeButton);

        } else {
            payFinalizeButton.setVisibility(View.GONE);
        }

        logTotals();
    }
  };

  /**
   * Drops the payment whose item_id matches trans_paym_hash, then refreshes totals, sync and the
   * finalize button the same way the add receiver does.
   */
  private BroadcastReceiver paymRemoveReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

        AppLog.log("broadcast", "add To pay: " + cart.getTransaction().to_pay );


      GridView payment_list = (GridView) PayActivity.this.findViewById(R.id.paym_selcd_view);
      // The scroll position is saved before the adapter is replaced and restored after, so the
      // grid does not jump back to its first item.
      int position = payment_list.getFirstVisiblePosition();
          String trans_paym_hash = intent.getStringExtra("trans_paym_hash");
          ArrayList<TransPayment> payments = cart.getPayments();
          ArrayList<TransPayment> remainingPayments = new ArrayList<TransPayment>();


          // Every payment with a matching item_id is left out, so duplicates all go; an unknown
          // hash leaves the list unchanged but the refresh below still runs.
          for (TransPayment paym : payments) {

              if (!paym.item_id.equals(trans_paym_hash)) {   // keep all but the removed payment
                  remainingPayments.add(paym);
              }

          }

          // A new list replaces the shared one rather than the old list being edited in place.
          cart.setPayments(remainingPayments);


          PaymentAdapter newAdapter = new PaymentAdapter(context, remainingPayments);
          payment_list.setAdapter(newAdapter);
          payment_list.setSelection(position);

          Transaction trans = cart.getTransaction();
          updateChange();


          updateSummaryViews();

          Gson gson = PayActivity.this.gson;
          String cjtogo = gson.toJson(new Message(context, gson.toJson(trans)));


          dataHelper.syncIfOnline(context, "summary_update", cjtogo);


          if (cart.getTransaction().to_pay == 0){
              payFinalizeButton.setVisibility(View.VISIBLE);
              dataHelper.fadeIn(payFinalizeButton);

          } else {
              payFinalizeButton.setVisibility(View.GONE);
          }

          logTotals();

    }
  };


  /**
   * Visible only when to_pay is zero; assigned in onCreate, before onResume registers the
   * receivers that toggle it.
   */
  Button payFinalizeButton;


    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    ActivityResultLauncher<Intent> buyerSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.log("mStartForResult", "mStartForResult: ");
                    // Only RESULT_OK from the buyer screen refreshes the title; a cancelled pick
                    // leaves the previous title shown.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        dataHelper.showMessage(cart.getContext(), getString(R.string.message_buyer_selected));

                        updateTitle();
                    }
                }
            });


  /**
   * Two-column grid of payment-type buttons; called from onCreate and again from onResume, each
   * time with a new adapter.
   */
  private void loadPaymentTypes(Context context, ArrayList<PaymentType> itemList) {
    RecyclerView list = (RecyclerView) findViewById(R.id.recycler_payments_view);
    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
    list.setLayoutManager(layoutManager);
    PaymentTypeAdapter2 paymentsAdapter = new PaymentTypeAdapter2(context, itemList);
    list.setAdapter(paymentsAdapter);
  }


    /**
     * With no buyer the title is left as it was; otherwise it becomes the buyer label followed by
     * ident and name.
     */
    private void updateTitle(){
        if (cart.getBuyer() != null){
            setTitle(getString(R.string.label_buyer) + cart.getBuyer().ident   + " " + cart.getBuyer().name );
        }


    }

    /**
     * Adds each payment's value when it is nonzero, otherwise its paid amount, then subtracts the
     * discounted total with tax. Example: a 42.50 total and one payment with paid 42.50 and value
     * 50 gives 50 − 42.50 = 7.50 change; with value 0 it would give 0. The result is negative
     * while the sale is only partly paid.
     */
    public void updateChange(){

        double paid_sum = 0;

        for (TransPayment paymentLine : cart.getPayments() ) {
            if(paymentLine.value == 0) {
                paid_sum += paymentLine.paid;
            } else {
                paid_sum += paymentLine.value;
            }
        }

        double change = paid_sum - cart.getTransaction().with_tax_discounted_sum;

        cart.getTransaction().change = change;

        AppLog.log("countChange change", "" + change);
        AppLog.log("countChange ptsPresetValue", "" + paid_sum);
    }


    /**
     * Logs the formatted strings only; nothing is recomputed here.
     */
    public void logTotals(){

            Transaction t = cart.getTransaction();

            AppLog.log("ToPay: ",  t.to_pay_L);
            AppLog.log("Change: ",   t.change_L);
            AppLog.log("Paid: ",  t.paid_L);

    }

    /**
     * Takes a View, so it overloads rather than overrides Object.finalize and the garbage
     * collector never calls it. It does nothing unless to_pay is exactly zero.
     */
    public void finalize(View view){
        logTotals();
        if (cart.getTransaction().to_pay == 0){

            dataHelper.fadeIn(view);
            Intent intent = new Intent(this, FinalizingActivity.class);
            startActivity(intent);
            Toast.makeText(this, R.string.message_finalize,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Recalculates first so the six totals and the transaction id show one state; the _L strings
     * are set as given, with no formatting here.
     */
    void updateSummaryViews() {

      Transaction trans = cart.getTransaction();

      dataHelper.recalculateTransaction();

      TextView sum_view = (TextView) findViewById(R.id.sum_view);            // 1
      TextView taxes_discounted_sum_view = (TextView) findViewById(R.id.tax_view);      //  2
      TextView without_tax_discounted_sum_view = (TextView) findViewById(R.id.without_tax_view);  //  3
      TextView paid_view = (TextView) findViewById(R.id.paid_view);        //  4
      TextView to_pay_view = (TextView) findViewById(R.id.to_pay_view);      //  5
      TextView change_view = (TextView) findViewById(R.id.change_view);      //  6

      TextView trans_id_view = (TextView) findViewById(R.id.trans_id_view);



      trans_id_view.setText(trans.trans_id);

      sum_view.setText(trans.with_tax_discounted_sum_L);
      taxes_discounted_sum_view.setText(trans.taxes_discounted_sum_L);
      without_tax_discounted_sum_view.setText(trans.without_tax_discounted_sum_L);

      paid_view.setText(trans.paid_L);
      to_pay_view.setText(trans.to_pay_L);
      change_view.setText(trans.change_L);


    }


  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);

        // Built before updateTitle and before onResume, which registers this controller's
        // order-complete receiver.
        actionsHelper = new SecondScreenController(this, this);
        updateTitle();

        ArrayList<PaymentType> paymentTypes;
        ProviderRepository detaHelper = new ProviderRepository(this);

        // The repository gets the inverse of the sort_payment_types_alphabetically setting as its
        // last argument.
        boolean dontsort_setting = (!(dataHelper.getBooleanSetting(this, "sort_payment_types_alphabetically")));
        paymentTypes =  detaHelper.listPaymentTypes("","",false,dontsort_setting);


    loadPaymentTypes(this, paymentTypes);

    ((GridView) findViewById(R.id.curr_trans_view)).setAdapter(new TaxedProductAdapter(this, cart.getTransProducts()));
    ((GridView) findViewById(R.id.paym_selcd_view)).setAdapter(new PaymentAdapter(this, cart.getPayments()));


    // Despite its name and type, this is the pre-entered EditText; the watcher below previews
    // change from it.
    final TextView change_view = (EditText) findViewById(R.id.preentered_view);

    payFinalizeButton = (Button) findViewById(R.id.pay_finalize);
    // Stays hidden until a payment leaves nothing to pay.
    payFinalizeButton.setVisibility(View.GONE);
    change_view.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Previews change as the typed amount minus the whole discounted total, not minus to_pay, so
      // earlier payments are ignored. Example: with a 42.50 total, typing 50 shows
      // formatMoney(7.5); an empty or unreadable field shows 0.00.
      @Override
      public void afterTextChanged(Editable s) {
        AppHelper dataHelper = new AppHelper();
        EditText entered_cash = (EditText) findViewById(R.id.preentered_view);         // pre-entered text box
        TextView change_view = (TextView) findViewById(R.id.change_view);

        String change = "0.00";
        try {
          double entered = Double.parseDouble(entered_cash.getText().toString());
          change = dataHelper.formatMoney(entered - PayActivity.this.cart.getTransaction().with_tax_discounted_sum);
        } catch (Exception e) {
          // do nothing
        }

        change_view.setText(change);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Focuses the pre-entered amount field and asks for the soft keyboard, so an amount can be
    // typed before a payment type is tapped.
    if(id == R.id.action_qty){
      EditText price_view = (EditText) findViewById(R.id.preentered_view);
      price_view.requestFocus();
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.showSoftInput(price_view, InputMethodManager.SHOW_IMPLICIT);
      return true;
    }

    if(id == R.id.action_print_summary){
      actionsHelper.printReceipt(this);
      return true;
    }

      if(id == R.id.action_print_order){
          actionsHelper.sendOrder(this);
          return true;
      }


    if(id == R.id.action_settings){
      actionsHelper.openSettings();
      return true;
    }

      // selectBuyer flashes the View it is given; a new View that is not on screen is passed here,
      // so the flash has no visible effect.
      if(id == R.id.action_assign_buyer){
          selectBuyer(new View(this));
          return true;
      }



    return super.onOptionsItemSelected(item);
  }



  @Override
  public void onPause() {
    super.onPause();

    // Each receiver registered in onResume is unregistered here, which keeps registration balanced
    // across pause and resume.
    unregisterReceiver(paymAddReceiver);
    unregisterReceiver(paymRemoveReceiver);
    unregisterReceiver(actionsHelper.orderCompleteReceiver);

  }



  @Override
  protected void onResume() {
    super.onResume();

    // finish() does not end this method: the receivers below are still registered, and the onPause
    // that follows unregisters them.
    if (cart.getTransProducts().isEmpty()) {
      finish();
    }

    ContextCompat.registerReceiver(this, paymAddReceiver, paymAddFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, paymRemoveReceiver, paymRemoveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    // Context.RECEIVER_EXPORTED exists only from API 33, so older releases use the two-argument
    // form; unlike the two payment receivers, this one is exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(actionsHelper.orderCompleteReceiver, actionsHelper.orderCompleteFilter, Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(actionsHelper.orderCompleteReceiver, actionsHelper.orderCompleteFilter);
    }


          // Totals and payment types are reloaded on every resume, so changes made on other
          // screens, such as the sort setting, show up on return.
          updateSummaryViews();
          ArrayList<PaymentType> paymentTypes2;
          ProviderRepository detaHelper2 = new ProviderRepository(this);

          boolean dontsort_setting2 = (!(dataHelper.getBooleanSetting(this, "sort_payment_types_alphabetically")));

          paymentTypes2 = detaHelper2.listPaymentTypes("","",false,dontsort_setting2);

         loadPaymentTypes(this, paymentTypes2);
  }

    /**
     * The buyer screen's answer comes back through buyerSelectLauncher, which refreshes the title.
     */
    public void selectBuyer(View view){
        this.dataHelper.flashGray(view);
        Intent intent = new Intent(this, SelectAssignBuyerActivity.class);
      buyerSelectLauncher.launch(intent);
    }

    public void cancelPay(View view){
      finish();
    }





    @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.action_bar_menu_pay, menu);
    return true;
  }

}
