/*
 * Lets the user create or edit a tax: a name, a percent rate and a tax-free flag. With an "id"
 * extra, onCreate loads that tax into the form and turns on the delete and duplicate menu.
 * Otherwise the form starts empty and the menu is the one for new records. done() validates the
 * fields, saves or updates the record in the "taxes" table and queues a sync. Delete asks for
 * confirmation first. Duplicate saves a renamed copy and reopens the editor on it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Tax;

public class EditTaxActivity extends AppCompatActivity {
    AppHelper utils = new AppHelper();
    AppState appState = AppState.getInstance();
    /**
     * Overwritten in onCreate by the "id" extra, which is null when absent, so null means a new
     * tax.
     */
    String taxId = "";
    int menuResId;
    Context context;

    /**
     * Saves the tax, queues its sync and notifies app state; the caller decides whether to finish.
     */
    private void saveTax(Tax tax) {
        utils.saveEditable(context, tax, "taxes", true);
        utils.syncOne(this, tax.item_id, "sync_post_taxes");
        Toast.makeText(this, getString(R.string.message_saved_space) + tax.tax_name, Toast.LENGTH_SHORT).show();
        appState.notifyChanged(true);
    }

    public void delete(View view){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditTaxActivity.this);
        alertDialogBuilder.setTitle(R.string.dialog_title_confirmation);
        alertDialogBuilder.setMessage(R.string.dialog_message_confirm_delete);
        alertDialogBuilder.setPositiveButton(R.string.button_delete,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // Deletes by taxId and then syncs the same id, so both steps act on the
                        // record that is open.
                        utils.deleteRecord(context, taxId, "taxes");
                        utils.syncOne(context, taxId, "sync_post_taxes");
                        Toast.makeText(EditTaxActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                        appState.notifyChanged(true);
                        finish();
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void done(View view){
        EditText taxNameView = findViewById(R.id.tax_name_view);
        EditText percentView = findViewById(R.id.percent_view);
        CheckBox taxFreeCheckbox = findViewById(R.id.tax_free_view);

        ArrayList<EditText> editTextArrayList = new ArrayList<>();
        editTextArrayList.add(taxNameView);
        editTextArrayList.add(percentView);

        // A local helper that shadows the field; the calls below use this one.
        AppHelper utils = new AppHelper();

        // A tax-free entry always has a zero rate
        if (taxFreeCheckbox.isChecked())
            percentView.setText("0");

        // Both the name and the percent field are validated; if either fails, nothing is saved and
        // the screen stays open.
        if (utils.validateFields(editTextArrayList, null)){
            taxNameView.setBackgroundColor(Color.WHITE);
            percentView.setBackgroundColor(Color.WHITE);
            // A new tax gets a fresh UUID and is saved through saveTax; an existing one keeps
            // taxId and is updated in place. Both stamp the current time and sync under the same
            // key.
            if (taxId == null) {
                Tax tax = new Tax(new AppHelper().generateUuid(), taxNameView.getText().toString(), utils.parseDoubleOrZero(percentView.getText().toString()), taxFreeCheckbox.isChecked(), null, new AppHelper().currentTimestamp(), "");
                saveTax(tax);
            } else if (taxId != null) {
                Tax tax = new Tax(taxId, taxNameView.getText().toString(), utils.parseDoubleOrZero(percentView.getText().toString()), taxFreeCheckbox.isChecked(), null, new AppHelper().currentTimestamp(), "");
                utils.updateEditable(context, tax, "taxes", true);
                utils.syncOne(this, tax.item_id, "sync_post_taxes");
                Toast.makeText(this, getString(R.string.message_updated_space) + tax.tax_name, Toast.LENGTH_SHORT).show();
            }
            appState.notifyChanged(true);
            finish();
        }
    }

    public void duplicate(View view){
        ArrayList<Object> taxList = new ArrayList<>();
        // Loads the open tax by taxId, then gives it a new id, a new timestamp and a " #C" suffix,
        // so "VAT" becomes "VAT #C", and saves it as a new record.
        taxList.addAll(new ProviderRepository(this).listTaxes("", taxId,true));
        Tax tax = (Tax) utils.firstOrNull(taxList);
        tax.item_id = utils.generateUuid();
        tax.updated_at = utils.currentTimestamp();
        tax.tax_name = tax.tax_name + " #C";
        saveTax(tax);
        // Opens the editor on the copy and closes this one.
        Intent intent = new Intent(context, EditTaxActivity.class);
        intent.putExtra("id", tax.item_id);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_tax);
        context = this;
        Intent intent = getIntent();
        taxId = intent.getStringExtra("id");

        // The form is filled only when an id was passed; a new tax starts blank and keeps
        // menuResId at 0.
        if (taxId != null){
            ArrayList<Object> taxList = new ArrayList<>();
            taxList.addAll(new ProviderRepository(this).listTaxes("", taxId,true));
            Tax tax = (Tax) utils.firstOrNull(taxList);
            EditText nameView = findViewById(R.id.tax_name_view);
            nameView.setText(tax.tax_name);
            EditText percentView = findViewById(R.id.percent_view);
            percentView = findViewById(R.id.percent_view);
            // Turns the double into text, so a rate of 23 shows as "23.0".
            percentView.setText(tax.tax_percent + "");
            CheckBox taxFreeCheckbox = findViewById(R.id.tax_free_view);
            // percentView is assigned twice, so it is not effectively final and cannot be used in
            // the lambda; this copy can.
            EditText finalPercentView = percentView;
            taxFreeCheckbox.setChecked(tax.tax_free);
            // Checking the box zeroes the percent at once; unchecking leaves the field as it is.
            // The listener is set only when editing an existing tax.
            taxFreeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    finalPercentView.setText("0");
                }
            });
            menuResId = R.menu.action_bar_menu_editable_with_delete;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResId != 0)
            getMenuInflater().inflate(menuResId, menu);
        else
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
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

}
