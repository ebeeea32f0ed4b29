/*
 * Lets the operator pick a buyer from a searchable grid. Every edit to the search box and every
 * resume rebuild the list through filterBuyers, which queries ProviderRepository and sets a fresh
 * BuyerAdapter. Adding a buyer opens EditBuyerActivity only when the operator has the
 * manage_editables permission.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import adapters.BuyerAdapter;
import app.data.ProviderRepository;
import app.util.AppHelper;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;

public class SelectAssignBuyerActivity extends AppCompatActivity {

    EditText searchView;
    Intent intent;
    AppHelper permissions = new AppHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_assign_buyer);

        intent = this.getIntent();

        searchView = (EditText) findViewById(R.id.search_view);

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read back from searchView rather than from s; both hold the same
                // content at this point.
                String searchTerm = searchView.getText().toString();

                filterBuyers(searchTerm);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // Each resume, including the first one after onCreate, reloads with an empty term whatever
        // the search box holds.
        filterBuyers("");
    }

    /**
     * Nothing is cached: each call runs a new repository query and sets a new adapter, replacing
     * the grid's previous one.
     */
    public void filterBuyers(String searchTerm) {
        ProviderRepository providerRepository = new ProviderRepository(this);
        ArrayList<Buyer> buyers = providerRepository.listBuyers(searchTerm, "", "", false);
        GridView view = (GridView) findViewById(R.id.records_view);
        BuyerAdapter buyerAdapter = new BuyerAdapter(this, buyers);
        view.setAdapter(buyerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void reset(View view){
        // Clearing the box fires afterTextChanged, which calls filterBuyers with an empty term.
        searchView.setText("");
    }

    public void add(View view) {
        if(permissions.checkOperatorPermission(this, "manage_editables")){
            Intent intent = new Intent(this, EditBuyerActivity.class);
            this.startActivity(intent);
        }
    }
}
