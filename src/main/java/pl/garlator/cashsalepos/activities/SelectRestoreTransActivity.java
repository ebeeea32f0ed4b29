/*
 * Shows the suspended transactions from the local repository and keeps the list current while the
 * screen is in the foreground. onCreate inflates the layout, hands the loaded list to a
 * RestoreTransAdapter and writes the title with the last sync time. onResume registers two
 * non-exported receivers and onPause unregisters them, so broadcasts are handled only while the
 * screen is visible. A change broadcast edits the shared list in place and refreshes the adapter;
 * the sync menu item shows a spinner that the sync-complete receiver hides again.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import app.adapters.RestoreTransAdapter;

import ui.binding.SelectRestoreTransactionBinding;

import app.util.CashBroadcaster;
import app.util.AppLog;
import app.util.AppState;
import app.util.AppHelper;
import app.data.ProviderRepository;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Transaction;

public class SelectRestoreTransActivity extends AppCompatActivity {

  Context context;
  private IntentFilter suspTransChangedFilter = new IntentFilter("pl.example.cashsalepos.susp_trans_changed");
  private IntentFilter syncCompleteFilter = new IntentFilter("pl.example.cashsalepos.sync_complete");
  /**
   * The adapter holds this same list object, so in-place edits followed by notifyDataSetChanged
   * reach the view, while assigning a new list here would leave the adapter on the old one.
   */
  ArrayList<Transaction> transactions;
  AppHelper appHelper = new AppHelper();
  AppState sessionStore = AppState.getInstance();

  private SelectRestoreTransactionBinding binding;

  /**
   * Hides the spinner started by the sync menu item, stores the current time in AppState as the
   * last sync time, then rebuilds the title so it shows that time.
   */
  private BroadcastReceiver syncCompleteReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      appHelper.showToast(context, getString(R.string.text_done_space));
      // Ukryj wskaźnik ładowania
      binding.syncProgressBar.setIndeterminate(false);
      binding.syncProgressBar.setVisibility(View.GONE);
      sessionStore.setLastSyncTime(appHelper.getCurrentTime());
      updateTitle();
    }
  };

  private BroadcastReceiver suspTransChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      // The extra carries one Transaction as JSON, and change_type chooses between the insert and
      // update branches; any other value only logs and refreshes.
      String transInfoJson = intent.getStringExtra("trans_info_json");
      Transaction transaction = new Gson().fromJson(transInfoJson, Transaction.class);
      String job = intent.getStringExtra("change_type");
      AppLog.log("Susp_trans_changed: C:" + transactions.size() + " " + job + " Desc: " + transaction.description + " Del: " + transaction.deleted_at);
      for (Transaction t : transactions) {
        AppLog.log("Before CST "+ t.description + " " + t.item_id + " Del:"+ t.deleted_at);
      }
      // Update positions
      ArrayList<Transaction> toRemove = new ArrayList<>();
      if (job.equals("insert")) {
        // A new record that already has a non-empty deleted_at is never shown.
        if (transaction.deleted_at == null || transaction.deleted_at.equals("")) {
          transactions.add(transaction);
        }
      } else if (job.equals("update")) {
        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList while iterating it with for-each throws ConcurrentModificationException.
        for (Transaction t : transactions) {
          // If there is matching transaction then update
          if (t.item_id.equals(transaction.item_id)) {
            AppLog.log("UpdateIdMatch "+t.item_id+" "+t.description);
            toRemove.add(t);
          }
        }
        transactions.removeAll(toRemove);
        // An update whose deleted_at is non-empty works as a removal: with item 7 listed, an
        // update for 7 carrying a deletion time removes it and adds nothing back. Otherwise the
        // new version is appended at the end, so the list order can change.
        if (transaction.deleted_at == null) {
          transactions.add(transaction);
        } else if (transaction.deleted_at.equals("")) {
          transactions.add(transaction);
        }
      }
      for (Transaction t : transactions) {
        AppLog.log("After CST "+ t.description + " " + t.item_id + " Del:"+ t.deleted_at);
      }
      BaseAdapter toAdapter = (BaseAdapter) binding.transactionsView.getAdapter();
      toAdapter.notifyDataSetChanged();
      appHelper.showToast(context, "✔");
    }
  };

  public void loadTransactions() {
    ProviderRepository repo = new ProviderRepository(this);
    // Replaces the list reference, so the adapter is rebuilt on the next line to point at the new
    // list.
    transactions = repo.listTransactions("", false);
    binding.transactionsView.setAdapter(new RestoreTransAdapter(this, transactions));

  }

  public void updateTitle() {
    binding.textView65.setText(getString(R.string.label_select_suspended_transaction) + " (" + getString(R.string.message_synch_updated) + " ⏰ " + sessionStore.getLastSyncTime() + " )");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = SelectRestoreTransactionBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    context = this;
    // The spinner stays hidden until the sync menu item is chosen.
    binding.syncProgressBar.setVisibility(View.GONE);
    loadTransactions();
    updateTitle();
    AppLog.log("Size: " + transactions.size());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_settings) {
      // Returns true even when the permission check fails, so the item counts as handled either
      // way.
      if (appHelper.checkOperatorPermission(this, "enter_settings")) {
        Intent i = new Intent(this, SettingsActivity.class);
        this.startActivity(i);
      }
      return true;
    } else if (id == R.id.action_synch) {
      appHelper.showToast(this, getString(R.string.message_synchronizing_transactions));
      appHelper.startSynchAsync(this, "sync_post_open_trans");
      // Pokaż wskaźnik ładowania
      binding.syncProgressBar.setVisibility(View.VISIBLE);
      binding.syncProgressBar.setIndeterminate(true);


      // Check whether any cash register or self-order station is on the network
      List<PeerDevice> pds = appHelper.getAllPeers(context);
      // With no peer whose mode is cash_register or self_order_station, the sync-complete signal
      // is sent here at once.
      boolean noRegisterDevices = true;
      for (PeerDevice pd : pds) {
        if (pd.mode.equals("cash_register")  || pd.mode.equals("self_order_station")) {
          noRegisterDevices = false;
        }
      }
      if (noRegisterDevices) {
        CashBroadcaster broadcaster = new CashBroadcaster(this);
        broadcaster.sendSyncComplete();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering a receiver that is not registered throws IllegalArgumentException, which this
    // catch swallows.
    try {
      unregisterReceiver(suspTransChangedReceiver);
      unregisterReceiver(syncCompleteReceiver);
    } catch (Exception ex) {

    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
    ContextCompat.registerReceiver(this, suspTransChangedReceiver, suspTransChangedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    ContextCompat.registerReceiver(this, syncCompleteReceiver, syncCompleteFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.action_bar_menu_open_trans, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }
}
