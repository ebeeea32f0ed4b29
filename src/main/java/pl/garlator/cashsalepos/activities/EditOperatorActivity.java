/*
 * Creates or edits one operator record. When an "id" extra is present, the operator is loaded from
 * the repository, its fields are filled in, and a QR code is rebuilt from its id and the password
 * field on every password edit. With no id, a random color is prefilled and the QR section is
 * hidden. The roles spinner is refilled from the repository on each resume, so roles added in the
 * roles screen show up on return. done() validates, encrypts the password, inserts or updates the
 * record, refreshes the logged-in operator when it is the one edited, and requests a sync of that
 * single id.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PrintingItem;
import pl.garlator.cashsalepos.models.Role;

import qrcode.QrCodeBuilder;

public class EditOperatorActivity extends AppCompatActivity {

    // Models:
    Operator operator;

    // view references:
    EditText                opNameField;
    EditText                passwordField;
    EditText                descriptionField;
    TextView                colorText;
    Button                  colorButton;
    Button                  roleOverviewButton;
    Button                  deleteButton;
    Spinner                 rolesSpinner;
    LinearLayout            qrSection;

    // Activity variables:
    AppState                appState                = AppState.getInstance();
    AppHelper               utils                   = new AppHelper();
               /**
                * Set to this activity in onCreate, before any listener or repository call uses it.
                */
               Context         context;

    // stays 0 (new operator menu) unless an existing operator is being edited
    int                     android_MENU_ID;
    /**
     * Request code handed to the voice input helper; onActivityResult matches it to send
     * recognizer results to the name field.
     */
    private final int VOICE_REQ_CODE = 6;

    /**
     * Kept parallel to the spinner: loadRoles fills both from the same list in the same order, so
     * a spinner position indexes straight into this list.
     */
    ArrayList<Role>         roles                  = new ArrayList<Role>();
    /**
     * After onCreate this holds the "id" extra, and null marks a new operator; done() and
     * duplicate() branch or query on it.
     */
    String operatorId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_operator);

        context = EditOperatorActivity.this;
        utils.ensureSettingsLoaded(EditOperatorActivity.this);

        Intent intent = getIntent();
        operatorId                  =  intent.getStringExtra("id");

        passwordField                   = (EditText)findViewById(R.id.password_view);
        colorText                       = (TextView)findViewById(R.id.select_color_view);
        colorButton                     = (Button)findViewById(R.id.select_color_button_view);
        roleOverviewButton              = (Button)findViewById(R.id.role_overview_view);
        opNameField                     = (EditText)findViewById(R.id.op_name_view);
        descriptionField                = (EditText)findViewById(R.id.description_view);
        qrSection                       = (LinearLayout)findViewById(R.id.qr_section);
        deleteButton                    = (Button)findViewById(R.id.delete_view);
            rolesSpinner              = (Spinner)findViewById(R.id.roles_view);
        roleOverviewButton.setOnClickListener(v -> startActivity(new Intent(context, RolesActivity.class)));

        // An id extra selects edit mode, which fetches and shows the operator, reveals delete,
        // builds the QR code and picks the menu that includes delete.
        if(operatorId != null) {
            deleteButton.setVisibility(View.VISIBLE);

            ArrayList<Object> operators = new ArrayList<Object>();
            ProviderRepository providerManager = new ProviderRepository(EditOperatorActivity.this);
            operators.addAll(providerManager.listOperators("", operatorId, true));
            // The repository query is filtered by this id, and the first match is taken as the
            // operator being edited.
            operator = (Operator) utils.firstOrNull(operators);

            opNameField.setText(operator.op_name);
            // The password is stored encrypted, so it is decrypted for display; done() encrypts
            // the field text again before saving.
            passwordField.setText(utils.decrypt(operator.encrypted_password));
            descriptionField.setText(operator.description);

            final TextView colorText = (TextView) findViewById(R.id.select_color_view);
            final Button colorButton = (Button) findViewById(R.id.select_color_button_view);

            // Prepending an empty string turns the stored color into text even when it is null,
            // which becomes "null".
            colorText.setText("" + operator.color);
            colorButton.setBackgroundColor(utils.parseColorOrDefault(operator.color));

            // showQrCode uses its argument only for the fade-in, so a new TextView that is not in
            // the layout is passed here.
            showQrCode(new TextView(EditOperatorActivity.this));

            passwordField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable newPassword) {

                    // Rebuilds the image after every edit, so the QR code always encodes the
                    // password as currently typed, even before it is saved.
                    showQrCode(new TextView(context));

                }

            });

            // Read later by onCreateOptionsMenu; for a new operator it stays 0, and that method
            // then inflates the new-item menu.
            android_MENU_ID = R.menu.action_bar_menu_editable_with_delete;

        } else {
            // new Op:
            qrSection.setVisibility(View.GONE);
            // A new operator has no id to encode yet, so no QR code is shown; the random color is
            // shown both as text and as the button background.
            String randomColor = utils.randomColorHex();
            colorText.setText("" + randomColor);
            colorButton.setBackgroundColor(utils.parseColorOrDefault(randomColor));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(android_MENU_ID != 0) {
            getMenuInflater().inflate(android_MENU_ID, menu);
        } else {
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        // Each action passes null because done, delete and duplicate never read their view
        // argument.
        if(id == R.id.action_done) {
            done(null);
            return true;
        }else if (id == R.id.action_delete) {
            delete(null);
            return true;
        }else if (id == R.id.action_duplicate) {
            duplicate(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Captured before loadRoles swaps the adapter, so a role the user picked survives a trip
        // to the roles screen; an out-of-range position gives null.
        int previousPosition = rolesSpinner.getSelectedItemPosition();
        String previousRoleId = (previousPosition >= 0 && previousPosition < roles.size()) ? roles.get(previousPosition).item_id : null;
        loadRoles();

        if(operator != null) {
            AppLog.log("Op: " + operator.roles);

            // Points the spinner at the saved role by matching each role's item_id against
            // operator.roles; if none matches, position 0 is selected.
            int rolesCounter = 0;
            int selectedRole = 0;
            for(Role role : roles) {
                if(role.item_id.equals(this.operator.roles)) { selectedRole = rolesCounter; break; }
                rolesCounter = rolesCounter + 1;
            }
            rolesSpinner.setSelection(selectedRole);
        }

        // Applied after the saved-role match, so a choice made earlier in this session wins; on
        // the first resume the list is still empty, so only the saved role applies.
        if(previousRoleId != null) {
            for(int i = 0; i < roles.size(); i++) {
                if(previousRoleId.equals(roles.get(i).item_id)) { rolesSpinner.setSelection(i); break; }
            }
        }

    }

    /**
     * Reloads the operator from the repository, not from the form, so unsaved edits are not
     * copied. The copy gets a new UUID, a new timestamp, a " #C" suffix (e.g. "Cashier" becomes
     * "Cashier #C") and a random color. It is then inserted, and this screen reopens on the copy
     * and closes itself.
     */
    public void duplicate(View v){
        ArrayList<Object> operators = new ArrayList<Object>();
        ProviderRepository providerManager = new ProviderRepository(EditOperatorActivity.this);
        operators.addAll(providerManager.listOperators("", operatorId, true));
        Operator operator2 = (Operator) utils.firstOrNull(operators);
        operator2.item_id = utils.generateUuid();
        operator2.updated_at = utils.currentTimestamp();
        operator2.op_name =  operator2.op_name +" #C" ;
        operator2.color =  utils.randomColorHex() ;
        saveOperator(operator2);
        Intent intent = new Intent(context, EditOperatorActivity.class);
        intent.putExtra("id", operator2.item_id);
        context.startActivity(intent);
        finish();


    }
    /**
     * Rebuilds the role list and a new adapter of role names in the same order, so positions stay
     * aligned with the roles field.
     */
    public void loadRoles(){

        rolesSpinner.removeAllViewsInLayout();
        roles.clear();
        roles.addAll(new ProviderRepository(context).listRoles("", "", false));

        List<String> list = new ArrayList<String>();
        for(Role role : roles){ list.add(role.name); }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
        rolesSpinner.setAdapter(spinnerArrayAdapter);

    }

    /**
     * Deletes only after confirmation. The operator currently logged in is refused with an error
     * toast; any other operator, or any operator when nobody is logged in, goes to deleteOperator.
     */
    public void delete(View v){

        AlertDialog.Builder builder = new AlertDialog.Builder(EditOperatorActivity.this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.dialog_message_confirm_delete);
        builder.setPositiveButton(R.string.button_delete,
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which){
                        dialog.dismiss();
                        if(appState.getCurrentOperator() != null) {
                            if(appState.getCurrentOperator().item_id.equals(operator.item_id)) {
                                utils.showToast(context, getString(R.string.message_error_op_logged_in));
                            } else {
                                deleteOperator(operator);
                            }
                        } else {
                            deleteOperator(operator);
                        }
                    }
                }
        );

        builder.setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,int which)
                    {
                        dialog.dismiss();
                    }
                }
        );
        builder.show();

    }
    /**
     * Removes the record locally, then requests a sync of that id under the operators post key so
     * the deletion is sent on, and closes the screen.
     */
    public void deleteOperator(Operator operator){

        ProviderRepository providerManager = new ProviderRepository(context);
        providerManager.deleteOperator(operator.item_id);
        Toast.makeText(context, R.string.message_deleted, Toast.LENGTH_SHORT).show();

        utils.syncOne(EditOperatorActivity.this, operator.item_id, "sync_post_operators");
        finish();

    }

    public void done(View v){

        EditText op_name = (EditText)findViewById(R.id.op_name_view);
        EditText password = (EditText)findViewById(R.id.password_view);
        // Encrypted once, up front; the same encrypted value goes into both the insert and the
        // update paths.
        String password_encrypted = utils.encrypt(password.getText().toString());
        TextView color = (TextView)findViewById(R.id.select_color_view);

        Spinner rolesView = (Spinner)findViewById(R.id.roles_view);

        ArrayList<EditText> fieldsToValidateArray = new ArrayList<EditText>();
        fieldsToValidateArray.add(op_name);
        fieldsToValidateArray.add(password);
        EditText firstInvalid = null;

        // Only the name and password are validated; if validation fails, nothing is saved and the
        // screen stays open.
        if(utils.validateFields(fieldsToValidateArray, firstInvalid)) {

            op_name.setBackgroundColor(Color.WHITE);
            password.setBackgroundColor(Color.WHITE);

            if(operatorId == null) {
                // The role stored is the item_id at the selected spinner position, or an empty
                // string when no item is selected (position below 0).
                Operator operator = new Operator(
                        null,
                        utils.currentTimestamp(),
                        null,
                        utils.generateUuid(),          // id
                        op_name.getText().toString(),
                        null,
                        "" + color.getText().toString(),
                        rolesView.getSelectedItemPosition() >= 0 ? roles.get(rolesView.getSelectedItemPosition()).item_id : "",
                        "" + descriptionField.getText().toString(),
                        password_encrypted
                );

                saveOperator(operator);
                utils.syncOne(EditOperatorActivity.this, operator.item_id, "sync_post_operators");


            } else if(operatorId != null) {
                // Reuses the existing id so updateOperator writes over the stored record instead
                // of adding one.
                Operator operator = new Operator(
                        null,
                        utils.currentTimestamp(),
                        null,
                        operatorId,          // id
                        op_name.getText().toString(),
                        null,
                        "" + color.getText().toString(),
                        rolesView.getSelectedItemPosition() >= 0 ? roles.get(rolesView.getSelectedItemPosition()).item_id : "",
                        "" + descriptionField.getText().toString(),
                        password_encrypted
                );

                ProviderRepository pm = new ProviderRepository(EditOperatorActivity.this);
                pm.updateOperator(operator, true);

                // When the edited operator is the one logged in, its permissions are reloaded and
                // it replaces the current operator in the app state, so the changes take effect
                // without logging in again.
                if(appState.getCurrentOperator() != null && operator.item_id.equals(appState.getCurrentOperator().item_id)) {
                    operator.permissions.clear();
                    utils.loadOperatorPermissions(context, operator);
                    appState.setCurrentOperator(operator);
                }

                Toast.makeText(EditOperatorActivity.this, getString(R.string.message_updated_space) + operator.op_name, Toast.LENGTH_SHORT).show();
                utils.syncOne(EditOperatorActivity.this, operator.item_id, "sync_post_operators");

            }

            // Flags the app state as needing a refresh on both paths before closing.
            appState.setRefreshNeeded(true);
            finish();
        }
    }

    public void showQrCode(View v){
        ImageView imageView = findViewById(R.id.qrcode_image_view);
        imageView.setVisibility(View.VISIBLE);
        utils.fadeIn(v);
        Bitmap bitmap = generateQrCode();
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Serializes a temporary Operator built from the loaded id and the current password field text
     * to JSON with Gson. It encodes that JSON as a 200 by 200 QR bitmap, shows it in the image
     * view and returns it.
     */
    public Bitmap generateQrCode(){

        String password = passwordField.getText().toString();

        Operator temp_op = new Operator(operator.item_id, password);

        Gson g = new Gson();
        String jsonString = g.toJson(temp_op);

        int qrWidth = 200;
        int qrHeight = 200;

        Bitmap bitmap = QrCodeBuilder.create(jsonString)
                .setSize(qrWidth, qrHeight)
                .toBitmap();
        ImageView imageView = findViewById(R.id.qrcode_image_view);
        imageView.setImageBitmap(bitmap);

        return bitmap;
    }

    /**
     * Request code 3 is matched in onActivityResult to apply the picked color.
     */
    public void selectColor(View v){

        Intent i = new Intent(EditOperatorActivity.this, ColorSelectActivity.class);
        startActivityForResult(i, 3);
    }

    public void voice(View view){
        utils.fadeIn(view);
        utils.startVoiceInput(this, VOICE_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 3) {
            // 3 = Select Color
            if (resultCode == RESULT_OK) {
                // The chosen color goes into the text view, which done() reads, and is parsed for
                // the button background.
                String color = data.getStringExtra("selected_color");

                Button colorButton = (Button)findViewById(R.id.select_color_button_view);
                int color_int = utils.parseColorOrDefault(color);
                colorButton.setBackgroundColor(color_int);

                TextView colorText = (TextView)findViewById(R.id.select_color_view);
                colorText.setText(color);
            }
        }else if (requestCode == VOICE_REQ_CODE) {
            // Voice Req Code
            if (resultCode == RESULT_OK && data != null) {


                // The first recognizer result replaces the name; a missing or empty result list is
                // caught and leaves the name set to an empty string.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String text = "";
                try{
                    text = result.get(0);
                }catch (Exception e){

                }
                opNameField.setText(text);
            }
        }
    }

    /**
     * Shared by new operators and duplicates: inserts the record, shows a saved toast with the
     * name and flags a refresh.
     */
    private void saveOperator(Operator s){
        ProviderRepository res = new ProviderRepository(EditOperatorActivity.this);
        res.insertOperator(s, true);

        Toast.makeText(EditOperatorActivity.this, getString(R.string.message_saved_space) + s.op_name, Toast.LENGTH_SHORT).show();
        appState.setRefreshNeeded(true);
    }


    /**
     * Prints the QR bitmap with a header naming the operator, spacer lines and a trailing cut
     * command read from the print_command_cut setting, all sent to the helper under the "receipt"
     * target.
     */
    public void printQR(View v){
        utils.fadeIn(v);
        Bitmap bitmap = generateQrCode();

        ArrayList<PrintingItem> toPrint = new ArrayList<PrintingItem>();
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem("QR Login for: " + operator.op_name));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem("Keep this image secret"));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem(AppLog.SPACER_LINE));
        toPrint.add(new PrintingItem(utils.decodeSettingValue(EditOperatorActivity.this, "print_command_cut")));
        utils.printBitmap(EditOperatorActivity.this, bitmap, toPrint, "receipt");
    }

}
