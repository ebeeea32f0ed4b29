/*
 * Edits one discount or creates a new one. Its four options (scope, calculation, editability,
 * taxation) are strings on the discount field. onCreate fills them from the stored record or from
 * defaults, and onRadioButtonClicked changes them as the user taps. bindViews must run after
 * setContentView, because every other method uses the view fields it fills. done validates the
 * form, normalizes the amount, saves or updates through AppHelper, calls syncOne and sets the
 * AppState refresh flag. delete and duplicate call syncOne and set the same flag.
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
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppState;

import app.util.AppHelper;

import app.data.ProviderRepository;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Discount;

public class EditDiscountActivity extends AppCompatActivity {
    /**
     * Radio buttons checked in onCreate to mirror the stored option strings.
     */
    RadioButton editabilityOpenButton, editabilityPresetButton, taxationAfterButton, taxationBeforeButton,
            scopeProductButton, scopeSummaryButton, calculationValueButton, calculationPercentButton;
    Button deleteButton;
    LinearLayout amountSection;
    EditText nameView, amountView;
    /**
     * Working copy that onCreate loads or creates with defaults; radio clicks change it directly
     * and done writes it.
     */
    Discount discount;
    Context context;
    int menuId;
    /**
     * Set from the "id" extra; null means a new discount is being created.
     */
    String itemId = "";

    AppHelper utils = new AppHelper();
    AppState appState = AppState.getInstance();

    /**
     * Looks up every view field; the delete button is made visible here and hidden again in
     * onCreate for a new discount.
     */
    void bindViews() {

        nameView = (EditText) findViewById(R.id.disc_name_view);
        amountView = (EditText) findViewById(R.id.amount_view);
        amountSection = (LinearLayout) findViewById(R.id.amount_section);
        scopeProductButton = (RadioButton) findViewById(R.id.scope_product);
        scopeSummaryButton = (RadioButton) findViewById(R.id.scope_summary);
        calculationPercentButton = (RadioButton) findViewById(R.id.calculation_percent);
        calculationValueButton = (RadioButton) findViewById(R.id.calculation_value);
        editabilityOpenButton = (RadioButton) findViewById(R.id.editability_open);
        editabilityPresetButton = (RadioButton) findViewById(R.id.editability_preset);
        taxationAfterButton = (RadioButton) findViewById(R.id.taxation_after);
        taxationBeforeButton = (RadioButton) findViewById(R.id.taxation_before);
        deleteButton = (Button) findViewById(R.id.delete_view);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used by duplicate: inserts the copy, calls syncOne with its item_id, shows the saved toast
     * and raises the refresh flag.
     */
    private void saveDiscount(Discount discount) {
        new ProviderRepository(this).insertDiscount(discount, true);
        utils.syncOne(this, discount.item_id, "sync_post_discounts");
        Toast.makeText(this, getString(R.string.message_saved_space) + discount.disc_name, Toast.LENGTH_SHORT).show();
        appState.setRefreshNeeded(true);
    }

    /**
     * Only the positive button deletes; the listener uses the context field because "this" inside
     * it is the listener.
     */
    public void delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);
        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                utils.deleteRecord(context, itemId, "discounts");
                utils.syncOne(context,itemId,"sync_post_discounts");
                Toast.makeText(EditDiscountActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                appState.setRefreshNeeded(true);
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

    /**
     * Reads the name and amount into the working discount and writes it as new or updated.
     */
    public void done(View view) {
        String name = nameView.getText().toString();

        // Every field that should not be empty goes to this container
        ArrayList<EditText> fieldsNotEmpty = new ArrayList<>();
        fieldsNotEmpty.add(nameView);
        // The amount is required only when editability is "preset", since otherwise its section is hidden.
        if (!"open".equals(discount.editability)) fieldsNotEmpty.add(amountView);

        Boolean requiredFieldsOk = new AppHelper().validateFields(fieldsNotEmpty, null);

        if (requiredFieldsOk) {
            nameView.setBackgroundColor(Color.WHITE);
            amountView.setBackgroundColor(Color.WHITE);

            // Text that does not parse gives 0; for percent discounts a magnitude above 100
            // becomes 100, then the sign is dropped. Examples: "-150" percent gives 100, "-20"
            // value gives 20.
            double amount = utils.parseDoubleOrZero(amountView.getText().toString());
            if(discount.calculation.equals("percent")) if(Math.abs(amount) > 100) amount = 100;
            amount = Math.abs(amount);

            // Save at local db
            if (itemId == null) {
                // Scope, calculation, editability and taxation are already on the discount from
                // the defaults and radio clicks, so only the id, name, amount and timestamp are
                // filled here.
                discount.item_id = utils.generateUuid();
                discount.disc_name = name;
                discount.preset_amount = amount;
                discount.updated_at = utils.currentTimestamp();
                utils.saveEditable(context, discount, "discounts", true);
                utils.syncOne(this, discount.item_id, "sync_post_discounts");
                Toast.makeText(this, getString(R.string.message_saved_space) + discount.disc_name, Toast.LENGTH_SHORT).show();
            } else if (itemId != null) {
                // An update keeps the item_id of the loaded record.
                discount.disc_name = name;
                discount.preset_amount = amount;
                discount.updated_at = utils.currentTimestamp();
                utils.updateEditable(context, discount, "discounts", true);
                utils.syncOne(this, discount.item_id, "sync_post_discounts");
                Toast.makeText(this, getString(R.string.message_updated_space) + discount.disc_name, Toast.LENGTH_SHORT).show();
            }
            // Only reached after validation passes, as is finish below.
            appState.setRefreshNeeded(true);

            finish();
        }
    }

    /**
     * Copies the stored discount under a new uuid with " #C" appended, keeping its amount and
     * options, then opens a new editor on the copy and closes this one.
     */
    public void duplicate(View view) {
        ArrayList<Object> discountData = new ArrayList<>();
        discountData.addAll(new ProviderRepository(this).listDiscounts("", itemId, true));
        Discount discount = (Discount)utils.firstOrNull(discountData);
        discount.item_id = utils.generateUuid();
        discount.updated_at = utils.currentTimestamp();
        discount.disc_name += " #C";
        saveDiscount(discount);
        Intent intent = new Intent(context, EditDiscountActivity.class);
        intent.putExtra("id", discount.item_id);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discount);

        context = this;
        itemId = getIntent().getStringExtra("id");

        // Must come after setContentView and before any view field is read or set.
        bindViews();

        if (itemId != null) {
            ArrayList<Object> discountData = new ArrayList<>();
            discountData.addAll(new ProviderRepository(this).listDiscounts("", itemId, true));
            discount = (Discount)utils.firstOrNull(discountData);
            nameView.setText(discount.disc_name);
            // The amount is shown as double text, e.g. 10 becomes "10.0".
            amountView.setText("" + discount.preset_amount);

            // A string other than the two known values leaves both buttons in that group
            // unchecked.
            if (discount.scope.equals("product")) {
                scopeProductButton.setChecked(true);
            } else if (discount.scope.equals("transaction")) {
                scopeSummaryButton.setChecked(true);
            }

            if (discount.calculation.equals("percent")) {
                calculationPercentButton.setChecked(true);
            } else if (discount.calculation.equals("value")) {
                calculationValueButton.setChecked(true);
            }

            // Editability also controls whether the amount section shows, matching the rule in
            // done that only a non-open discount needs an amount.
            if (discount.editability.equals("open")) {
                editabilityOpenButton.setChecked(true);
                amountSection.setVisibility(View.GONE);
            } else if (discount.editability.equals("preset")) {
                editabilityPresetButton.setChecked(true);
                amountSection.setVisibility(View.VISIBLE);
            }

            if (discount.taxation.equals("after")) {
                taxationAfterButton.setChecked(true);
            } else if (discount.taxation.equals("before")) {
                taxationBeforeButton.setChecked(true);
            }

            menuId = R.menu.action_bar_menu_editable_with_delete;
        } else {
            // When adding new discount
            discount = new Discount();
            // A new discount has no stored record to delete.
            deleteButton.setVisibility(View.GONE);
            // Defaults that stay in effect unless the user taps another radio button before done.
            discount.scope = "transaction";
            discount.calculation = "percent";
            discount.editability = "preset";
            discount.taxation = "after";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuId is set only for an existing discount; 0 selects the "new" menu.
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
        } else {
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            done(null);
            return true;
        } else if (id == R.id.action_delete) {
            delete(null);
            return true;
        } else if (id == R.id.action_duplicate) {
            duplicate(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each radio button stores one fixed string on the working discount; the editability buttons
     * also show or hide the amount section.
     */
    public void onRadioButtonClicked(View view) {
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.editability_open:
                    discount.editability = "open";
                    amountSection.setVisibility(View.GONE);
                break;
            case R.id.editability_preset:
                    discount.editability = "preset";
                    amountSection.setVisibility(View.VISIBLE);
                break;
            case R.id.taxation_after:
                    discount.taxation = "after";
                break;
            case R.id.taxation_before:
                    discount.taxation = "before";
                break;
            case R.id.calculation_percent:
                 discount.calculation = "percent";
                break;
            case R.id.calculation_value:
                    discount.calculation = "value";
                break;

            case R.id.scope_product:
                  discount.scope = "product";
                break;
            case R.id.scope_summary:
                // The summary button stores "transaction", the same value onCreate checks to tick
                // this button.
                discount.scope = "transaction";
                break;
        }
    }
}
