/*
 * Lets an operator sign in, or lend one permission to the signed-in operator, by picking a tile
 * and typing a passcode, or by scanning a QR code that holds operator JSON. A tile tap stores the
 * operator in session.selectedOperator, which authenticate uses with cleanLoad false. A scan
 * instead loads the operator from ProviderRepository by the scanned item_id. A match either makes
 * that operator current or, in grant mode, adds the requested permission to the current operator.
 * Each rejection counts toward a limit of three, after which the activity closes.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import ui.binding.OperatorLoginBinding;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Operator;

public class LoginActivity extends AppCompatActivity {

    /**
     * Read from the "granting_enabled" extra, default true; decides whether the grant-mode switch
     * is shown.
     */
    boolean grantingEnabled;

    /**
     * True while the switch is at position 1; authenticate then adds the requested permission to
     * the current operator instead of replacing that operator.
     */
    boolean temporaryGrant;

    /**
     * Read from the "persistent" extra, default true; when set, Back is ignored and a touch
     * outside does not close the activity.
     */
    boolean persistent;

    /**
     * Counts rejections for this activity instance only; onFailedAttempt closes the activity on
     * the third.
     */
    int failedAttempts;

    EditText passcodeView;

    TextView messageView;

    Context context;

    String message;

    /**
     * Permission name from the intent, read only in grant mode.
     */
    String permission;

    AppHelper settings = new AppHelper();

    AppState session = AppState.getInstance();

    TextView checkPassView;

    private OperatorLoginBinding binding;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher =
            registerForActivityResult(new ScanContract(),
                    result -> onBarcodeResult(result));

    private void onBarcodeResult(ScanIntentResult result) {
        AppLog.debug("barcodeLauncher", "barcodeLauncher: result received");
        // Null contents means the scan was cancelled, which does not count as a failed attempt.
        if (result.getContents() == null) {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
        } else {
            String text = result.getContents();
            Operator scannedOperator;
            try {
                // The QR text must be Operator JSON; text that fails to parse is handled like a
                // record without item_id or pass.
                scannedOperator = new Gson().fromJson(text, Operator.class);
            } catch (JsonParseException e) {
                scannedOperator = null;
            }
            // Any missing piece counts as a rejected login, for example JSON that holds item_id
            // but no pass.
            if (scannedOperator == null || scannedOperator.item_id == null || scannedOperator.pass == null) {
                rejectLogin(true);
                return;
            }
            authenticate(scannedOperator.item_id, scannedOperator.pass, true);
        }
    }

    /**
     * Returns true whenever the passcode matches, even if grant mode then refuses the permission,
     * and false after a rejection. With cleanLoad true, the operator is fetched by id_un and an
     * unknown id is rejected. With false, id_un is ignored and session.selectedOperator must
     * already be set by a tile tap.
     */
    public boolean authenticate(String id_un, String id_pw, boolean cleanLoad) {
        Operator operator;
        // Cleanly load provider record and authenticate
        if (cleanLoad) {
            ArrayList<Object> rawOperatorList = new ArrayList<Object>();
            rawOperatorList.addAll(new ProviderRepository(this).listOperators("", id_un, false));
            operator = (Operator) settings.firstOrNull(rawOperatorList);
            if (operator == null) return rejectLogin(cleanLoad);
        }
        // Just authenticate
        else operator = session.selectedOperator;
        // Permissions are loaded before the check because grant mode reads operator.permissions
        // below.
        settings.loadOperatorPermissions(context, operator);
        // The typed or scanned value must equal the result of settings.encrypt applied to the
        // stored encrypted_password field.
        String encrypted_id_pw = settings.encrypt(operator.encrypted_password);
        AppLog.debug("LA", "D P C_Un " + operator.item_id);
        if (id_pw.equals(encrypted_id_pw)) {
            if (temporaryGrant) {
                // The grant is refused only when there is no entry for the permission; the
                // activity closes after the toast either way.
                if (operator.permissions.get(permission) == null) {
                    settings.showToast(context, "⊘ " + operator.op_name + " has no permission to " + permission);
                    finish();
                } else {
                    // The permission goes to the operator already signed in, not to the one who
                    // entered the passcode, and the current operator stays the same.
                    session.getCurrentOperator().permissions.put(permission, true);
                    settings.showToast(context, "➕ Temp Permission added: " + permission);
                    finish();
                }
            } else {
                // Outside grant mode, the matched operator becomes the session's current operator.
                session.setCurrentOperator(operator);
                settings.showToast(context, "✔ Operator authenticated as " + session.getCurrentOperator().op_name);
                finish();
            }
        } else return rejectLogin(cleanLoad);
        return true;
    }

    public void onFailedAttempt() {
        failedAttempts++;
        // The check uses equality, so the close happens on the third rejection; the count is never
        // reset, because a match also finishes the activity.
        if (failedAttempts == 3) {
            finish();
        }
    }

    public boolean rejectLogin(boolean cleanLoad) {
        // Flashes the passcode field, clears it, and shows the unauthorized message on screen and
        // as a toast before counting the attempt.
        settings.flashPink(passcodeView);
        passcodeView.setText("");
        messageView.setText(R.string.text_unauthorized);
        settings.showToast(context, getString(R.string.text_unauthorized));
        onFailedAttempt();
        return false;
    }

    @Override
    public void onBackPressed() {
        // In persistent mode Back is ignored, so only the finish calls in authenticate and
        // onFailedAttempt close the activity.
        if (persistent) {
            return;
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OperatorLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        settings.ensureSettingsLoaded(this);
        context = this;
        Intent receivedIntent = getIntent();
        message = receivedIntent.getStringExtra("message");
        // Both flags default to true when the caller leaves them out.
        persistent = receivedIntent.getBooleanExtra("persistent", true);
        grantingEnabled = receivedIntent.getBooleanExtra("granting_enabled", true);
        permission = receivedIntent.getStringExtra("permission");
        messageView = (TextView) findViewById(R.id.message_view);
        messageView.setText(message);
        // Operator Auth Mode (granting permissions) switch
        ToggleSwitch ts = (ToggleSwitch) findViewById(R.id.auth_mode_view);
        // When the switch is shown, grant mode always starts off at position 0.
        if (grantingEnabled) {
            ts.setVisibility(View.VISIBLE);
            ts.setCheckedTogglePosition(0);
            temporaryGrant = false;
            ts.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
                @Override
                public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                    if (position == 1) {
                        temporaryGrant = true;
                    } else {
                        temporaryGrant = false;
                    }
                }
            });
        } else {
            ts.setVisibility(View.GONE);
        }
        // Stops a touch outside the window from finishing the activity.
        if (persistent) setFinishOnTouchOutside(false);
        // Populate list of operator users with colored bg
        ArrayList<Operator> operators = new ProviderRepository(this).listOperators("", "", false);
        LinearLayout linLayout = (LinearLayout) findViewById(R.id.users_view);
        passcodeView = (EditText) findViewById(R.id.passcode_view);
        checkPassView = (TextView) findViewById(R.id.check_pass_view);
        TextView selectedOpView = (TextView) findViewById(R.id.selected_op_view);

        passcodeView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's done key, submits with cleanLoad
                // false; returning false leaves the default action handling in place.
                authenticate(session.selectedOperator.item_id, passcodeView.getText().toString(), false);
                return false;
            }
        });
        // Setup LinearLayout with list of buttons
        for (Operator op : operators) {
            // Permissions are loaded for each listed operator before it can be selected.
            settings.loadOperatorPermissions(context, op);
            // Set inflater from sys services and attach a custom layout
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; linLayout.addView at the end of the loop body attaches
            // it.
            View opView = inflater.inflate(R.layout.frag_login_operator, null);
            // Fill out text view
            TextView name = (TextView) opView.findViewById(R.id.op_name_view);
            name.setText(op.op_name);
            // Set rounded bg, a copy of its own so each tile keeps its operator's colour
            GradientDrawable bg = (GradientDrawable) getResources().getDrawable(R.drawable.layout_round_bg).mutate();
            bg.setColor(settings.parseColorOrDefault(op.color));
            opView.setBackground(bg);
            opView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOpView.setVisibility(View.VISIBLE);
                    selectedOpView.setText(op.op_name);
                    settings.fadeIn(selectedOpView);
                    passcodeView.setVisibility(View.VISIBLE);
                    checkPassView.setVisibility(View.VISIBLE);
                    passcodeView.requestFocus();
                    // Show software keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(passcodeView, InputMethodManager.SHOW_IMPLICIT);
                    settings.flashPink(v);
                    // authenticate reads this selection when called from the passcode field or the
                    // check button, so both paths need a tile to be tapped first.
                    session.selectedOperator = op;
                }
            });
            linLayout.addView(opView);
        }

    }

    public void qrScan(View v) {
        settings.fadeIn(v);
        // The scan result arrives in onBarcodeResult through barcodeLauncher.
        barcodeLauncher.launch(new ScanOptions());
    }

    public void startPassCheck(View v) {
        settings.fadeIn(v);
        // Same path as the editor action: checks the typed passcode against the tapped operator.
        authenticate(session.selectedOperator.item_id, passcodeView.getText().toString(), false);
    }

}
