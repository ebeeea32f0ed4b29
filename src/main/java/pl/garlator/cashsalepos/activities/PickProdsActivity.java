/*
 * Lets the user pick products into a separate list and returns them as JSON to the screen that
 * started it. While the picker is in front, AppState holds the picker's list as its trans products
 * with the picking flag on, and the sale's own list is parked in saleProducts. onStop swaps the
 * sale's list back in, and onRestart swaps the picker's list back. Category, add, remove and clear
 * broadcasts are passed to SecondScreenController or applied to the current list; their receivers
 * live from onCreate to onDestroy. done serializes the picked lines into the result and empties
 * the list.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.SecondScreenController;

import java.lang.reflect.Type;
import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.TorraRa;

public class PickProdsActivity extends AppCompatActivity {
  AppHelper dataHelper = new AppHelper();
  /**
   * Same singleton the payment screen reads, so whichever list is installed here is the one other
   * screens see.
   */
  AppState cart = AppState.getInstance();
  ArrayList<TorraRa> saleProducts; // the sale in progress keeps its lines while the picker works on its own list
  ArrayList<TorraRa> pickedProducts; // the picked lines kept while the picker is stopped

  /**
   * Read from the show_summary_info extra, defaulting to true; false hides the current-transaction
   * summary panel.
   */
  boolean showSummaryInfo;

  Gson gson = new Gson();

  private IntentFilter catSelectedFilter =
          new IntentFilter("pl.example.cashsalepos.cat_selected");

  private IntentFilter prodAddFilter =
          new IntentFilter("pl.example.cashsalepos.prod_add");

  private IntentFilter prodRemoveFilter =
          new IntentFilter("pl.example.cashsalepos.prod_remove");

  private IntentFilter clearTransFilter =
          new IntentFilter("pl.example.cashsalepos.clear_current_trans");

  SecondScreenController screenHelper;

  /**
   * Shows categories for the id carried in the id extra; onCreate makes the same call with an
   * empty id.
   */
  private BroadcastReceiver catSelectedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      String cat_id = intent.getStringExtra("id");

      screenHelper.showCategories(context, cat_id);

    }
  };

  /**
   * Both JSON extras are passed to the controller unchanged.
   */
  private BroadcastReceiver prodAddReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      String prods_json = intent.getStringExtra("prods_json");
      String trans_prods_json = intent.getStringExtra("trans_prods_json");

      screenHelper.onProductsReceived(context, prods_json, trans_prods_json);
    }
  };

  private BroadcastReceiver prodRemoveReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      AppLog.log("broadcast", "broadcast_remove_current_trans");

      String transaction_json = intent.getStringExtra("transaction_json");

      screenHelper.onTransactionJson(context, transaction_json);
    }
  };

  private BroadcastReceiver clearTransReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      cart.getTransProducts().clear(); // only the picked lines: the sale in progress keeps its own
      screenHelper.updateTransactionViews();

    }
  };

  /**
   * Called once from onCreate and balanced by unregisterReceivers in onDestroy; none of the four
   * receivers is exported.
   */
  void registerReceivers(){
    ContextCompat.registerReceiver(this, catSelectedReceiver, catSelectedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, prodAddReceiver, prodAddFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, prodRemoveReceiver, prodRemoveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, clearTransReceiver, clearTransFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  /**
   * Stamps the device_id preference onto the transaction before serializing it, then broadcasts
   * the clear request; this method does not clear any list itself.
   */
  public void clearCurrentTransaction(View view){
    dataHelper.fadeIn(view);
    Gson gson = new Gson();
    cart.getTransaction().device_name = dataHelper.getPreference(this, "device_id");
    String json = gson.toJson(new Message(this, gson.toJson(cart.getTransaction())));
    CashBroadcaster broadcaster = new CashBroadcaster(this);
    broadcaster.sendClearCurrentTrans(json);
  }

  void unregisterReceivers(){
    unregisterReceiver(catSelectedReceiver);
    unregisterReceiver(prodAddReceiver);
    unregisterReceiver(prodRemoveReceiver);
    unregisterReceiver(clearTransReceiver);
  }

  // Takes all products selected
  public void done(View view) {
    /*
    Current state, Adapter and List are no needed anymore
     */
    cart.setPickingProducts(false); // will not collect info about transitem from the AppState anymore

      // The result reuses the launching intent, so a trans_prods_json extra it arrived with is
      // overwritten by the new list under the same key.
      Intent intent = getIntent();
      intent.putExtra("trans_prods_json", gson.toJson(cart.getTransProducts()));
      setResult(RESULT_OK, intent);
      // Cleared only after serializing. This empties the picker's list, which the following onStop
      // parks as pickedProducts before putting the sale's list back.
      cart.getTransProducts().clear();

    finish();
  }

  @Override
  public void onBackPressed()
  {
    // No result is set on this path, so the caller gets RESULT_CANCELED.
    super.onBackPressed();
    cart.setPickingProducts(false); // will not collect info about transitem from the AppState anymore
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.product_picker_fragment);

    registerReceivers();

    Intent i = getIntent();
    showSummaryInfo = i.getBooleanExtra("show_summary_info", true);

    cart.setPickingProducts(true); // will collect info about transitem from the AppState
    // The sale's list is parked before a fresh one is installed, so picks go into the new list.
    saleProducts = cart.getTransProducts();
    cart.setTransProducts(new ArrayList<TorraRa>());

    // Lines passed in seed the picker's list so earlier picks can be edited; a JSON null adds
    // nothing.
    String trans_prods_json = i.getStringExtra("trans_prods_json");
    if(trans_prods_json != null){
      ArrayList<TorraRa> transprods = new ArrayList<TorraRa>();
      Type transProdListType = new TypeToken<ArrayList<TorraRa>>(){}.getType();
      ArrayList<TorraRa> transProdList = gson.fromJson(trans_prods_json, transProdListType);
      if (transProdList != null) {
        cart.getTransProducts().addAll(transProdList);
      }
    }

    if(showSummaryInfo == false){
      LinearLayout curr_trans_info_view = (LinearLayout) findViewById(R.id.curr_trans_info_view);
      curr_trans_info_view.setVisibility(View.GONE);
    }

    // Needs the layout set above; search setup and the first category list follow.
    screenHelper = new SecondScreenController(this, this);

    screenHelper.setupSearch();              /// dodanie funkcji szukaj do systemu
    screenHelper.showCategories(this, ""); // pierwszy ekran wywala Cat list

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Receivers stay registered while the activity is stopped and are removed only here.
    unregisterReceivers();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if(id == R.id.action_qty){
      EditText price_view = (EditText) findViewById(R.id.qty_view);
      price_view.requestFocus();
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.showSoftInput(price_view, InputMethodManager.SHOW_IMPLICIT);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws from the list installed by onCreate or onRestart.
    screenHelper.refreshAll();
  }

  @Override
  public void onStop() {
    super.onStop();
    cart.setPickingProducts(false); // will not collect info about transitem from the AppState
    // The list may already be empty after done; in either case the sale's own list goes back into
    // AppState.
    pickedProducts = cart.getTransProducts(); // Keep the picked products.
    cart.setTransProducts(saleProducts);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    saleProducts = cart.getTransProducts();
    // onRestart always follows an onStop, which sets pickedProducts; the null check only supplies
    // an empty list in its place.
    cart.setTransProducts(pickedProducts != null ? pickedProducts : new ArrayList<TorraRa>());
    cart.setPickingProducts(true); // will collect info about transitem from the AppState
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.action_bar_menu_product_select, menu);
    return true;
  }
}
