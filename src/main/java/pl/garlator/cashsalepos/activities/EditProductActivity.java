/*
 * Runs one screen that creates, edits, duplicates or deletes a product, and also edits a product
 * used only within a transaction when trans_prod_mode is set. onCreate reads the intent: a
 * "prods_json" extra holding a JSON list loads the first product into the form, and without it the
 * form starts blank. applyMode then shows or hides form sections and picks the action bar menu.
 * Pickers for barcode, color, taxes, set items and voice input each write back through their own
 * result launcher into the fields and state that done() later reads. done() validates the form,
 * then either saves and syncs the product or, in transaction mode, passes it on as JSON, and
 * finishes.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.CategorySpinnerAdapter;
import app.adapters.ImageSpinnerAdapter;
import ui.binding.EditProductBinding;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.AppLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Also registered as the spinner selection listener type, but both callbacks are empty, so spinner
 * choices are read only when done() runs.
 */
public class EditProductActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Each value selects one fixed set of visible sections, header text and menu in applyMode; the
     * edit modes and new modes differ mainly in menu and header, and the two transaction modes
     * hide most sections.
     */
    public enum ProductMode {
        edit_prod, edit_prod_set, new_prod, new_prod_set, temp_prod, curr_tp
    }

    Spinner categorySpinner;
    ImageButton imageSelect;
    TextView headerView;
    EditText priceWithTaxView, priceWithoutTaxView, stockView, purchasePriceView;
    CheckBox recommended, on_menu_board, hide_on_order;
    TextView colorLabel, imageIdView;
    EditText prodNameView;
    EditText barcodeView;
    /**
     * Section containers toggled as whole blocks by applyMode, so hiding one hides every input
     * inside it.
     */
    LinearLayout ll_imageSelect, select_trans_prod_section,
            select_tax_section, stock_section,
            purchase_price_section, set_control_section, bc_section, category_section, image_section, recommended_section,
            on_menu_board_section, hide_on_order_section;
    Switch is_a_set_switch;
    ImageButton editStockButton;
    Button colorButton, selectTaxButton;
    Context context;
    String image_id = "";
    /**
     * Comma-separated tax ids for the product; written by the tax picker, read by both price
     * watchers, onResume and done().
     */
    String taxIds = "";
    /**
     * Null when the screen was opened for a new product; onCreate, the set switch listener and
     * done() all branch on this null check to tell new from edit.
     */
    String json_products = "";
    /**
     * Id of the loaded product; delete() and the edit branch of done() use it, so it stays empty
     * for new products.
     */
    String item_id = "";
    /**
     * Set from the intent; when true, saving skips the local store and the set-price formulas are
     * not applied.
     */
    boolean trans_prod_mode = false;
    boolean duplicate_mode = false;
    String pendingInput = "";


    AppHelper appHelper = new AppHelper();
    Gson gson = new Gson();
    /**
     * Working copy of the loaded product, or an empty one for a new product; it carries stock, set
     * items and the is_set flag between pickers, the watchers and done().
     */
    Product product = new Product();
    /**
     * Menu chosen by the last applyMode call and read once when the options menu is built; zero
     * means no mode has been applied yet.
     */
    int menuResource;
    /**
     * Shared singleton whose change flags are raised after every save, delete or stock edit.
     */
    AppState a_s = AppState.getInstance();

    private EditProductBinding binding;

    private final int duplicate_id = 6;
    /**
     * Launchers are registered as field initialisers, so they exist before the activity starts, as
     * the result API requires.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher =
            registerForActivityResult(new ScanContract(), (ScanIntentResult result) -> {
                AppLog.debug("barcodeLauncher", "barcodeLauncher: " + result.toString());
                // A null content means the scan ended without a code, so the barcode field is left
                // unchanged.
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    barcodeView.setText(result.getContents());
                    appHelper.flashGray(barcodeView);
                }
            });
    /**
     * The tax picker returns both display names and ids; the ids replace taxIds, so the next price
     * recalculation and the saved product use the new set.
     */
    ActivityResultLauncher<Intent> multiSelectListlauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String selectedNames = data.getStringExtra("selected_names");
                        taxIds = data.getStringExtra("selected_ids");
                        selectTaxButton.setText(selectedNames);

                    }
                }
            });
    /**
     * The raw color string goes to colorLabel and is what done() saves; the button only shows the
     * parsed color, with the helper's fallback for text it cannot parse.
     */
    ActivityResultLauncher<Intent> colorSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String sColor = data.getStringExtra("selected_color");
                        colorButton.setBackgroundColor(appHelper.parseColorOrDefault(sColor));

                        colorLabel.setText(sColor);
                    }
                }
            });
    /**
     * The picked set items replace product.set_trans_prod as a whole; done() copies that list into
     * the saved product.
     */
    ActivityResultLauncher<Intent> transProdsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        String tras_prods = data.getStringExtra("trans_prods_json");
                        Type tprType = new com.google.gson.reflect.TypeToken<ArrayList<TorraRa>>() {
                        }.getType();
                        // The type token is needed so Gson builds a list of TorraRa objects rather
                        // than generic maps.
                        ArrayList<TorraRa> tProds = gson.fromJson(tras_prods, tprType);
                        product.set_trans_prod = tProds;
                    }
                }
            });

    /**
     * Takes the first speech result as the product name; when results are missing or empty the
     * exception is swallowed and the name field is set to an empty string.
     */
    ActivityResultLauncher<Intent> tt_launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    AppLog.debug("mStartForResult", "mStartForResult: ");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String spokenText = "";
                        try {
                            spokenText = results.get(0);
                        } catch (Exception e) {

                        }

                        prodNameView.setText(spokenText);

                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image spinner is reached through the binding, while other views are found by id in
        // bindViews, so both point at the same inflated layout.
        binding = EditProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = EditProductActivity.this;
        ProviderRepository spRepository = new ProviderRepository(this);
        Intent intent = getIntent();
        // Only the first product of the JSON list is edited; any further entries are ignored.
        json_products = intent.getStringExtra("prods_json");
        duplicate_mode = intent.getBooleanExtra("duplicate_mode", false);
        trans_prod_mode = getIntent().getBooleanExtra("trans_prod_mode", false);
        AppLog.log("Json: " + json_products);
        // The "no image" entry is appended last and preselected, so a new product starts without
        // an image; with three stored images it sits at index 3.
        ArrayList<Image> images = spRepository.listImages("", "", false);

        images.add(appHelper.createNoImage(this));
        ImageSpinnerAdapter imsAdapter = new ImageSpinnerAdapter(this, images);
        binding.imageSpinner.setAdapter(imsAdapter);
        binding.imageSpinner.setSelection(images.size() - 1);
        this.bindViews();
        if (json_products != null) {
            // Gson needs this TypeToken to rebuild the list of Product objects from the JSON.
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<Product>>() {
            }.getType();
            ArrayList<Product> productList = gson.fromJson(json_products, type);
            product = productList.get(0);
            item_id = product.item_id;
            prodNameView.setText(product.prod_name);
            barcodeView.setText(product.barcode);
            recommended.setChecked(product.recommended);
            on_menu_board.setChecked(product.on_menu_board);
            hide_on_order.setChecked(product.hide_on_order);

            // The image selection is moved only when the product has a usable image id, so
            // otherwise the "no image" entry stays selected.
            if (appHelper.isVstring(product.image_id))
                binding.imageSpinner.setSelection(appHelper.getImagePosition(product.image_id, images));

            ArrayList<Category> categories = spRepository.listCategories("", "", false, false);
            // The extra "don't show" category is appended after the stored ones, so index
            // positions of real categories match the repository order.
            categories.add(appHelper.createDontShowCategory(this));
            CategorySpinnerAdapter categorySpinnerAdapter = new CategorySpinnerAdapter(this, categories);
            categorySpinner.setAdapter(categorySpinnerAdapter);
            categorySpinner.setSelection(appHelper.getCategoryPosition(product.cat_id, categories));

            // String concatenation turns a null color into the text "null", and that text is what
            // the label shows and done() saves unless a new color is picked.
            String color = product.color + "";
            colorLabel.setText(color);
            colorButton.setBackgroundColor(appHelper.parseColorOrDefault(product.color));

            // Choosing the mode sets the switch state for sets; for a single product the switch
            // keeps its layout default.
            if (product.is_set){
                applyMode(ProductMode.edit_prod_set);

            }
            else {
                applyMode(ProductMode.edit_prod);

            }
            // Tax names are looked up for display only; taxIds itself is what the price logic and
            // save path use.
            taxIds = product.taxes;
            String tax_string = "";
            if (appHelper.isVstring(taxIds)) {
                ProviderRepository ttRepository = new ProviderRepository(this);
                ArrayList<Tax> taxes = ttRepository.listTaxes("", taxIds, false);
                for (Tax s : taxes) {
                    tax_string += ", " + s.tax_name;
                }
            }
            // Each name is prefixed with ", ", so the leading two characters are cut: taxes A and
            // B give ", A, B" and then "A, B".
            if (!tax_string.equals("")) tax_string = tax_string.substring(2);


            selectTaxButton.setText(tax_string);
            // Only the net price is filled here; the gross field is computed from it in onResume,
            // which runs after onCreate.
            priceWithoutTaxView.setText(appHelper.doubles(product.price_without_tax));
            stockView.setText(appHelper.doubles(product.stock));
            purchasePriceView.setText(appHelper.doubles(product.purchase_price));
            // Applied after the edit mode so it overrides the sections, header and menu that call
            // set.
            if (trans_prod_mode) applyMode(ProductMode.curr_tp);

        } else {
            // Stock can only be changed for an existing product; a new product is saved with stock
            // 0.
            editStockButton.setVisibility(View.GONE);

            ArrayList<Category> categories = spRepository.listCategories("", "", false, false);

            categories.add(appHelper.createDontShowCategory(this));
            CategorySpinnerAdapter categorySpinnerAdapter = new CategorySpinnerAdapter(this, categories);
            categorySpinner.setAdapter(categorySpinnerAdapter);
            // Index 0 is the first stored category, or the appended "don't show" entry when none
            // are stored.
            categorySpinner.setSelection(0);

            // New products start with a random color so neighbouring tiles are told apart; the
            // user can change it through the color picker.
            String color = appHelper.randomColorHex();
            colorLabel.setText(color);
            colorButton.setBackgroundColor(appHelper.parseColorOrDefault(color));

            if (trans_prod_mode) {
                applyMode(ProductMode.temp_prod);
            }
            else {
                applyMode(ProductMode.new_prod);
            }
        }
        // Toggling switches between the set and single layouts for the current new or edit case
        // and keeps product.is_set in step, which the price watchers and onResume read.
        is_a_set_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (json_products != null){
                    applyMode(ProductMode.edit_prod_set);
                }
                else {
                    applyMode(ProductMode.new_prod_set);
                }
                product.is_set =true;
                buttonView.setText(R.string.label_product_set);
            } else {
                if (json_products != null){
                    applyMode(ProductMode.edit_prod);

                }
                else {
                    applyMode(ProductMode.new_prod);

                }
                product.is_set =false;
                buttonView.setText(R.string.label_single_product);
            }
        });
        // Recomputes the gross price from the net price; it is attached only while the net field
        // has focus.
        TextWatcher net_price_watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                AppLog.debug("PriceUpd", "isSet: " + product.is_set);
                AppLog.debug("trans_prod_mode", "trans_prod_mode: " + trans_prod_mode);
                double n_price = appHelper.parseDoubleOrZero(priceWithTaxView.getText().toString());
                double price_without = appHelper.parseDoubleOrZero(priceWithoutTaxView.getText().toString());
                // The gross value comes from the net price and the current taxes, so the parsed
                // gross value on the line above is replaced.
                n_price = appHelper.applyTaxes(price_without, "from_net", taxIds);
                String n_frm = appHelper.doubles(n_price);
                priceWithTaxView.setText(n_frm);
                // For sets outside transaction mode the gross value is replaced by the helper's
                // set total, based on the set items and the net price.
                if (!trans_prod_mode){
                    if (product.is_set) {
                        n_price = appHelper.calculateSetProductTotal(product, price_without);
                        n_frm = appHelper.doubles(n_price);
                        priceWithTaxView.setText(n_frm);
                        AppLog.debug("tw_with", "n_price: " + n_frm + " price_with_d: " + n_price);
                    }
                }

                appHelper.flashGray(priceWithTaxView);
            }
        };
        // Recomputes the net price from the gross price; it is attached only while the gross field
        // has focus.
        TextWatcher gross_price_watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                AppLog.debug("PriceUpd", "isSet: " + product.is_set);
                AppLog.debug("trans_prod_mode", "trans_prod_mode: " + trans_prod_mode);
                double price_with = appHelper.parseDoubleOrZero(priceWithTaxView.getText().toString());
                double price_without = appHelper.parseDoubleOrZero(priceWithoutTaxView.getText().toString());
                double n_price = appHelper.applyTaxes(price_with, "from_gross", taxIds);
                String n_frm = appHelper.doubles(n_price);
                priceWithoutTaxView.setText(n_frm);
                if (!trans_prod_mode){
                    if (product.is_set) {
                        // For sets the net price is gross minus the set's tax share of it: a gross
                        // of 10 with a share of 0.2 gives 10 - 2 = 8.
                        double modf = appHelper.getSetTaxShare(product, price_with);
                        n_price = price_with - price_with * modf;
                        n_frm = appHelper.doubles(n_price);
                        priceWithoutTaxView.setText(n_frm);
                        AppLog.debug("tw_with", "n_price: " + n_frm + " Modf: " + modf);
                    }
                }

                appHelper.flashGray(priceWithoutTaxView);
            }
        };


        // Only the focused price field recalculates the other one
        priceWithoutTaxView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Watchers are added on focus and removed on blur, so the programmatic setText on the
            // other field does not fire a watcher back and start a loop between the two prices.
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceWithoutTaxView.addTextChangedListener(net_price_watcher);
                    priceWithTaxView.removeTextChangedListener(gross_price_watcher);
                } else {
                    priceWithoutTaxView.removeTextChangedListener(net_price_watcher);
                }
            }
        });
        priceWithTaxView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    priceWithTaxView.addTextChangedListener(gross_price_watcher);
                    priceWithoutTaxView.removeTextChangedListener(net_price_watcher);
                } else {
                    priceWithTaxView.removeTextChangedListener(gross_price_watcher);
                }
            }
        });
    }

    /**
     * Saves the product, then records its stock as a "set" stock change so the stock history
     * starts from the saved value, then syncs stock changes and the product itself.
     */
    private void saveNewProduct(Product s) {
        appHelper.saveEditable(context, s, "products", true);
        ProviderRepository pr = new ProviderRepository(context);
        pr.addSetStockChange(s.item_id, s.stock, true);
        appHelper.syncStockChanges(this, true);
        appHelper.syncOne(this, s.item_id, "sync_post_products");
        Toast.makeText(this, getString(R.string.message_saved_space) + s.prod_name, Toast.LENGTH_SHORT).show();
        a_s.setProductsChanged(true);
    }

    /**
     * Opens the scanner; its result arrives in barcodeLauncher.
     */
    public void barcodeScan(View view) {
        appHelper.fadeIn(view);
        ScanOptions options = new ScanOptions();
        barcodeLauncher.launch(options);
    }

    /**
     * Deletes only after confirmation, then syncs the deleted id and closes the screen; item_id is
     * empty for a new product.
     */
    public void delete(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);
        builder.setPositiveButton(R.string.button_delete, (dialog, id) -> {
            dialog.dismiss();
            appHelper.deleteRecord(context, item_id, "products");
            appHelper.syncOne(context, item_id, "sync_post_products");
            a_s.setProductsChanged(true);
            Toast.makeText(context, R.string.message_deleted, Toast.LENGTH_SHORT).show();
            finish();
        });
        builder.setNegativeButton(R.string.button_cancel, (dialog, id) -> dialog.dismiss());
        builder.show();

    }

    /**
     * Saves the form in one of four ways: new or existing product, each either stored and synced
     * or handed on for a transaction.
     */
    public void done(View v) {

        ArrayList<EditText> fields = new ArrayList<>();
        String cat_id = "";
        String image_tag;

        // Both spinner views come from getSelectedView, which can be null; if the category lookup
        // throws, both ids stay empty, and if only the image lookup throws, the category is kept
        // and the image tag is empty.
        try {
            cat_id = categorySpinner.getSelectedView().getTag().toString();
            image_tag = binding.imageSpinner.getSelectedView().getTag().toString();
        } catch (Exception e) {
            image_tag = "";
        }

        fields.add(prodNameView);
        fields.add(priceWithoutTaxView);
        fields.add(priceWithTaxView);

        // Only name, net and gross prices are required; when validation fails nothing is saved and
        // the screen stays open.
        if (appHelper.validateFields(fields, null)) {
            prodNameView.setBackgroundColor(Color.WHITE);
            priceWithoutTaxView.setBackgroundColor(Color.WHITE);
            priceWithTaxView.setBackgroundColor(Color.WHITE);


            if (json_products == null) {
                String i_id = appHelper.generateUuid();

                // This local product shadows the field, so this.product is used to carry over the
                // set items picked earlier.
                Product product = new Product(i_id,
                        prodNameView.getText().toString(),
                        barcodeView.getText().toString(),
                        appHelper.formatSixDecimals(appHelper.parseDoubleOrZero(priceWithoutTaxView.getText().toString())),
                        appHelper.formatSixDecimals(appHelper.parseDoubleOrZero(priceWithTaxView.getText().toString())), cat_id,
                        appHelper.findCategory(context, cat_id).cat_name,
                        colorLabel.getText().toString(),
                        recommended.isChecked(),
                        on_menu_board.isChecked(),
                        taxIds,
                        image_id,
                        image_tag,
                        0.0d,
                        appHelper.formatSixDecimals(appHelper.parseDoubleOrZero(purchasePriceView.getText().toString())),
                        this.product.set_trans_prod,
                        is_a_set_switch.isChecked(),
                        hide_on_order.isChecked(),
                        0,
                        null,
                        appHelper.currentTimestamp(), "");
                // In transaction mode the new product is passed to the summary update as a
                // one-element JSON list and is not stored as a catalogue product.
                if (trans_prod_mode) {
                    ArrayList<Product> products = new ArrayList<>();
                    products.add(product);
                    Gson gson = new Gson();
                    String json = gson.toJson(products);
                    String ref_id = "";
                    appHelper.sendSummaryUpdate(this, json, ref_id, true);

                } else {
                    saveNewProduct(product);

                }
            } else {
                // The edit keeps the loaded stock, set items and position index, so values not
                // shown in the form are not reset.
                Product eProduct = new Product(item_id,
                        prodNameView.getText().toString(),
                        barcodeView.getText().toString(),
                        appHelper.parseDoubleOrZero(priceWithoutTaxView.getText().toString()),
                        appHelper.parseDoubleOrZero(priceWithTaxView.getText().toString()), cat_id,
                        appHelper.findCategory(context, cat_id).cat_name,
                        colorLabel.getText().toString(),
                        recommended.isChecked(),
                        on_menu_board.isChecked(),
                        taxIds, image_id,
                        image_tag,
                        product.stock,
                        appHelper.parseDoubleOrZero(purchasePriceView.getText().toString()),
                        product.set_trans_prod,
                        is_a_set_switch.isChecked(),
                        hide_on_order.isChecked(),
                        product.position_index,
                        null,
                        appHelper.currentTimestamp(), "");
                // The result goes back to the caller as a one-element JSON list under the same
                // "prods_json" key the screen was opened with.
                if (trans_prod_mode) {

                    Intent data = getIntent();

                    ArrayList<Product> products = new ArrayList<>();
                    products.add(eProduct);
                    Gson gson = new Gson();
                    String json = gson.toJson(products);
                    data.putExtra("prods_json", json);

                    // Reusing the launching intent as the result keeps its other extras alongside
                    // the new JSON.
                    setResult(RESULT_OK, data);
                } else {
                    appHelper.updateEditable(context, eProduct, "products", true);
                    appHelper.syncOne(this, eProduct.item_id, "sync_post_products");
                    Toast.makeText(this, getString(R.string.message_updated_space) + prodNameView.getText().toString(), Toast.LENGTH_SHORT).show();
                    a_s.setProductsChanged(true);
                }
            }
            // Reached only after validation passes, in every save branch.
            finish();
        }
    }

    /**
     * Copies the loaded product under a new id, with " #C" added to the name ("Tea" becomes "Tea
     * #C"), a new random color and stock 0, saves it, and opens it in a new editor while this one
     * closes.
     */
    public void duplicate(View v) {
        Product nProduct = product.clone();
        String n_id = appHelper.generateUuid();
        nProduct.item_id = n_id;
        nProduct.updated_at = appHelper.currentTimestamp();
        nProduct.prod_name = nProduct.prod_name + " #C";
        nProduct.color = appHelper.randomColorHex();
        nProduct.stock = 0;
        saveNewProduct(nProduct);
        ArrayList<Product> prods = new ArrayList<>();
        prods.add(nProduct);
        Gson gson = new Gson();
        String json = gson.toJson(prods);
        Intent intent = new Intent(context, EditProductActivity.class);
        intent.putExtra("prods_json", json);
        context.startActivity(intent);
        finish();
    }

    /**
     * Turns the edit button into a confirm button; confirming parses the stock field and, if it
     * parses, records a set_stock change.
     */
    public void enableEditStock(View view) {
        appHelper.fadeIn(view);

        stockView.setEnabled(true);
        editStockButton.setImageResource(R.drawable.ic_done_black_24dp);
        editStockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View disableContent) {
                stockView.setEnabled(false);
                stockView.clearFocus();
                editStockButton.setImageResource(android.R.drawable.ic_menu_edit);
                boolean succ = false;
                // An empty or non-numeric field throws here, leaving succ false and product.stock
                // unchanged.
                try {
                    product.stock = Double.parseDouble(stockView.getText().toString());
                    succ = true;
                } catch (Exception e) {
                }
                if (succ) {
                    double m_stock = product.stock;
                    appHelper.generateUuid();

                    // The stock change carries the device id from preferences and the current
                    // time; the new stock is stored as an absolute "set_stock" value, not a
                    // difference.
                    StockChange stockChange = new StockChange(appHelper.generateUuid(), appHelper.generateUuid(),
                            product.item_id, "set_stock", m_stock,
                            appHelper.getPreference(context, "device_id"),
                            null,
                            null, appHelper.currentTimestamp(), null);
                    ProviderRepository pr = new ProviderRepository(context);
                    pr.insertStockChange(stockChange, true);
                    appHelper.showToast(context, getString(R.string.message_stock_changed));
                    appHelper.syncStockChanges(context, true);
                    a_s.setStockChanged(true);
                    // Restores the original behaviour, so the next click enables editing again.
                    editStockButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            enableEditStock(v);
                        }
                    });
                } else {
                    // On a parse failure the field stays editable with the confirm icon and
                    // flashes, so the user can correct the value.
                    stockView.setEnabled(true);
                    editStockButton.setImageResource(R.drawable.ic_done_black_24dp);
                    appHelper.flashView(stockView);
                }

            }
        });
    }

    /**
     * Only visibility, header, title and menu are changed here; the data fields and the product
     * keep their values across modes.
     */
    public void applyMode(ProductMode productMode) {

        if (productMode == ProductMode.edit_prod) {
            menuResource = R.menu.action_bar_menu_editable_with_delete;
            headerView.setText(R.string.header_label_edit_product);
            setTitle(R.string.header_label_edit_product);
            bc_section.setVisibility(View.VISIBLE);
            category_section.setVisibility(View.VISIBLE);
            set_control_section.setVisibility(View.VISIBLE);
            select_trans_prod_section.setVisibility(View.GONE);
            select_tax_section.setVisibility(View.VISIBLE);
            image_section.setVisibility(View.VISIBLE);
            recommended_section.setVisibility(View.VISIBLE);
            on_menu_board_section.setVisibility(View.VISIBLE);
            hide_on_order_section.setVisibility(View.VISIBLE);
            stock_section.setVisibility(View.VISIBLE);
            purchase_price_section.setVisibility(View.VISIBLE);
            appHelper.flashGray(select_tax_section);
            appHelper.flashGray(stock_section);
            appHelper.flashGray(purchase_price_section);
            appHelper.flashGray(select_trans_prod_section);
            appHelper.flashGray(set_control_section);
        } else if (productMode == ProductMode.edit_prod_set) {
            menuResource = R.menu.action_bar_menu_editable_with_delete;
            is_a_set_switch.setChecked(true);
            is_a_set_switch.setText(R.string.label_product_set);
            headerView.setText(R.string.header_label_edit_product_set);
            setTitle(R.string.header_label_edit_product_set);

            bc_section.setVisibility(View.VISIBLE);
            category_section.setVisibility(View.VISIBLE);
            set_control_section.setVisibility(View.VISIBLE);
            select_trans_prod_section.setVisibility(View.VISIBLE);
            select_tax_section.setVisibility(View.GONE);
            image_section.setVisibility(View.VISIBLE);
            recommended_section.setVisibility(View.VISIBLE);
            on_menu_board_section.setVisibility(View.VISIBLE);
            hide_on_order_section.setVisibility(View.GONE);
            stock_section.setVisibility(View.GONE);
            purchase_price_section.setVisibility(View.GONE);
            appHelper.flashGray(select_tax_section);
            appHelper.flashGray(stock_section);
            appHelper.flashGray(purchase_price_section);
            appHelper.flashGray(select_trans_prod_section);
            appHelper.flashGray(set_control_section);
        } else if (productMode == ProductMode.new_prod) {
            menuResource = R.menu.action_bar_menu_editable_new;
            headerView.setText(R.string.header_label_new_product);
            setTitle(R.string.header_label_new_product);
            bc_section.setVisibility(View.VISIBLE);
            category_section.setVisibility(View.VISIBLE);
            set_control_section.setVisibility(View.VISIBLE);
            select_trans_prod_section.setVisibility(View.GONE);
            select_tax_section.setVisibility(View.VISIBLE);
            image_section.setVisibility(View.VISIBLE);
            recommended_section.setVisibility(View.VISIBLE);
            on_menu_board_section.setVisibility(View.VISIBLE);
            hide_on_order_section.setVisibility(View.VISIBLE);
            stock_section.setVisibility(View.VISIBLE);
            purchase_price_section.setVisibility(View.VISIBLE);

        } else if (productMode == ProductMode.new_prod_set) {
            menuResource = R.menu.action_bar_menu_editable_new;
            headerView.setText(R.string.header_label_new_product);

            setTitle(R.string.header_label_new_product);
            bc_section.setVisibility(View.VISIBLE);
            category_section.setVisibility(View.VISIBLE);
            set_control_section.setVisibility(View.VISIBLE);
            select_trans_prod_section.setVisibility(View.VISIBLE);
            select_tax_section.setVisibility(View.GONE);
            image_section.setVisibility(View.VISIBLE);
            recommended_section.setVisibility(View.VISIBLE);
            on_menu_board_section.setVisibility(View.VISIBLE);
            hide_on_order_section.setVisibility(View.GONE);
            stock_section.setVisibility(View.GONE);
            purchase_price_section.setVisibility(View.GONE);
            appHelper.flashGray(select_tax_section);
            appHelper.flashGray(stock_section);
            appHelper.flashGray(purchase_price_section);
            appHelper.flashGray(select_trans_prod_section);
            appHelper.flashGray(set_control_section);
        } else if (productMode == ProductMode.temp_prod) {

            menuResource = R.menu.action_bar_menu_editable_new;
            headerView.setText(R.string.header_temp_prod);

            setTitle(R.string.header_temp_prod);
            bc_section.setVisibility(View.GONE);
            category_section.setVisibility(View.GONE);
            set_control_section.setVisibility(View.GONE);
            select_trans_prod_section.setVisibility(View.GONE);
            select_tax_section.setVisibility(View.VISIBLE);
            image_section.setVisibility(View.GONE);
            recommended_section.setVisibility(View.GONE);
            on_menu_board_section.setVisibility(View.GONE);
            hide_on_order_section.setVisibility(View.VISIBLE);
            stock_section.setVisibility(View.GONE);
            purchase_price_section.setVisibility(View.GONE);
        } else if (productMode == ProductMode.curr_tp) {
            menuResource = R.menu.action_bar_menu_editable_new;
            headerView.setText(R.string.header_label_transaction_product);

            setTitle(R.string.header_label_transaction_product);
            bc_section.setVisibility(View.GONE);
            category_section.setVisibility(View.GONE);
            set_control_section.setVisibility(View.GONE);
            select_trans_prod_section.setVisibility(View.GONE);
            select_tax_section.setVisibility(View.VISIBLE);
            image_section.setVisibility(View.GONE);
            recommended_section.setVisibility(View.GONE);
            on_menu_board_section.setVisibility(View.GONE);
            hide_on_order_section.setVisibility(View.GONE);
            stock_section.setVisibility(View.GONE);
            purchase_price_section.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any applyMode call, since every mode writes to these views.
     */
    void bindViews() {
        editStockButton = findViewById(R.id.edit_stock_button);
        priceWithoutTaxView = findViewById(R.id.prod_price_without_view);
        priceWithTaxView = findViewById(R.id.prod_price_with_view);
        stockView = findViewById(R.id.stock_view);
        purchasePriceView = findViewById(R.id.purchase_price_view);
        prodNameView = findViewById(R.id.prod_name_view);
        barcodeView = findViewById(R.id.barcode_view);
        recommended = findViewById(R.id.recommended_view);
        on_menu_board = findViewById(R.id.on_menu_board_view);
        hide_on_order = findViewById(R.id.hide_on_order_view);
        categorySpinner = findViewById(R.id.categories_view);
        colorLabel = findViewById(R.id.select_color_view);
        colorButton = findViewById(R.id.select_color_button_view);
        selectTaxButton = findViewById(R.id.select_tax_view);
        imageSelect = findViewById(R.id.image_select_view);
        ll_imageSelect = findViewById(R.id.ll_image_select_view);
        headerView = findViewById(R.id.header_view);
        imageIdView = findViewById(R.id.image_id_view);

        is_a_set_switch = findViewById(R.id.is_a_set_switch);
        select_trans_prod_section = findViewById(R.id.select_trans_prod_section);
        select_tax_section = findViewById(R.id.select_tax_section);
        stock_section = findViewById(R.id.stock_section);
        purchase_price_section = findViewById(R.id.purchase_price_section);
        set_control_section = findViewById(R.id.set_control_section);
        bc_section = findViewById(R.id.barcode_section);
        category_section = findViewById(R.id.category_section);
        image_section = findViewById(R.id.image_section);
        recommended_section = findViewById(R.id.recommended_section);
        on_menu_board_section = findViewById(R.id.on_menu_board_section);
        hide_on_order_section = findViewById(R.id.hide_on_order_section);
        // The set-only and stock sections start hidden until a mode decides.
        select_trans_prod_section.setVisibility(View.GONE);
        stock_section.setVisibility(View.GONE);
        purchase_price_section.setVisibility(View.GONE);

    }

    /**
     * The menu is built after onCreate, so it reflects the mode applied there; switch toggles keep
     * the same menu because both edit modes share one menu and both new modes share another.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResource != 0) {
            getMenuInflater().inflate(menuResource, menu);
        } else {
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);

        }
        return true;
    }

    /**
     * Menu actions call the same handlers as the layout buttons, with a null view since none of
     * these three handlers uses it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            done(null);
            return true;
        }
        if (id == R.id.action_delete) {
            delete(null);
            return true;
        }
        if (id == R.id.action_duplicate) {
            duplicate(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Recomputes the gross price from the net price with the same rules as the net watcher;
     * results from the tax and set pickers arrive before onResume, so new taxes or set items
     * update the gross price on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppHelper ah = new AppHelper();
        double price_without = ah.parseDoubleOrZero(priceWithoutTaxView.getText().toString());
        String n_frm =  ah.doubles(ah.applyTaxes(price_without, "from_net", taxIds));
        if (product.is_set && !trans_prod_mode) n_frm = ah.doubles(ah.calculateSetProductTotal(product, price_without));
        priceWithTaxView.setText(n_frm);
    }

    public void selectColor(View v) {
        Intent intent = new Intent(this, ColorSelectActivity.class);
        colorSelectLauncher.launch(intent);
    }

    /**
     * Passes the current tax ids so the picker can preselect them.
     */
    public void selectMultiFromListTaxes(View view) {
        Intent intent = new Intent(this, MultiSelectListActivity.class);
        intent.putExtra("data_type", "taxes");
        intent.putExtra("selected_ids_tax", taxIds);
        multiSelectListlauncher.launch(intent);
    }

    /**
     * A null set list is replaced by an empty one, so the picker gets "[]" rather than "null".
     */
    public void selectTransProds(View v) {
        Gson gson = new Gson();
        Intent intent = new Intent(this, PickProdsActivity.class);
        if (product != null) {
            if (product.set_trans_prod == null) product.set_trans_prod = new ArrayList<>();
            String trans_prods = gson.toJson(product.set_trans_prod);
            intent.putExtra("trans_prods_json", trans_prods);
        }
        transProdsLauncher.launch(intent);
    }
    /**
     * Starts free-form speech recognition in the device language; the result sets the product name
     * through tt_launcher.
     */
    public void voice(View view) {
        appHelper.fadeIn(view);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.speech_prompt));

        // Launching throws when no speech recognizer is installed, and that case shows a toast
        // instead.
        try {
            tt_launcher.launch(intent);
        } catch (Exception e) {
            appHelper.showToast(context, getString(R.string.speech_not_supported));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
