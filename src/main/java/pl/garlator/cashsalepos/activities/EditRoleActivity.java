/*
 * Lets the user create or edit a role: a name, a description and a set of permission flags shown
 * as checkboxes. With an "id" extra, onCreate loads that role and onResume sets each checkbox from
 * its stored permissions. Without one, the screen starts blank and the checkboxes take their
 * defaults. done() reads the checkboxes back by their tag, inserts or updates the role, queues a
 * sync and finishes. Delete refuses while any operator still lists the role. Duplicate saves a
 * renamed copy under a new id and reopens the editor on it. Voice input fills the name field
 * through onActivityResult.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;

import java.util.ArrayList;
import java.util.Map;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.Role;

public class EditRoleActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the "id" extra, which is null when absent, so null marks a new role.
     */
    String roleId = "";
    EditText nameView;
    EditText descriptionView;
    Context context;
    AppState appState = AppState.getInstance();
    AppHelper utils = new AppHelper();
    /**
     * Stays 0 for a new role, which makes onCreateOptionsMenu fall back to the menu without
     * delete.
     */
    int menuResId;
    Button deleteButton;
    /**
     * Set only when an existing role is loaded in onCreate; onResume uses it to choose stored
     * permissions over defaults.
     */
    Role role;
    /**
     * The same code is passed to startVoiceInput and checked in onActivityResult, which pairs the
     * result with this request.
     */
    private final int voiceRequestCode = 6;
    Context selfContext;

    /**
     * Inserts the role, shows its name in a toast and marks app state as changed; it does not
     * close the screen.
     */
    private void saveRole(Role role) {
        new ProviderRepository(this).insertRole(role, true);
        Toast.makeText(this, getString(R.string.message_saved_space) + role.name, Toast.LENGTH_SHORT).show();
        appState.notifyChanged(true);
    }

    /**
     * Uses the id of the given role, not roleId, then closes the editor.
     */
    public void deleteRole(Role role) {
        new ProviderRepository(context).deleteRole(role.item_id);
        Toast.makeText(context, R.string.message_deleted, Toast.LENGTH_SHORT).show();
        finish();
    }
    public void delete(View view){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.dialog_title_confirmation);
        alertDialogBuilder.setMessage(R.string.dialog_message_confirm_delete);
        alertDialogBuilder.setPositiveButton(R.string.button_delete,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // A role still assigned to any operator must not be deleted
                        var hasGeneralAdmin = false;
                        // Every operator's roles field is a comma-separated id list, for example
                        // "r1,r2", which is split and compared exactly, so "r1" does not match
                        // "r10".
                        var operators = new ProviderRepository(context).listOperators("", "", false);
                        for (Operator operator : operators) {
                            String[] rolesOp = operator.roles.split(",");
                            for (String roleOp : rolesOp) {
                                if (roleOp.equals(role.item_id)) {
                                    hasGeneralAdmin = true;
                                    break;
                                }
                            }
                        }
                        if (hasGeneralAdmin) {
                            utils.showToast(context, context.getString(R.string.message_error_role_in_use));
                        } else {
                            deleteRole(role);
                            // Syncs by the deleted role's id so the removal is sent out like an
                            // insert or update.
                            utils.syncOne(context, role.item_id, "sync_post_roles");
                        }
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
        EditText nameView = findViewById(R.id.op_role_name_view);
        ArrayList<EditText> editTextArrayList = new ArrayList<>();

        editTextArrayList.add(nameView);

        // Only the name field is checked; a failing name stops the save and leaves the screen
        // open.
        if (utils.validateFields(editTextArrayList, null)){
            nameView.setBackgroundColor(Color.WHITE);
            // Starts from the default map, so a permission with no checkbox on screen keeps its
            // default value.
            var options = utils.getPermissionDefaults();
            LinearLayout container = findViewById(R.id.container);
            // Read the permission checkboxes, tagged with their permission keys
            for (Map.Entry<String, Boolean> opt : options.entrySet()) {
                CheckBox chBox = container.findViewWithTag(opt.getKey());
                if (chBox != null){
                    opt.setValue(chBox.isChecked());
                }
            }
            // A null id creates a new record with a fresh UUID; otherwise the existing id is kept
            // and the row is updated. Both paths stamp the current time and queue a sync under the
            // same key.
            if (roleId == null) {
                var role = new Role(utils.generateUuid(), nameView.getText().toString(), descriptionView.getText().toString(), options, null, utils.currentTimestamp(), null);
                saveRole(role);
                utils.syncOne(this, role.item_id, "sync_post_roles");
            } else if (roleId != null) {
                var role = new Role(roleId, nameView.getText().toString(), descriptionView.getText().toString(), options, null, utils.currentTimestamp(), null);
                new ProviderRepository(this).updateRole(role, true);
                Toast.makeText(this, getString(R.string.message_updated_space) + role.name, Toast.LENGTH_SHORT).show();
                utils.syncOne(this, role.item_id, "sync_post_roles");
            }
            // Repeats the change notice for the update path; for a new role saveRole has already
            // sent one.
            appState.notifyChanged(true);
            finish();
        }
    }

    public void duplicate(View view){
        ArrayList<Object> roleList = new ArrayList<>();
        // Reloads the role by roleId instead of using the field, then changes that loaded object
        // into the copy.
        roleList.addAll(new ProviderRepository(this).listRoles("", roleId, true));
        Role role = (Role) utils.firstOrNull(roleList);
        role.item_id = utils.generateUuid();
        role.updated_at = utils.currentTimestamp();
        // Marks the copy by name, for example "Cashier" becomes "Cashier #C".
        role.name = role.name + " #C";
        saveRole(role);
        // Opens the editor on the copy's new id and closes this one, so the user goes on editing
        // the duplicate.
        Intent intent = new Intent(context, EditRoleActivity.class);
        intent.putExtra("id", role.item_id);
        context.startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == voiceRequestCode && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text = "";
            // A null or empty result list throws here and is ignored, so the name field is set to
            // an empty string.
            try {
                text = result.get(0);
            } catch (Exception ignored) {
            }
            nameView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_operator_role);
        context = this;
        utils.ensureSettingsLoaded(this);
        Intent intent = getIntent();
        roleId = intent.getStringExtra("id");
        nameView = findViewById(R.id.op_role_name_view);
        descriptionView = findViewById(R.id.description_view);
        deleteButton = findViewById(R.id.delete_view);
        selfContext = this;
        // Only an existing role gets the delete button, its stored values and the menu with delete
        // and duplicate.
        if (roleId != null){
            deleteButton.setVisibility(View.VISIBLE);
            ArrayList<Object> roleList = new ArrayList<>();
            roleList.addAll(new ProviderRepository(this).listRoles("", roleId, true));
            role = (Role) utils.firstOrNull(roleList);
            nameView.setText(role.name);
            descriptionView.setText(role.description);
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

    @Override
    public void onResume() {
        super.onResume();
        LinearLayout container = findViewById(R.id.container);
        // The rows are built once; a later resume (after voice input) keeps them as they are.
        if (container.getChildCount() > 0) return;
        var options = utils.getPermissionDefaults();
        // For an existing role, each default key takes the stored value; a key the role lacks is
        // set to false, not to its default.
        if (role != null){
            for (Map.Entry<String, Boolean> o : options.entrySet()){
                var value = role.permissions.get(o.getKey());
                if (value != null) {
                    o.setValue(value);
                }
                else {
                    o.setValue(false);
                }
            }
        }
        // Each row is a checkbox tagged with the permission key, followed by the key as its label;
        // done() finds the checkboxes by that tag.
        for (Map.Entry<String, Boolean> o : options.entrySet()){
            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(this);
            title.setText(o.getKey());
            CheckBox chBox = new CheckBox(this);
            chBox.setTag(o.getKey());
            chBox.setChecked(o.getValue());
            row.addView(chBox);
            row.addView(title);
            container.addView(row);
        }
    }

    /**
     * Starts speech recognition; the recognized text arrives in onActivityResult and replaces the
     * role name.
     */
    public void voice(View v){
        utils.fadeIn(v);
        utils.startVoiceInput(this, voiceRequestCode);
    }
}
