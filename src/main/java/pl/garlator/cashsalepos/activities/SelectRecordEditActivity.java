/*
 * One list screen serves many kinds of editable records, chosen by the editable string extra.
 * loadRecords maps that string to a ProviderRepository query and adapter, or to InitialDataFactory
 * for payment modules, and wires the add button. add, reached from the options menu or the
 * printers button, opens the matching edit screen. Search text reloads the list on every change
 * and on editor action 6, and onResume reloads when the shared AppState refresh flag is set.
 * Printers are the one gated kind: without the multi_printer_setup extra, only a first printer can
 * be added from here, and later attempts go to BuyExtrasActivity.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.adapters.BuyerEditAdapter;
import app.adapters.CategoryAdapter;
import app.adapters.DiscountAdapter;
import app.adapters.ImageAdapter;
import app.adapters.OperatorAdapter;
import app.adapters.PaymentModuleAdapter;
import app.adapters.PaymentTypeAdapter;
import app.adapters.PrinterListAdapter;
import app.adapters.ProductEditAdapter;
import app.adapters.RoleListAdapter;
import app.adapters.TaxAdapter;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.InitialDataFactory;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PaymentModule;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Tax;

public class SelectRecordEditActivity extends AppCompatActivity {

    /**
     * Kind key read once in onCreate. loadRecords and add compare it against fixed strings; a
     * value matching none of them sets no adapter and makes add do nothing. It must be present in
     * the extras, since equals is called on it.
     */
    String editable;
    /**
     * GridView used for every kind except products, which hides it and uses a RecyclerView
     * instead.
     */
    GridView recordsView;
    EditText searchView;
    /**
     * Field initializers run on the instance, so this holds the activity; the anonymous listeners
     * and the delayed runnable use it to start activities.
     */
    Context context = this;
    /**
     * Shared singleton whose refresh flag is read and cleared in onResume.
     */
    AppState settings = AppState.getInstance();
    boolean initialized = false;
    /**
     * One AppHelper serves settings loading, the printer extras check and the toast.
     */
    AppHelper permissions = new AppHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_record_edit);

        Bundle bundle = this.getIntent().getExtras();
        editable = bundle.getString("editable");

        recordsView = (GridView) findViewById(R.id.records_view);

        searchView = (EditText) this.findViewById(R.id.search_view);
        searchView.clearFocus();

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only action id 6 reloads and reports the event as handled; any other action
                // returns false so default handling continues. The text watcher below has already
                // loaded this same text, so this reload repeats it.
                if (actionId == 6) {
                    String searchTerm = v.getText().toString();
                    loadRecords(searchTerm);
                    handled = true;
                }
                return handled;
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
                String searchTerm = searchView.getText().toString();

                // Every change, keystroke by keystroke, runs a full reload with the current text.
                loadRecords(searchTerm);
            }
        });

        initialized = true;
        // The first load runs after both listeners are attached, with an empty term.
        loadRecords("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        permissions.ensureSettingsLoaded(this);
        // When the shared flag is set, the list reloads with whatever term is in the search box,
        // and the flag is cleared only after that reload so later resumes skip it.
        if (settings.isRefreshNeeded() == true) {
            String searchTerm = searchView.getText().toString();
            loadRecords(searchTerm);
            settings.setRefreshNeeded(false);
        }
    }

    /**
     * Rebuilds the list for the current kind from scratch with the given term. The listeners below
     * are recreated on every call, and each starts its edit activity with no extras.
     */
    public void loadRecords(String searchTerm) {

        View.OnClickListener openProductEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditProductActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openImageEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditImageActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openCategoryEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCategoryActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openPaymentTypeEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPaymTypeActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openTaxEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditTaxActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openDiscountEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditDiscountActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openBuyerEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditBuyerActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openOperatorEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditOperatorActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openRoleEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditRoleActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openPrinterForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPrinterActivity.class);
                context.startActivity(intent);
            }
        };

        // The matching branch sets this button's listener, replacing any earlier one, or hides the
        // button for payment modules.
        Button bAdd = (Button) this.findViewById(R.id.add);

        if (editable.equals("products")) {
            bAdd.setOnClickListener(openProductEntryForm);
            // Products hide the grid and fill the RecyclerView 50 ms later through a Handler on
            // this thread's looper, and each call posts its own runnable holding its own term.
            // Typing a then b posts two runnables; the one for ab runs last, so its adapter is the
            // one left showing.
            recordsView.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.products_records_view);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                    // Each run sets a new single-column layout manager and a new adapter,
                    // replacing the previous ones.
                    recyclerView.setLayoutManager(gridLayoutManager);
                    ProviderRepository providerRepository = new ProviderRepository(context);
                    // Here the search term goes in the second argument, while the other list calls
                    // take it first.
                    ArrayList<Product> products = providerRepository.listProducts("", searchTerm, "", false, false, false);
                    ProductEditAdapter productAdapter = new ProductEditAdapter(context, products);
                    recyclerView.setAdapter(productAdapter);
                }
            }, 50);
        } else if (editable.equals("images")) {
            bAdd.setOnClickListener(openImageEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            // The grid kinds query the repository on this thread and set a new adapter on the
            // shared grid.
            ArrayList<Image> images = providerRepository.listImages(searchTerm, "", false);
            ImageAdapter imageAdapter = new ImageAdapter(this, images);
            recordsView.setAdapter(imageAdapter);
        } else if (editable.equals("categories")) {
            bAdd.setOnClickListener(openCategoryEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<Category> categories = providerRepository.listCategories(searchTerm, "", false, false);
            CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories);
            recordsView.setAdapter(categoryAdapter);
        } else if (editable.equals("taxes")) {
            bAdd.setOnClickListener(openTaxEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<Tax> taxes = providerRepository.listTaxes(searchTerm, "", false);
            TaxAdapter taxAdapter = new TaxAdapter(this, taxes);
            recordsView.setAdapter(taxAdapter);
        } else if (editable.equals("discounts")) {
            bAdd.setOnClickListener(openDiscountEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<Discount> discounts = providerRepository.listDiscounts(searchTerm, "", false);
            DiscountAdapter discountAdapter = new DiscountAdapter(this, discounts);
            recordsView.setAdapter(discountAdapter);
        } else if (editable.equals("payment_types")) {
            bAdd.setOnClickListener(openPaymentTypeEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<PaymentType> paymentTypes = providerRepository.listPaymentTypes(searchTerm, "", false, false);
            PaymentTypeAdapter paymentTypeAdapter = new PaymentTypeAdapter(this, paymentTypes);
            recordsView.setAdapter(paymentTypeAdapter);
        } else if (editable.equals("payment_modules")) {
            // Payment modules hide the add button and come from InitialDataFactory, not the
            // repository, so the search term has no effect on this list.
            bAdd.setVisibility(View.GONE);
            InitialDataFactory initData = new InitialDataFactory(this);
            ArrayList<PaymentModule> payments = initData.createPaymentModules();
            PaymentModuleAdapter paymentModuleAdapter = new PaymentModuleAdapter(this, payments);
            recordsView.setAdapter(paymentModuleAdapter);
        } else if (editable.equals("buyers")) {
            bAdd.setOnClickListener(openBuyerEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            // Buyers here use BuyerEditAdapter, while the buyer selection screen uses
            // BuyerAdapter.
            ArrayList<Buyer> buyers = providerRepository.listBuyers(searchTerm, "", "", false);
            BuyerEditAdapter buyerAdapter = new BuyerEditAdapter(this, buyers);
            recordsView.setAdapter(buyerAdapter);
        } else if (editable.equals("operators")) {
            bAdd.setOnClickListener(openOperatorEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<Operator> operators = providerRepository.listOperators(searchTerm, "", false);
            OperatorAdapter operatorAdapter = new OperatorAdapter(this, operators);
            recordsView.setAdapter(operatorAdapter);
        } else if (editable.equals("operator_roles")) {
            bAdd.setOnClickListener(openRoleEntryForm);
            ProviderRepository providerRepository = new ProviderRepository(this);
            ArrayList<Role> roles = providerRepository.listRoles(searchTerm, "", false);
            RoleListAdapter roleListAdapter = new RoleListAdapter(this, roles);
            recordsView.setAdapter(roleListAdapter);
        } else if (editable.equals("printers")) {
            // The button goes through add(), which checks the multi-printer extra.
            bAdd.setOnClickListener(v -> add(v));
            ProviderRepository providerRepository = new ProviderRepository(this);
            // The printer list uses the typed term, while the add gate counts printers with an
            // empty one.
            ArrayList<Printer> printers = providerRepository.listPrinters(searchTerm, "", false);
            PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, printers);
            recordsView.setAdapter(printerListAdapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu_editable_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();

        // The menu's add action goes through add(null) for every kind, the same path the printers
        // button takes.
        if (id == R.id.action_add) {
            this.add(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void reset(View view) {
        EditText txtSearch = (EditText) this.findViewById(R.id.search_view);

        // Clearing the text fires the watcher, which already reloads with an empty term; the call
        // below then reloads once more.
        txtSearch.setText("");

        loadRecords("");
    }

    /**
     * Opens the edit screen for the current kind by calling the matching listener directly with a
     * null view; the view argument is not read. An unmatched kind does nothing.
     */
    public void add(View view) {

        View.OnClickListener openProductEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditProductActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openImageEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditImageActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openCategoryEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditCategoryActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openPaymentTypeEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditPaymTypeActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openTaxEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditTaxActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openDiscountEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditDiscountActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openBuyerEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditBuyerActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openOperatorEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditOperatorActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openRoleEntryForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditRoleActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener openPrinterForm = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the multi_printer_setup extra valid, the editor opens directly. Otherwise
                // the printer count decides: with zero printers the editor still opens, and with
                // one or more the operator is sent to unlockFeature, so without the extra this
                // path adds at most one printer.
                if(permissions.isExtrasValid(context, "multi_printer_setup")){
                    Intent intent = new Intent(context, EditPrinterActivity.class);
                    context.startActivity(intent);
                } else {
                    ProviderRepository repository = new ProviderRepository(context);
                    // An empty search term is passed, so the count is not narrowed by what is
                    // typed in the search box.
                    ArrayList<Printer> printers = repository.listPrinters("", "", false);
                    if(printers.size() > 0){
                        // unlockFeature is called with a null view, which it does not read.
                        unlockFeature(null);
                    } else {
                        Intent intent = new Intent(context, EditPrinterActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        };

        if (editable.equals("products")) {
            openProductEntryForm.onClick(null);
        } else if (editable.equals("images")) {
            openImageEntryForm.onClick(null);
        } else if (editable.equals("categories")) {
            openCategoryEntryForm.onClick(null);
        } else if (editable.equals("taxes")) {
            openTaxEntryForm.onClick(null);
        } else if (editable.equals("discounts")) {
            openDiscountEntryForm.onClick(null);
        } else if (editable.equals("payment_types")) {
            openPaymentTypeEntryForm.onClick(null);
        } else if (editable.equals("payment_modules")) {
            // Payment modules open nothing; a toast says the action does not apply.
            permissions.showToast(context, "Not applicable");
        } else if (editable.equals("buyers")) {
            openBuyerEntryForm.onClick(null);
        } else if (editable.equals("operators")) {
            openOperatorEntryForm.onClick(null);
        } else if (editable.equals("operator_roles")) {
            openRoleEntryForm.onClick(null);
        } else if (editable.equals("printers")) {
            openPrinterForm.onClick(null);
        }

    }

    /**
     * Opens BuyExtrasActivity with a Gson-serialized ExtrasStatus in the filter_es extra.
     */
    public void unlockFeature(View view) {
        Intent intent = new Intent(this, BuyExtrasActivity.class);

        ExtrasStatus es = new ExtrasStatus(true);
        ExtrasStatusEntry ese = es.get("multi_printer_setup");
        // The multi_printer_setup entry's en is set to true after construction and before the
        // whole status object is serialized.
        ese.en = true;

        intent.putExtra("filter_es", new Gson().toJson(es));

        this.startActivity(intent);
    }
}
