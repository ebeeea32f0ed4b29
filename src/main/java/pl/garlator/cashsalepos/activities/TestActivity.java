/*
 * Shows the activity_test layout with its toolbar as the support action bar. It is declared as a
 * Play Billing PurchasesUpdatedListener.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import pl.garlator.cashsalepos.R;

public class TestActivity extends AppCompatActivity implements PurchasesUpdatedListener  {
    AppHelper helper = new AppHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar throws if the window already has an action bar, so this needs a
        // theme without one.
        setSupportActionBar(toolbar);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    public void retry1(View view) {
        TextView textview = findViewById(R.id.textView9);
    }
}
