/*
 * Creates, edits, receives, deletes and prints a single purchase. onCreate picks the mode from the
 * optional purchase_json extra: without it a new purchase starts, and with it the stored purchase
 * is shown, with editing controls hidden once it is received. openProductPicker launches
 * PickProdsActivity with request code 5, and onActivityResult replaces transProducts and
 * recomputes both sums. done writes these through ProviderRepository and triggers a sync.
 * receivePurchase calls done, then records stock changes and purchase product rows. The print and
 * PDF actions call done first, because done fills documentBody and documentBodyReceipt.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppState;

import java.lang.reflect.Type;
import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Purchase;
import pl.garlator.cashsalepos.models.PurchaseProduct;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.TorraRa;

public class PurchaseEditActivity extends AppCompatActivity {

    /**
     * Both bodies stay empty until done builds them. The print and PDF menu actions read them
     * right after calling done.
     */
    public String documentBody = "";
    public String documentBodyReceipt = "";
    //-----------------------------------------------------------------------------
    Context context;
    LinearLayout selectProductsSection;
    LinearLayout productsLayout;
    EditText notesView;
    TextView sumWithoutTaxView;
    TextView sumWithTaxView;
    TextView headerView;
    TextView statusView;
    TextView createdView;
    TextView receivedView;
    Button doneButton;
    Button deleteButton;
    Button selectProductsButton;
    Button receiveButton;
    /**
     * The totals are loaded from the stored purchase in onCreate and recomputed from the picker
     * result in onActivityResult.
     */
    double withoutTaxSum = 0;
    double withTaxSum = 0;
    /**
     * onCreate overwrites this with the intent extra. Null marks a new purchase, and done uses it
     * to choose insert over update.
     */
    String purchaseJson = "";
    /**
     * Stays a default Purchase for new purchases; onCreate replaces it with the parsed record for
     * existing ones.
     */
    Purchase purchase = new Purchase();
    /**
     * The current product selection. Each picker result replaces it wholesale, and it is
     * serialized into the picker intent so the picker starts from it.
     */
    ArrayList<TorraRa> transProducts = new ArrayList<>();
    AppHelper helper = new AppHelper();
    AppState utils = AppState.getInstance();
    View.OnClickListener productsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openProductPicker();
        }
    };

    public void openPdf(String documentBody, String documentBodyReceipt, String fileName) {
        Intent quick_create_intent = new Intent(this, PDFWriterActivity.class);
        quick_create_intent.putExtra("file_name", fileName);
        quick_create_intent.putExtra("document_body", documentBody);
        quick_create_intent.putExtra("document_body_receipt", documentBodyReceipt);
        startActivity(quick_create_intent);
        finish();
    }
    //-------------------------------------------------------------------------------------------------
    void refreshProductList() {
        // An unreceived purchase lists the in-memory selection. A received one lists the purchase
        // product rows read from the database, which receivePurchase wrote while nulling the
        // stored set_trans_prod. Each line shows quantity, name and qty × purchase_price, so qty 2
        // at 2.50 shows a total of 5.00 before formatting.
        productsLayout.removeAllViewsInLayout();
        if(!helper.isNonEmptyString(purchase.received)) {
            for(TorraRa prod : transProducts) {
                TextView tv = new TextView(this);
                tv.setText(helper.formatQuantity(prod.qty) + " * " + prod.prod_name + " " + helper.formatMoney(prod.qty * prod.purchase_price));
                tv.setTextColor(Color.WHITE);
                productsLayout.addView(tv);
            }
        } else {
            ArrayList<PurchaseProduct> trans_prods = new ProviderRepository(context).listPurchaseProducts(purchase.item_id, "", "", true);
            for(PurchaseProduct prod : trans_prods) {
                TextView tv = new TextView(this);
                tv.setText(helper.formatQuantity(prod.qty) + " * " + prod.prod_name + " " + helper.formatMoney(prod.qty * prod.purchase_price));
                tv.setTextColor(Color.WHITE);
                productsLayout.addView(tv);
            }
        }

        helper.fadeIn(productsLayout);
    }
    //-------------------------------------------------------------------------------------------------
    public void delete(View view) {

        // Deletion runs only after the operator confirms.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);

        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                //we need to delete all purch_prods for this purch_id anyways
                ProviderRepository dbHelper = new ProviderRepository(context);
                dbHelper.deletePurchase(purchase.item_id);
                ArrayList<String> prodIds = new ArrayList<String>();
                //and all trans prods
                ArrayList<PurchaseProduct> trans_prods = dbHelper.listPurchaseProducts(purchase.item_id, "", "", true);
                // Each deleted product id is collected. The purchase itself is passed to syncOne,
                // and all product ids go together to scheduleSync.
                for(PurchaseProduct tp : trans_prods) {
                    prodIds.add(tp.item_id);
                    dbHelper.deletePurchaseProduct(tp.item_id);
                }
                helper.syncOne(context, purchase.item_id, "sync_post_purchases");
                helper.scheduleSync(context, prodIds, "sync_post_purchase_products");
                Toast.makeText(PurchaseEditActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    //-------------------------------------------------------------------------------------------------
    public void done(View view) {
        ArrayList<EditText> requiredFields = new ArrayList<EditText>();
        AppHelper h = new AppHelper();

        if(h.validateFields(requiredFields, null)) {
            Purchase purchaseOut;
            final ProviderRepository dbHelper = new ProviderRepository(this);
            // A new purchase gets a fresh uuid, a created time of now, and an empty received value
            // and vendor id. An existing one keeps its item_id, created, received and vendor_id,
            // and only the totals, products, notes and update time are replaced.
            if(purchaseJson == null) {
                purchaseOut = new Purchase(helper.generateUuid(), helper.currentTimestamp(), "", withTaxSum, withoutTaxSum, transProducts, "", notesView.getText().toString(), null, helper.currentTimestamp(), "");
                dbHelper.insertPurchase(purchaseOut, true);
                helper.syncOne(this, purchaseOut.item_id, "sync_post_purchases");
                Toast.makeText(this, getString(R.string.message_saved_space), Toast.LENGTH_SHORT).show();
            } else {
                purchaseOut = new Purchase(purchase.item_id, purchase.created, purchase.received, withTaxSum, withoutTaxSum, transProducts, purchase.vendor_id, notesView.getText().toString(), null, helper.currentTimestamp(), "");
                dbHelper.updatePurchase(purchaseOut, true);
                helper.syncOne(this, purchaseOut.item_id, "sync_post_purchases");
                Toast.makeText(this, getString(R.string.message_updated_space), Toast.LENGTH_SHORT).show();
            }

            // The printouts are built after saving, from the same purchaseOut. The variant with
            // the boolean set to true is kept as documentBodyReceipt.
            documentBody = helper.buildPurchasePrintout(purchaseOut,false, this);
            documentBodyReceipt = helper.buildPurchasePrintout(purchaseOut,true, this);

            // finish() only schedules the activity to close. Callers such as receivePurchase and
            // the menu actions keep running after done returns.
            finish();
        }
    }
    //-------------------------------------------------------------------------------------------------
    void receivePurchase() {
        final ProviderRepository dbHelper = new ProviderRepository(context);
        // Current edits are saved first. done's finish() does not stop this method, so receiving
        // continues below.
        done(new View(this));

        // The original item_id is reused so the update targets the same record, and received is
        // stamped with the current time.
        Purchase purchaseOut = new Purchase(purchase.item_id, purchase.created, helper.currentTimestamp(), withTaxSum, withoutTaxSum, transProducts, purchase.vendor_id, notesView.getText().toString(), null, helper.currentTimestamp(), "");
        ArrayList<String> recItemIds = new ArrayList<String>();
        // For each selected product, a StockChange of type purchase is written with the product's
        // qty and this device's id. A PurchaseProduct row is also written with a fresh uuid,
        // copying name, barcode, price and qty.
        for(TorraRa tp : transProducts) {

            String stockChangeId = helper.generateUuid();
            StockChange sc = new StockChange(stockChangeId, this.purchase.item_id, tp.prod_id, "purchase", tp.qty, helper.getPreference(this, "device_id"), null, null, helper.currentTimestamp(), null);
            dbHelper.insertStockChange(sc, true);

            PurchaseProduct pp = new PurchaseProduct();
            pp.item_id = helper.generateUuid();
            pp.purch_id = this.purchase.item_id;//connection maintained with purch id
            pp.prod_id = tp.prod_id;//connection maintained with prod id
            pp.prod_name = tp.prod_name;
            pp.barcode = tp.barcode;
            pp.purchase_price = tp.purchase_price;
            pp.qty = tp.qty;

            pp.received_at = helper.currentTimestamp();
            pp.deleted_at = null;
            pp.updated_at = helper.currentTimestamp();
            pp.upd_abs = null;
            // The ids are collected for the single batch sync below.
            recItemIds.add(pp.item_id);
            dbHelper.insertPurchaseProduct(pp, true);
        }
        // The product set is nulled before the update, and refreshProductList reads received
        // products from the purchase product rows instead.
        purchaseOut.set_trans_prod = null;
        dbHelper.updatePurchase(purchaseOut, true);
        helper.syncOne(this, purchaseOut.item_id, "sync_post_purchases");
        helper.scheduleSync(this, recItemIds, "sync_post_purchase_products");
        helper.syncStockChanges(this, true);
        Toast.makeText(this, getString(R.string.text_received_purchase), Toast.LENGTH_SHORT).show();
    }
    //============================================================================================================================
    public void openProductPicker() {
        Gson gson = new Gson();
        Intent set_prod_intent = new Intent(PurchaseEditActivity.this, PickProdsActivity.class);
        // The selection goes to the picker as JSON under trans_prods_json, and the result comes
        // back under the same key and request code 5.
        String prodJson = gson.toJson(transProducts);
        set_prod_intent.putExtra("trans_prods_json", prodJson);
        set_prod_intent.putExtra("show_summary_info", false);
        startActivityForResult(set_prod_intent, 5);
    }
    //--------------------------------------------------------------------------------------------------
    void bindViews() {
        // This must run after setContentView, since findViewById searches the inflated layout.
        // onCreate makes the delete button visible again for existing purchases.
        sumWithoutTaxView = findViewById(R.id.sum_without_view);

        sumWithTaxView = findViewById(R.id.sum_with_view);

        statusView = findViewById(R.id.status_view);

        createdView = findViewById(R.id.created_view);
        receivedView = findViewById(R.id.received_view);

        notesView = findViewById(R.id.notes_view);

        deleteButton = findViewById(R.id.delete_view);
        doneButton = findViewById(R.id.done_view);
        receiveButton = findViewById(R.id.receive_view);
        selectProductsButton = findViewById(R.id.select_trans_prod_view);

        headerView = findViewById(R.id.header_view);

        productsLayout = findViewById(R.id.trans_prods_view);

        selectProductsSection = findViewById(R.id.select_trans_prod_section);

        deleteButton.setVisibility(View.GONE);//nothing to delete for a new one
    }
    //============================================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5 with RESULT_OK is handled. A cancelled picker keeps the previous
        // selection and sums.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                Gson gson = new Gson();
                String productsJson = data.getStringExtra("trans_prods_json");
                Type type = new TypeToken<ArrayList<TorraRa>>() {
                }.getType();
                // Gson returns null for null input, which the fallback below turns into an empty
                // list.
                transProducts = gson.fromJson(productsJson, type);

                if (transProducts == null) {
                    transProducts = new ArrayList<>();//create an empty one
                }

                // Both sums restart at zero and receive the same purchase_price × qty totals, with
                // no tax rate applied. For example, items of 2 × 3.00 and 1 × 4.50 give 10.50 for
                // both.
                withoutTaxSum = 0;
                withTaxSum = 0;
                for(TorraRa prod : transProducts) {
                    withoutTaxSum += prod.purchase_price * prod.qty;
                    withTaxSum += prod.purchase_price * prod.qty;
                }

                refreshProductList();
                sumWithoutTaxView.setText(helper.formatMoney(withoutTaxSum));
                helper.fadeIn(sumWithoutTaxView);
                sumWithTaxView.setText(helper.formatMoney(withTaxSum));
                helper.fadeIn(sumWithTaxView);
            }
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_edit);
        context = this;

        Intent intent = getIntent();

        // A null extra means a new purchase, and the value is kept for done to check.
        purchaseJson = intent.getStringExtra("purchase_json");

        bindViews();

        // The listeners are attached before the mode is known and removed again below for received
        // purchases.
        selectProductsButton.setOnClickListener(productsClickListener);
        productsLayout.setOnClickListener(productsClickListener);

        if(purchaseJson != null) {
            Gson gson = new Gson();
            purchase = gson.fromJson(purchaseJson, Purchase.class);

            deleteButton.setVisibility(View.VISIBLE);//something to delete

            // An empty received value means the purchase is still open. Any other value hides
            // done, receive and product selection and detaches the click listeners, so the product
            // list can no longer be changed here.
            if(purchase.received.equals("")) {
                statusView.setText(R.string.text_open_purchase);
                headerView.setText(R.string.header_label_edit_purchase);
            } else {
                statusView.setText(R.string.text_received_purchase);
                headerView.setText(R.string.header_label_received_purchase);

                doneButton.setVisibility(View.GONE);

                receiveButton.setVisibility(View.GONE);

                selectProductsSection.setVisibility(View.GONE);
                selectProductsButton.setOnClickListener(null);
                productsLayout.setOnClickListener(null);
            }

            createdView.setText(purchase.created);
            receivedView.setText(purchase.received);

            // The sums come from the stored record and are only recomputed once the picker
            // returns.
            withoutTaxSum = purchase.without_tax_sum;
            withTaxSum = purchase.with_tax_sum;

            sumWithTaxView.setText(helper.formatMoney(withTaxSum));
            sumWithoutTaxView.setText(helper.formatMoney(purchase.without_tax_sum));

            notesView.setText(purchase.notes);

            // The stored set becomes the working selection, so done and receivePurchase operate on
            // it.
            transProducts = purchase.set_trans_prod;
            refreshProductList();
        } else {
            // In a new purchase only saving and product selection are offered.
            headerView.setText(R.string.header_label_new_purchase);
            deleteButton.setVisibility(View.GONE);//nothing to delete yet
            receiveButton.setVisibility(View.GONE);//nothing yet to receive
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Settings open only with the enter_settings permission, and the item counts as
            // handled either way.
            if(helper.checkOperatorPermission(this, "enter_settings")) {
                Intent quick_create_intent = new Intent(this, SettingsActivity.class);
                startActivity(quick_create_intent);
            }
            return true;
        } else if (id == R.id.action_print) {
            Toast.makeText(this, R.string.message_printing, Toast.LENGTH_SHORT).show();
            // done saves the purchase and fills documentBody before printing. Its finish() closes
            // the activity after this handler returns.
            done(new View(this));
            helper.printTextItem(this, documentBody, false, null, "receipt");
            return true;
        } else if (id == R.id.action_pdf) {
            Toast.makeText(this, R.string.status_generating, Toast.LENGTH_SHORT).show();
            done(new View(this));
            // The file name joins the value from getTodayDate and purchase.item_id with an
            // underscore, then adds .pdf.
            String fileName = helper.getTodayDate() + "_" + purchase.item_id + ".pdf";
            openPdf(documentBody, documentBodyReceipt, fileName);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-------------------------------------------------------------------------------------------------
    public void receive(View view) {

        // Once a purchase is received, onCreate hides its editing controls, so receiving asks for
        // confirmation first.
        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseEditActivity.this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_receive);

        builder.setPositiveButton(R.string.button_receive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                receivePurchase();
            }
        });

        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
    //---------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_purchase_edit, menu);
        return true;
    }
    //---------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();

    }
}
