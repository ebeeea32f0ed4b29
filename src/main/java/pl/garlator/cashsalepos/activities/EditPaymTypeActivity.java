/*
 * Lets the user create a new payment type or edit an existing one, and saves it locally and queues
 * it for sync. When the launching intent carries an "id", onCreate loads that record into the
 * form, shows the delete button and picks the menu that has delete; without one, the form starts
 * blank with a random color. The color and module pickers are separate activities whose answers
 * come back through onActivityResult and are kept in the color text view and in selectedModuleIds.
 * done, delete and duplicate each write through AppHelper, sync the one record, set the shared
 * AppState data-changed flag and close the screen.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ImageSpinnerAdapter;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppState;
import app.util.InitialDataFactory;

import ui.binding.EditPaymTypeBinding;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.PaymentModule;
import pl.garlator.cashsalepos.models.PaymentType;

public class EditPaymTypeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditPaymTypeBinding binding;
    /**
     * Becomes null in onCreate when the intent has no "id" extra, and null is how done tells a new
     * item from an edit.
     */
    String itemId = "";
    /**
     * Loaded only in edit mode; done reads its position_index so an update keeps the record's
     * place in the list.
     */
    PaymentType paymentType;
    /**
     * Comma-joined module ids that done saves. It is filled from the loaded record or from the
     * picker result, and sent back to the picker on its next launch.
     */
    String selectedModuleIds = "";
    /**
     * Stays 0 for a new item, so onCreateOptionsMenu falls back to the menu without delete.
     */
    int menuResId;

    Context context;

    AppState syncManager = AppState.getInstance();
    AppHelper helper = new AppHelper();

    /**
     * Shared by done, for new items, and by duplicate. It writes the record first, then syncs it
     * by item_id, then sets the shared changed flag.
     */
    private void savePaymentType(PaymentType paymentType) {
        helper.saveEditable(context, paymentType, "payment_types", true);
        helper.syncOne(this, paymentType.item_id, "sync_post_payment_types");
        Toast.makeText(this, getString(R.string.message_saved_space) + paymentType.paym_type_name, Toast.LENGTH_SHORT).show();
        syncManager.setDataChanged(true);
    }

    /**
     * Nothing is deleted until the user confirms in the dialog. Cancel only dismisses it.
     */
    public void delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);

        // Set the buttons
        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Delete the item.
                dialog.dismiss();// Dismiss the dialog
                // The local delete runs before the sync call, and both use the same itemId, so the
                // sync is queued for a record that is already gone locally.
                helper.deleteRecord(context, itemId, "payment_types");
                helper.syncOne(context, itemId, "sync_post_payment_types");
                Toast.makeText(EditPaymTypeActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                syncManager.setDataChanged(true);
                finish();
            }
        });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss(); // Dismiss the dialog
            }
        });

        // Show the dialog
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3 is the request code used by selectColor.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String selectedColor = data.getStringExtra("selected_color");
                Button colorButtonView = findViewById(R.id.select_color_button_view);
                // The text view keeps the raw string that done will save, while the button shows
                // the parsed color or the helper's default.
                int color = helper.parseColorOrDefault(selectedColor);
                colorButtonView.setBackgroundColor(color);
                TextView colorTextView = findViewById(R.id.select_color_view);
                colorTextView.setText(selectedColor);
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                String selectedNames = data.getStringExtra("selected_names");
                // Replacing selectedModuleIds here is what makes done save the picked modules. The
                // names are only shown on the button.
                selectedModuleIds = data.getStringExtra("selected_ids");
                Button paymModuleButton = findViewById(R.id.select_paym_module_button_view);
                paymModuleButton.setText(selectedNames);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_paym_type);

        binding = EditPaymTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        context = this;
        Intent intent = getIntent();

        ProviderRepository dataSource = new ProviderRepository(this);
        // The no-image entry is appended last, so selecting size - 1 makes "no image" the default.
        // For example, 3 stored images give 4 entries and selection 3.
        ArrayList<Image> images = dataSource.listImages("", "", false);
        images.add(helper.createNoImage(this));
        ImageSpinnerAdapter adapterSpinner = new ImageSpinnerAdapter(this, images);
        binding.imageSpinner.setAdapter(adapterSpinner);
        binding.imageSpinner.setSelection(images.size() - 1);

        itemId = intent.getStringExtra("id");
        // Edit mode: the "id" extra was present.
        if (itemId != null) {
            ArrayList<Object> paymentTypes = new ArrayList<>();
            paymentTypes.addAll(new ProviderRepository(this).listPaymentTypes("", itemId, true, false));
            // The repository is queried by itemId, and the first match is used.
            paymentType = (PaymentType) helper.firstOrNull(paymentTypes);

            EditText nameView = findViewById(R.id.paym_name_view);
            nameView.setText(paymentType.paym_type_name);
            TextView colorTextView = findViewById(R.id.select_color_view);
            Button colorButtonView = findViewById(R.id.select_color_button_view);
            colorTextView.setText(paymentType.color);
            colorButtonView.setBackgroundColor(helper.parseColorOrDefault(paymentType.color));
            // With an empty image_id the spinner stays on the trailing no-image entry.
            if (helper.isNonEmptyString(paymentType.image_id)) {
                int selectedImagePosition = helper.indexOfImage(paymentType.image_id, images);
                binding.imageSpinner.setSelection(selectedImagePosition);
            }
            Button paymModuleButton = findViewById(R.id.select_paym_module_button_view);
            if (helper.isNonEmptyString(paymentType.paym_modules)) {
                selectedModuleIds = paymentType.paym_modules;
                // The stored ids are resolved to module objects so the button can show names
                // instead of ids.
                String[] modules = helper.splitToArray(selectedModuleIds);
                ArrayList<PaymentModule> paymemtTypes = new InitialDataFactory(this).findPaymentModules(modules);
                String moduleNames = "";
                for (PaymentModule pm : paymemtTypes)
                    moduleNames += ", " + pm.module_name;
                // Each name was prefixed with ", ", so the first two characters are cut. For
                // example, modules A and B give ", A, B" and then "A, B". With no matches the
                // string stays "".
                moduleNames = (moduleNames.equals("") ? moduleNames : moduleNames.substring(2));

                paymModuleButton.setText(moduleNames);
            } else {
                paymModuleButton.setText(R.string.text_no_modules);
            }
            CheckBox iscashView = findViewById(R.id.iscash_view);
            iscashView.setChecked(paymentType.is_cash);
            EditText valueView = findViewById(R.id.value_view);
            valueView.setText(helper.formatQuantity(paymentType.value));
            Button deleteView = findViewById(R.id.delete_view);
            deleteView.setVisibility(View.VISIBLE);
            menuResId = R.menu.action_bar_menu_editable_with_delete;
        } else {
            // A new item starts with a random color, and the same hex string is shown as text and
            // as the button background.
            TextView colorTextView = findViewById(R.id.select_color_view);
            Button colorButtonView = findViewById(R.id.select_color_button_view);
            String randomColor = helper.randomColorHex();
            colorTextView.setText(randomColor);
            colorButtonView.setBackgroundColor(helper.parseColorOrDefault(randomColor));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

    /**
     * Spinner selections are not handled here; done reads the selected view directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void selectColor(View view) {
        // Create an intent to open the ColorSelectActivity
        Intent selectColorIntent = new Intent(this, ColorSelectActivity.class);
        startActivityForResult(selectColorIntent, 3);
    }

    public void selectPaymModule(View view) {
        Intent intent = new Intent(this, MultiSelectListActivity.class);
        intent.putExtra("data_type", "paym_modules");
        intent.putExtra("selected_ids_pm", selectedModuleIds);
        startActivityForResult(intent, 4);
    }

    /**
     * Reads the current form and either creates or updates the record, depending on whether itemId
     * is null.
     */
    public void done(View view) {
        EditText paymNameView = findViewById(R.id.paym_name_view);
        TextView selectColorView = findViewById(R.id.select_color_view);
        CheckBox iscashView = findViewById(R.id.iscash_view);
        EditText valueView = findViewById(R.id.value_view);

        ArrayList<EditText> requiredFields = new ArrayList<>();
        requiredFields.add(paymNameView);

        String imageId = "";
        try {
            // The image id is read from the tag of the spinner's selected view. If that view or
            // its tag is missing, the exception is swallowed and imageId stays "".
            imageId = ((View) binding.imageSpinner.getSelectedView()).getTag().toString();
        } catch (Exception e) {

        }

        // Only the name is required. If validation fails, nothing is saved and the screen stays
        // open.
        if (helper.validateFields(requiredFields, null)) {
            paymNameView.setBackgroundColor(Color.WHITE);

            if (itemId == null) {
                // A new record gets a generated UUID and position index 0. The value text goes
                // through parseDoubleOrZero, so an unparsable value is stored as 0.
                PaymentType newPaymentType = new PaymentType(null, helper.currentTimestamp(), "", new AppHelper().generateUuid(), paymNameView.getText().toString(), selectColorView.getText().toString(), iscashView.isChecked(), helper.parseDoubleOrZero(valueView.getText().toString()), selectedModuleIds, 0, imageId);
                savePaymentType(newPaymentType);
            } else if (itemId != null) {
                // An update keeps the existing item_id and the loaded position_index, and it is
                // written with updateEditable instead of savePaymentType.
                PaymentType newPaymentType = new PaymentType(null, helper.currentTimestamp(), "", itemId, paymNameView.getText().toString(), selectColorView.getText().toString(), iscashView.isChecked(), helper.parseDoubleOrZero(valueView.getText().toString()), selectedModuleIds, paymentType.position_index, imageId);
                helper.updateEditable(context, newPaymentType, "payment_types", true);
                helper.syncOne(this, newPaymentType.item_id, "sync_post_payment_types");
                Toast.makeText(this, getString(R.string.message_updated_space) + newPaymentType.paym_type_name, Toast.LENGTH_SHORT).show();
            }
            syncManager.setDataChanged(true);
            finish();
        }
    }

    /**
     * Reloads the record from the repository and turns it into a copy: new UUID, new timestamp, "
     * #C" appended to the name (for example "Card" becomes "Card #C") and a fresh random color. It
     * then saves the copy, opens a new editor on it and closes this one.
     */
    public void duplicate(View view) {
        ProviderRepository dataSource = new ProviderRepository(this);
        ArrayList<Object> paymentTypes = new ArrayList<>();
        paymentTypes.addAll(dataSource.listPaymentTypes("", itemId, true, false));
        PaymentType paymtType = (PaymentType) helper.firstOrNull(paymentTypes);
        paymtType.item_id = helper.generateUuid();
        paymtType.updated_at = helper.currentTimestamp();
        paymtType.paym_type_name += " #C";
        paymtType.color = helper.randomColorHex();

        savePaymentType(paymtType);

        Intent newIntent = new Intent(context, EditPaymTypeActivity.class);
        newIntent.putExtra("id", paymtType.item_id);
        context.startActivity(newIntent);
        finish();
    }
}
