/*
 * Lists invoices in a grid built from ProviderRepository, filtered by search text and by a
 * checkbox choosing the "filter_deleted_all" or "filter_deleted_none" query mode. The search
 * reruns on every text change and on the keyboard Done action. Between onResume and onPause two
 * receivers are active: one reloads the list with an empty search, the other opens or emails a
 * generated PDF.
 */
package pl.garlator.cashsalepos.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.adapters.InvoiceAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ui.binding.InvoiceAdminBinding;

import app.data.ProviderRepository;

import pl.garlator.cashsalepos.R;

import app.util.AppHelper;

public class InvoiceAdminActivity extends AppCompatActivity {

    private InvoiceAdminBinding binding;
    Context context;
    AppHelper helper = new AppHelper();
    EditText searchView;

    private IntentFilter reloadInvoicesFilter = new IntentFilter("pl.example.cashsalepos.reload_invoices");

    private BroadcastReceiver reloadInvoicesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // deletedToggle ignores its View, so a throwaway View serves; the reload uses an empty
            // search even if the search box still holds text.
            deletedToggle(new View(mContext));
        }
    };
    private IntentFilter pdfGeneratedFilter = new IntentFilter("pl.example.cashsalepos.pdf_generated");


    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String response_content = intent.getStringExtra("response_content");
            String response_detail = intent.getStringExtra("response_detail");

            // The broadcast must carry "response_content" or this call throws; values other than
            // "show" and "send" are ignored.
            if(response_content.equals("show")) {
                helper.openPdfFile(InvoiceAdminActivity.this.context, response_detail);
            } else if(response_content.equals("send")){
               helper.sendReportEmail(InvoiceAdminActivity.this.context, response_detail);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InvoiceAdminBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context =  this;
        // Safe before searchView is assigned because filterRecords looks its views up itself.
        filterRecords("");
        searchView = (EditText) findViewById(R.id.search_view);
        searchView.clearFocus();
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                if (action == EditorInfo.IME_ACTION_DONE) {
                    filterRecords(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchView.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                // Each edit builds a new repository query and adapter.
                filterRecords(searchView.getText().toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });
    }
    public void filterRecords(String search_for) {
        GridView array_grid;
        array_grid = (GridView) findViewById(R.id.records_view);
        boolean deleted_mode = ((CheckBox) findViewById(R.id.deleted_view)).isChecked();
        // Checked shows all invoices including deleted ones; unchecked excludes deleted ones.
        if(deleted_mode){
            array_grid.setAdapter(new InvoiceAdapter(this,
                    new ProviderRepository(this).listInvoices(search_for, "filter_deleted_all" )
            ));
        } else {
            array_grid.setAdapter(new InvoiceAdapter(this,
                    new ProviderRepository(this).listInvoices(search_for, "filter_deleted_none")
            ));
        }

    }

    /**
     * Same query as filterRecords with an empty search; the search box text is not applied.
     */
    public void deletedToggle(View view) {
        GridView array_grid;
        array_grid = (GridView) findViewById(R.id.records_view);
        boolean deleted_mode = ((CheckBox) findViewById(R.id.deleted_view)).isChecked();
        if(deleted_mode){
            array_grid.setAdapter(new InvoiceAdapter(this,
                    new ProviderRepository(this).listInvoices("", "filter_deleted_all" )
            ));
        } else {
            array_grid.setAdapter(new InvoiceAdapter(this,
                    new ProviderRepository(this).listInvoices("", "filter_deleted_none")
            ));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws when a receiver is not registered; the exception is swallowed.
        try {
            unregisterReceiver(reloadInvoicesReceiver);
            unregisterReceiver(responseReceiver);
        } catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(reloadInvoicesReceiver, reloadInvoicesFilter, Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(responseReceiver, pdfGeneratedFilter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, reloadInvoicesReceiver, reloadInvoicesFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, responseReceiver, pdfGeneratedFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Each resume reloads with an empty search, regardless of the search box text.
        filterRecords("");
    }

    public void reset(View view) {
        EditText searchView = findViewById(R.id.search_view);
        // Clearing the text already fires afterTextChanged, which calls filterRecords(""), so the
        // list is rebuilt twice.
        searchView.setText("");
        filterRecords("");
    }
}
