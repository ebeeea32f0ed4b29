/*
 * Lists discounts of one scope, given by the disc_scope extra: the discounts stored in the
 * repository and those already applied in AppState's trans-discount list. Both lists are filtered
 * to entries whose scope equals discountScope and are shown by appHelper.showObjectList under
 * different type keys. onCreate reads the extras, makes sure the applied list is non-null and then
 * loads both lists. Done in the action bar or the ok button closes the screen with result code 1.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ProviderRepository;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.TransDiscount;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class ApplyDiscountActivity extends AppCompatActivity {
    /**
     * Must be present in the intent, because both loaders and the header choice call equals on it.
     */
    String discountScope;
    /**
     * Read from the intent in onCreate; this class itself never reads the two fields again.
     */
    public String discountedObjectId;
    public String discountedObjectDesc;
    TextView headerLabel;
    AppState settings = AppState.getInstance();
    AppHelper appHelper = new AppHelper();

    public void loadAppliedDiscounts() {
        ArrayList<TransDiscount> long_tds = settings.getTransDiscounts();

        RecyclerView gridview = findViewById(R.id.applied_discounts_view);
        // Only the unfiltered list is checked: when entries exist but none matches the scope, the
        // view stays visible and gets an empty list.
        if (long_tds.isEmpty()) {
            gridview.setVisibility(View.GONE);
        } else {
            ArrayList<Object> tds = new ArrayList<>();
            for(TransDiscount td:long_tds){
                if (td.scope.equals(discountScope)) {
                    tds.add(td);
                }
            }
            appHelper.showObjectList(this, gridview, tds, "trans_discounts");
        }
    }

    public void loadAvailableDiscounts() {
        ProviderRepository repository = new ProviderRepository(this);

        // Fetches every discount, then keeps only those whose scope equals discountScope, for
        // example only product discounts when disc_scope is product.
        ArrayList<Discount> long_discs = repository.listDiscounts("", "", false);
        AppLog.debug("Test", "" + long_discs.size());
        RecyclerView gridview = findViewById(R.id.available_discounts_view);
        if (long_discs.isEmpty()) {
            gridview.setVisibility(View.GONE);
        } else {
            ArrayList<Object> discs = new ArrayList<>();
            for (Discount disc : long_discs) {
                if (disc.scope.equals(discountScope)) {
                    discs.add(disc);
                }
            }

            appHelper.showObjectList(this, gridview, discs, "discounts");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_discount);

        bindHeaderLabel();

        Intent intent = getIntent();

        discountScope = intent.getStringExtra("disc_scope");
        discountedObjectId = intent.getStringExtra("discounted_obj_id");
        discountedObjectDesc = intent.getStringExtra("discounted_obj_desc");

        // Must run before loadAppliedDiscounts, which calls isEmpty on this list without a null
        // check.
        if (settings.getTransDiscounts() == null) {
            settings.setTransDiscounts(new ArrayList<TransDiscount>());
        }

        loadAvailableDiscounts();
        loadAppliedDiscounts();

        // Any scope other than product or transaction leaves the header text as the layout sets
        // it.
        if (discountScope.equals("product")) {
            headerLabel.setText(getString(R.string.header_discount_scope_one_product));
        } else if (discountScope.equals("transaction")) {
            headerLabel.setText(getString(R.string.header_discount_scope_whole_transaction));
        }

        // Result code 1 is set up front, so the caller gets it whichever way the screen closes.
        setResult(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_apply_discount, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void bindHeaderLabel() {
        headerLabel = findViewById(R.id.header_label_view);
    }

    public void ok(View view) {
        finish();
    }
}
