/*
 * Edits one category or creates a new one. onCreate reads the "id" extra: with an id it loads the
 * stored category and fills in the name, color and image spinner, and without one it picks the
 * appended no-image entry and a random color. The color comes back from ColorSelectActivity under
 * request code 3, and the name can come from speech input under voiceRequestCode. done validates
 * the name, then saves or updates through AppHelper and calls syncOne. delete and duplicate also
 * call syncOne, and all three set the AppState refresh flag.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ImageSpinnerAdapter;

import ui.binding.EditCategoryBinding;

import app.util.AppState;

import app.util.AppHelper;

import app.data.ProviderRepository;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Image;

public class EditCategoryActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Context context;
    Category category;
    /**
     * Request code for speech input; onActivityResult compares against it to tell voice results
     * apart from the color picker's code 3.
     */
    private final int voiceRequestCode = 6;
    /**
     * Id of the category being edited, from the "id" extra in onCreate; null there means a new
     * category, and done, delete and duplicate all act on it.
     */
    String itemId = "";
    /**
     * Menu resource chosen in onCreate; it stays 0 for a new category, so onCreateOptionsMenu
     * falls back to the "new" menu.
     */
    int menuId;
    private EditCategoryBinding binding;

    /**
     * Shared singleton whose refresh flag is set after every write so other screens know to
     * reload.
     */
    AppState appState = AppState.getInstance();
    AppHelper utils = new AppHelper();

    /**
     * Used by duplicate: inserts the copy through ProviderRepository, calls syncOne with its
     * item_id, shows the saved toast and raises the refresh flag.
     */
    private void saveAndSync(Category category) {
        new ProviderRepository(this).insertCategory(category, true);
        utils.syncOne(this, category.item_id, "sync_post_categories");
        Toast.makeText(this, getString(R.string.message_saved_space) + category.cat_name, Toast.LENGTH_SHORT).show();
        appState.setRefreshNeeded(true);
    }

    /**
     * Finds the spinner position of the image with the given id; with no match it returns the last
     * index, which onCreate fills with the no-image entry, and an empty list gives 0 rather than
     * -1. Example: three entries and no match return 2.
     */
    int indexOfImage(String imageId, ArrayList<Image> list){
        for (Image image : list){
            if (image.item_id.equals(imageId))
                return list.indexOf(image);
        }
        int size = list.size()-1;
        return  size < 0 ? 0 : size;
    }

    /**
     * Only the positive button deletes; cancel just closes the dialog.
     */
    public void delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);
        builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Uses the context field set in onCreate because inside this listener "this" is
                // the listener, not the activity.
                utils.deleteRecord(context, itemId, "categories");
                utils.syncOne(context, itemId, "sync_post_categories");
                appState.setRefreshNeeded(true);
                Toast.makeText(EditCategoryActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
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
     * Builds a Category from the form and writes it as new or updated, depending on whether itemId
     * is null.
     */
    public void done(View view) {
        EditText nameView = (EditText) findViewById(R.id.cat_name_view);
        TextView colorView = (TextView) findViewById(R.id.select_color_view);
        ArrayList<EditText> fields = new ArrayList<>();
        fields.add(nameView);
        String imageId = "";
        // The image id is the tag of the spinner's selected view; any exception while reading it
        // leaves the id as an empty string.
        try { imageId = binding.imageSpinner.getSelectedView().getTag().toString(); }
        catch (Exception ignore){}

        // Only the name field is passed as required.
        Boolean requiredFieldsOk = utils.validateFields(fields, null);
        if (requiredFieldsOk) {
            nameView.setBackgroundColor(Color.WHITE);

            // Save at local db
            if (itemId == null) {
                // A new category gets a fresh uuid, the current timestamp and position index 0.
                Category newCategory = new Category(null,
                        utils.currentTimestamp(),
                        "",
                        utils.generateUuid(),
                        nameView.getText().toString(),
                        colorView.getText().toString(),
                        0,imageId);
                utils.saveEditable(context, newCategory, "categories", true);
                utils.syncOne(this, newCategory.item_id, "sync_post_categories");
                Toast.makeText(this, getString(R.string.message_saved_space) + newCategory.cat_name, Toast.LENGTH_SHORT).show();
            } else if (itemId != null) {
                // An update keeps itemId and the position_index loaded in onCreate, so only name,
                // color, image and timestamp come from the form.
                Category modifiedCategory = new Category(null,
                        utils.currentTimestamp(),
                        "",
                        itemId,
                        nameView.getText().toString(),
                        colorView.getText().toString(),
                        category.position_index,imageId);
                utils.updateEditable(context, modifiedCategory, "categories", true);
                utils.syncOne(this, modifiedCategory.item_id, "sync_post_categories");
                Toast.makeText(this, getString(R.string.message_updated_space) + modifiedCategory.cat_name, Toast.LENGTH_SHORT).show();
            }

            // Reached only after a valid save, so failed validation keeps the user on this screen.
            finish();
        }
        // Runs whether or not validation passed.
        appState.setRefreshNeeded(true);
    }

    /**
     * Copies the stored category under a new uuid with " #C" appended and a random color, e.g.
     * "Drinks" becomes "Drinks #C", then opens a new editor on the copy and closes this one.
     */
    public void duplicate(View view) {
        ArrayList<Object> categoryData = new ArrayList<>();
        categoryData.addAll(new ProviderRepository(this).listCategories("", itemId, true, false));
        Category category = (Category)utils.firstOrNull(categoryData);
        category.item_id = utils.generateUuid();
        category.updated_at = utils.currentTimestamp();
        category.cat_name += " #C";
        category.color = utils.randomColorHex();
        saveAndSync(category);
        Intent intent = new Intent(context, EditCategoryActivity.class);
        intent.putExtra("id", category.item_id);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 is the one selectColor uses; the chosen string goes into select_color_view, which
        // done reads as the color, while the button only shows it.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String color = data.getStringExtra("selected_color");
                Button colorButtonView = (Button) findViewById(R.id.select_color_button_view);
                colorButtonView.setBackgroundColor(utils.parseColorOrDefault(color));
                TextView colorView = (TextView) findViewById(R.id.select_color_view);
                colorView.setText(color);
            }
        } else if(requestCode == voiceRequestCode){
            // Voice results are used only when recognition succeeded and returned data.
            if(resultCode == RESULT_OK && data != null){
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                EditText nameView = (EditText) findViewById(R.id.cat_name_view);
                String text = "";
                // Takes the first recognition result; a missing or empty list leaves text empty
                // and clears the name field.
                try { text = result.get(0); }
                catch (Exception ignore){}
                nameView.setText(text);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_category);
        binding = EditCategoryBinding.inflate(getLayoutInflater());
        // The binding's root replaces the layout set just above, so the findViewById calls below
        // resolve against the binding's views.
        setContentView(binding.getRoot());
        itemId = getIntent().getStringExtra("id");
        context = this;

        //load spinner items
        final ArrayList<Image> itemList = new ProviderRepository(this).listImages("","",false);
        itemList.add(utils.createNoImage(EditCategoryActivity.this));
        ImageSpinnerAdapter itemAdapter = new ImageSpinnerAdapter(this,itemList);
        binding.imageSpinner.setAdapter(itemAdapter);

        if (itemId != null) {
            ArrayList<Object> categoryData = new ArrayList<>();
            categoryData.addAll(new ProviderRepository(this).listCategories("", itemId, true, false));
            category = (Category)utils.firstOrNull(categoryData);

            // An image id that matches no entry selects the trailing no-image entry.
            int index = indexOfImage(category.image_id, itemList);
            binding.imageSpinner.setSelection(index);

            EditText nameView = (EditText) findViewById(R.id.cat_name_view);
            nameView.setText(category.cat_name);

            TextView colorView = (TextView) findViewById(R.id.select_color_view);
            Button colorButtonView = (Button) findViewById(R.id.select_color_button_view);
            colorView.setText("" + category.color);
            colorButtonView.setBackgroundColor(utils.parseColorOrDefault(category.color));

            Button buttonView = (Button) findViewById(R.id.delete_view);
            buttonView.setVisibility(View.VISIBLE);

            // Only an existing category gets the menu with delete, together with the visible
            // delete button.
            menuId = R.menu.action_bar_menu_editable_with_delete;
        } else {
            // A new category starts on the no-image entry with a random color shown both as text
            // and as the button background.
            binding.imageSpinner.setSelection(itemList.size() - 1);
            TextView colorView = (TextView) findViewById(R.id.select_color_view);
            Button colorButtonView = (Button) findViewById(R.id.select_color_button_view);
            String randomColor = new AppHelper().randomColorHex();
            colorView.setText("" + randomColor);
            colorButtonView.setBackgroundColor(new AppHelper().parseColorOrDefault(randomColor));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
     * Request code 3 is the one matched in onActivityResult.
     */
    public void selectColor(View view) {
        Intent intent = new Intent(this, ColorSelectActivity.class);
        startActivityForResult(intent, 3);
    }

    /**
     * Fades the tapped view in, then starts speech input; its result arrives in onActivityResult
     * under voiceRequestCode.
     */
    public void voice(View view){
        utils.fadeIn(view);
        utils.startVoiceInput(this,voiceRequestCode);
    }

    /**
     * Nothing happens on selection; done reads the selected view's tag directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }
}
