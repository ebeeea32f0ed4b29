/*
 * Lists the completed orders held in the shared AppState and lets the operator clear them all.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.adapters.TransactionAdapter;

import app.util.AppLog;
import app.util.AppState;

import pl.garlator.cashsalepos.R;

public class RestoreComplOrdersActivity extends androidx.appcompat.app.AppCompatActivity {

    AppState dataManager = AppState.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_done_orders);
        // Null is passed because show does not use its view argument.
        show(null);
    }

    @Override
    public void onResume(){
        super.onResume();
        AppLog.log("tag", "onResume");
    }

    public void show(View view){
        GridView gridview = (GridView) findViewById(R.id.compl_orders_review_view);
        gridview.setAdapter(new TransactionAdapter(this, dataManager.getCompletedOrders()));
    }

    /**
     * Clears the shared completed-order list itself, so every other reader of AppState sees it
     * empty, then refreshes the list and closes the screen.
     */
    public void deleteAll(View view){
        dataManager.getCompletedOrders().clear();
        show(null);
        finish();
    }
}
