/*
 * Lists transactions for the date code typed into the search field. The list reloads on each text
 * change, on the keyboard Done action, on the deleted-checkbox toggle and on a reload_transactions
 * broadcast. The deleted checkbox picks the filter_deleted_all or filter_deleted_none filter
 * passed to ProviderRepository. The broadcast receiver is registered only while the activity is
 * resumed.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TransactionAdminAdapter;

import app.util.AppHelper;

import app.data.ProviderRepository;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Transaction;

public class TransAdminActivity extends AppCompatActivity {
    AppHelper helper = new AppHelper();
    Context context = this;
    EditText searchView;
    private IntentFilter reloadFilter = new IntentFilter("pl.example.cashsalepos.reload_transactions");

    /**
     * Each call queries the repository again and replaces both the single-column layout manager
     * and the adapter.
     */
    public void loadTransactions(String dateCode) {
        CheckBox deletedView = findViewById(R.id.deleted_view);
        ArrayList<Transaction> transactionList;
        if (deletedView.isChecked()) {
            transactionList = new ProviderRepository(this).listTransactionsByFilter("", dateCode, "filter_deleted_all", false, false);
        } else {
            transactionList = new ProviderRepository(this).listTransactionsByFilter("", dateCode, "filter_deleted_none", false, false);
        }

        RecyclerView rv = findViewById(R.id.transactions_view);
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        TransactionAdminAdapter adapter = new TransactionAdminAdapter(this, transactionList);
        rv.setAdapter(adapter);
    }
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses deletedToggle so a broadcast reloads with the text currently in the field.
            deletedToggle(new View(context));
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_admin);

        searchView = findViewById(R.id.search_view);
        // 1803 is kept if buildDateCode throws, or if its result is shorter than four characters
        // and substring throws. Otherwise the first four characters are used.
        String dateCode = "1803";
        try {
            dateCode = helper.buildDateCode().substring(0, 4);
        } catch (Exception e) {

        }
        loadTransactions(dateCode);
        // The text is set before the watcher below is attached, so it does not cause a second
        // load.
        searchView.setText(dateCode);

        helper.flashGray(searchView);
        searchView.clearFocus();
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other editor actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String dateCode = view.getText().toString();
                    loadTransactions(dateCode);
                    return true;
                }
                return false;
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String dateCode = searchView.getText().toString();
                loadTransactions(dateCode);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so reload broadcasts are handled only while the
        // screen is in front.
        unregisterReceiver(reloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, reloadReceiver, reloadFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Clears the field and reloads with an empty date code.
     */
    public void reset(View view) {
        EditText searchView = findViewById(R.id.search_view);
        searchView.setText("");
        helper.flashGray(searchView);
        String dateCode = "";
        loadTransactions(dateCode);
    }

    /**
     * Reads the current field text so toggling the checkbox keeps the typed date code.
     */
    public void deletedToggle(View view) {
        String dateCode = searchView.getText().toString();
        loadTransactions(dateCode);
    }


}
