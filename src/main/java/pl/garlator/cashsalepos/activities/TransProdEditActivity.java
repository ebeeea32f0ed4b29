/*
 * Lets the cashier change one line of the current transaction: its quantity, description, discount
 * and product data. onCreate finds the line in AppState's transaction products by the hash passed
 * in the intent. The buttons then either change that shared TorraRa object in place or start
 * another screen with the hash. When a quantity reaches zero, remove sends the line as a one-line
 * Transaction through CashBroadcaster. ok and a returned correction send the same broadcast with
 * an empty payload.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;

/**
 * Edits one line of the current transaction, found in AppState by its hash. Quantity changes act
 * directly on the shared TorraRa object, so they take effect without any save step.
 */
public class TransProdEditActivity extends AppCompatActivity {
    /**
     * Hash from the "trans_prod_hash" extra, compared against each line's item_id.
     */
    String transProdHash;
    AppState dataStore = AppState.getInstance();
    TorraRa torraRa = null;
    AppHelper utils = new AppHelper();

    /**
     * Starts the discount screen only for users with the "apply_discount" permission. Scope
     * "product" and the line hash tell that screen which line the discount is for.
     */
    public void applyDiscount(View view) {

        if (this.utils.hasPermission(this, "apply_discount")) {

            Intent intent = new Intent(this, ApplyDiscountActivity.class);
            intent.putExtra("disc_scope", "product");
            intent.putExtra("discounted_obj_id", this.transProdHash);

            String desc;
            // Falls back to an empty description when torraRa is not set.
            try {
                desc = this.torraRa.prod_name;
            } catch (Exception e) {
                desc = "";
            }
            intent.putExtra("discounted_obj_desc", desc);
            startActivity(intent);
        }
    }

    /**
     * Needs torraRa to be set, so it is only called once onResume has found the line. The
     * description row is hidden when the line has no description text.
     */
    public void refreshViews() {
        TextView prodView = findViewById(R.id.prod_view);

        prodView.setBackgroundColor(utils.parseColor(torraRa.color));
        prodView.setText(this.utils.formatNumber((double) this.torraRa.qty) + " * " + this.torraRa.prod_name);

        TextView descView = findViewById(R.id.desc_view);
        if (this.utils.isNotEmpty(this.torraRa.description)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(this.torraRa.description);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the line into a new Product and serialises it as a one-element list. Three arguments
     * are fixed here rather than taken from the line: false, 0 and "". Request code 1 is the one
     * onActivityResult accepts.
     */
    public void correct(View view) {

        ArrayList<Product> products = new ArrayList<>();
        Product product = new Product(torraRa.item_id, torraRa.prod_name, torraRa.barcode, torraRa.price_without_tax, torraRa.price_with_tax, torraRa.cat_id, torraRa.cat_name, torraRa.color, torraRa.recommended, false, torraRa.taxes, torraRa.discounts, torraRa.image_id, torraRa.stock, torraRa.purchase_price, torraRa.set_trans_prod, torraRa.is_set, torraRa.hide_on_order, 0, torraRa.deleted_at, torraRa.updated_at, "");
        product.device = torraRa.device;

        products.add(product);
        Gson gson = new Gson();
        String jsonProds = gson.toJson(products);

        Intent intent = new Intent(this, EditProductActivity.class);
        intent.putExtra("prods_json", jsonProds);
        intent.putExtra("trans_prod_mode", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Example: qty 1.0 becomes 0.0, so remove broadcasts the line and calls finish. refreshViews
     * still runs afterwards on the finishing activity.
     */
    public void decrease(View view) {
        TorraRa current = this.torraRa;
        double newQty = current.qty - 1.0d;
        current.qty = newQty;
        if (newQty <= 0.0d) {
            remove(new View(this));
        }
        refreshViews();
    }

    public void describe(View view) {
        Intent intent = new Intent(this, TransProdDescActivity.class);
        intent.putExtra("trans_prod_hash", this.transProdHash);
        intent.putExtra("trans_prod_desc", this.torraRa.description);
        startActivity(intent);
    }

    /**
     * Has no upper bound and saves nothing, because the TorraRa is the shared object held by
     * AppState.
     */
    public void increase(View view) {
        this.torraRa.qty += 1.0d;
        refreshViews();
    }

    /**
     * Sends the broadcast with an empty payload, unlike remove, which sends the serialised line.
     */
    public void ok(View view) {
        new CashBroadcaster(this).sendProdRemove("");

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result that carries no intent is ignored, and the line keeps its old data.
        if (requestCode == 1 && intent != null) {
            String prodsJson = intent.getStringExtra("prods_json");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Product>>() {
            }.getType();
            try {
                // Uses only the first returned product. A parse error or an empty list is
                // swallowed, and the activity still finishes.
                Product product = (Product) ((ArrayList) gson.fromJson(prodsJson, type)).get(0);
                TorraRa tp = this.torraRa;
                tp.trans_id = tp.trans_id;
                tp.item_id = tp.item_id;
                tp.qty = tp.qty;
                // The product's id goes into prod_id, while the line's own item_id (the hash) is
                // kept, so the line can still be found by its hash.
                tp.prod_id = product.item_id;
                tp.prod_name = product.prod_name;
                tp.barcode = product.barcode;
                tp.price_without_tax = product.price_without_tax;
                tp.price_with_tax = product.price_with_tax;
                tp.cat_id = product.cat_id;
                tp.cat_name = product.cat_name;
                tp.color = product.color;
                tp.taxes = product.taxes;
                tp.discounts = product.discounts;
                tp.image_id = product.image_id;
                tp.stock = product.stock;
                tp.purchase_price = product.purchase_price;
                tp.set_trans_prod = product.set_trans_prod;
                tp.is_set = product.is_set;
                tp.hide_on_order = product.hide_on_order;
                tp.device = product.device;
                tp.deleted_at = product.deleted_at;
                tp.updated_at = product.updated_at;
            } catch (Exception e) {
            }
            finish();
            new CashBroadcaster(this).sendProdRemove("");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trans_prod_edit);
        Intent intent = getIntent();
        this.transProdHash = "";
        // Restricted mode hides the correction, discount and describe buttons.
        if (this.dataStore.isRestrictedMode()) {
            ((Button) findViewById(R.id.corr_view)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.disc_view)).setVisibility(View.GONE);
            ((Button) findViewById(R.id.describe_view)).setVisibility(View.GONE);
        }
        try {
            // A missing extra leaves the hash null. Then nothing matches, torraRa stays null
            // and onResume finishes.
            this.transProdHash = intent.getStringExtra("trans_prod_hash");
        } catch (Exception e) {
        }
        // Scans every line without stopping early, so if several lines share the hash, the last
        // one wins.
        Iterator<TorraRa> it = this.dataStore.getTransProducts().iterator();

        while (it.hasNext()) {
            TorraRa tp = it.next();
            if (tp.item_id != null && tp.item_id.equals(this.transProdHash)) {
                this.torraRa = tp;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hash that matched no line closes the screen at once.
        if (this.torraRa != null) {
            refreshViews();
        } else {
            finish();
        }
    }

    /**
     * Wraps only this line in a Transaction so the receiver knows which line to remove.
     */
    public void remove(View view) {
        ArrayList<TorraRa> transProducts = new ArrayList<>();
        transProducts.add(this.torraRa);
        String jsonOrder = new Gson().toJson(new Transaction(transProducts));

        new CashBroadcaster(this).sendProdRemove(jsonOrder);

        finish();
    }
}
