/*
 * Lists purchases read through ProviderRepository and opens the editor for new ones. loadPurchases
 * runs in onResume rather than onCreate, so a purchase saved or deleted in PurchaseEditActivity
 * appears here on return. The add action starts PurchaseEditActivity without a purchase_json
 * extra, which that screen treats as a new purchase.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ProviderRepository;

import app.util.AppHelper;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Purchase;

public class PurchasesActivity extends AppCompatActivity {

    AppHelper helper = new AppHelper();
    //------------------------------------------------------------------------------------------
    public void loadPurchases() {
        ArrayList<Purchase> purchases;
        ProviderRepository dbHelper = new ProviderRepository(this);
        //query all etc.
        purchases = dbHelper.listPurchases("", "", false);

        RecyclerView genericView = (RecyclerView) findViewById(R.id.generic_view);

        // An empty result hides the RecyclerView instead of showing an empty list. It becomes
        // visible again on the next resume that finds purchases.
        if(purchases.isEmpty()==true) {
            genericView.setVisibility(View.GONE);
        } else {
            genericView.setVisibility(View.VISIBLE);
            helper.showPurchaseList(this, genericView, purchases);
        }
    }
    //------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the list is filled in onResume, which runs after each
        // creation.
        setContentView(R.layout.activity_purchases);
    }
    //------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            Intent quick_create_intent = new Intent(this, PurchaseEditActivity.class);
            startActivity(quick_create_intent);
            return true;
        } else if (id == R.id.action_settings) {
            // Settings open only with the enter_settings permission, and the item counts as
            // handled either way.
            if(helper.checkOperatorPermission(this, "enter_settings")) {
                Intent quick_create_intent = new Intent(this, SettingsActivity.class);
                startActivity(quick_create_intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //------------------------------------------------------------------------------------------
    @Override public void onResume() {
        super.onResume();
        loadPurchases();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_stock, menu);
        return true;
    }
}
