/*
 * Robolectric tests for operators, login, roles and the permission gate on the seeded demo
 * operators Admin1 and Cashier1. Gating depends on two things: the paid "operators" extra, stored
 * as Base64 ExtrasStatus JSON by payForOperators, and the "operators" setting.
 * checkOperatorPermission passes everything unless both are present. When it refuses, it starts
 * LoginActivity with the requested permission, and an admin logging in from that login's granting
 * position grants it to the current operator. The editors store passcodes encrypted, and peer
 * Messages are encrypted with the shared encryption_key once operators are on.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.data.ProviderRepository;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.Role;

/** Operators, login, roles and the permission gate, on the seeded demo data. */
@RunWith(RobolectricTestRunner.class)
public class OperatorsTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // The current operator lives in the shared AppState, so each test starts with none.
        state.setCurrentOperator(null);
    }

    /** The test's own purchase: a valid "operators" extra, stored as the app stores the extras. */
    private void payForOperators() {
        ExtrasStatus status = new ExtrasStatus(true);
        status.put("operators", new ExtrasStatusEntry(true, "20991231"));
        helper.saveSetting(app, "extras", Base64.encodeToString(new Gson().toJson(status).getBytes(), Base64.DEFAULT));
    }

    private Operator operator(String name) {
        Operator op = new ProviderRepository(app).listOperators(name, "", false).get(0);
        // Permissions are loaded onto the operator so the gate can check its role.
        helper.loadOperatorPermissions(app, op);
        return op;
    }

    private Intent nextStarted(Activity from) {
        // With null, the intent is read from the application, where the helper starts activities
        // from a plain context.
        Intent next = from != null ? shadowOf(from).getNextStartedActivity() : shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private LoginActivity startLogin(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void tapToggle(Activity screen, int id, int position) {
        ((ViewGroup) screen.findViewById(id)).getChildAt(position).performClick();
    }

    @Test
    public void withoutTheOperatorsExtraTheSwitchOpensTheShopAndNothingIsGated() {
        helper.saveSetting(app, "operators", "true");
        // The extra is not bought, so the gate passes despite the setting and starts no login.
        assertTrue(helper.checkOperatorPermission(app, "change_mode"));
        assertNull(shadowOf(app).getNextStartedActivity());

        OperatorsActivity screen = Robolectric.buildActivity(OperatorsActivity.class).setup().get();
        // The screen resets the saved flag because the extra is missing.
        assertFalse(helper.getBooleanSetting(app, "operators"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feature_view).getVisibility());
        tapToggle(screen, R.id.toggle_op_view, 1);
        assertFalse(helper.getBooleanSetting(app, "operators"));
        Intent shop = nextStarted(screen);
        assertEquals("pl.garlator.cashsalepos.activities.BuyExtrasActivity", shop.getComponent().getClassName());
        assertTrue(new Gson().fromJson(shop.getStringExtra("filter_es"), ExtrasStatus.class).get("operators").en);
    }

    @Test
    public void operatorsScreenTurnsOperatorsOnAndShowsTheKey() {
        payForOperators();
        OperatorsActivity screen = Robolectric.buildActivity(OperatorsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.feature_view).getVisibility());
        // The recovery key shown is the stored encryption_key, also drawn as a QR code.
        assertEquals(helper.getSetting(app, "encryption_key").setting_value,
                ((TextView) screen.findViewById(R.id.recovery_key_view)).getText().toString());
        assertNotNull(((ImageView) screen.findViewById(R.id.qrcode_image_view)).getDrawable());

        tapToggle(screen, R.id.toggle_op_view, 1);
        // Turning operators on asks for confirmation; after the looper runs, the flag is on and a
        // login is open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.getBooleanSetting(app, "operators"));
        Intent login = nextStarted(screen);
        // That login is persistent and does not offer granting.
        assertTrue(login.getBooleanExtra("persistent", false));
        assertFalse(login.getBooleanExtra("granting_enabled", true));
    }

    @Test
    public void seededAdminLogsInWithItsPasscode() {
        payForOperators();
        helper.saveSetting(app, "operators", "true");
        // A login that requests no permission, so its auth mode toggle stays hidden.
        helper.startLoginActivity(app, "", true, false, null); // as the sale screen does on resume
        LoginActivity login = startLogin(nextStarted(null));
        assertEquals(View.GONE, login.findViewById(R.id.auth_mode_view).getVisibility());

        logIn(login, "Admin1", "1234");
        assertEquals("Admin1", state.getCurrentOperator().op_name);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aScannedCodeThatIsNoOperatorIsRefused() {
        LoginActivity login = startLogin(new Intent(app, LoginActivity.class));
        // qrScan starts a scanner for a result; the fed-back code matches no operator and is
        // refused.
        login.qrScan(null);
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "5901234123457"));
        assertEquals(app.getString(R.string.text_unauthorized), ((TextView) login.findViewById(R.id.message_view)).getText().toString());
        assertNull(state.getCurrentOperator());
    }

    @Test
    public void wrongPasscodeIsRefusedAndTheThirdFailureClosesTheLogin() {
        LoginActivity login = startLogin(new Intent(app, LoginActivity.class));
        // The first wrong passcode shows the refusal but leaves the login open.
        logIn(login, "Admin1", "5678");
        assertEquals(app.getString(R.string.text_unauthorized), ((TextView) login.findViewById(R.id.message_view)).getText().toString());
        assertNull(state.getCurrentOperator());
        assertFalse(login.isFinishing());

        logIn(login, "Admin1", "1243");
        // The third failure, whichever operator it was for, closes the login.
        logIn(login, "Cashier1", "1234");
        assertNull(state.getCurrentOperator());
        assertTrue(login.isFinishing());
    }

    @Test
    public void permissionGateFollowsTheRolesAndAGrantFromTheLogin() {
        payForOperators();
        // Before the setting is on, the gate passes everything.
        assertTrue("operators off", helper.checkOperatorPermission(app, "change_mode"));
        helper.saveSetting(app, "operators", "true");

        state.setCurrentOperator(operator("Admin1"));
        assertTrue("granted", helper.checkOperatorPermission(app, "change_mode"));
        assertNull(shadowOf(app).getNextStartedActivity());

        Operator cashier = operator("Cashier1");
        state.setCurrentOperator(cashier);
        assertFalse("refused", helper.checkOperatorPermission(app, "change_mode"));
        // The refused check starts a login that carries the permission it asked for.
        Intent intent = nextStarted(null);
        assertEquals("change_mode", intent.getStringExtra("permission"));

        // the admin grants it to the cashier from the login's second position
        LoginActivity login = startLogin(intent);
        // Position 1 switches the login to granting: the admin's passcode grants the permission
        // and the cashier stays the operator.
        tapToggle(login, R.id.auth_mode_view, 1);
        logIn(login, "Admin1", "1234");
        assertSame(cashier, state.getCurrentOperator());
        assertTrue(helper.checkOperatorPermission(app, "change_mode"));
        // The grant covers only the permission that was requested.
        assertFalse(helper.checkOperatorPermission(app, "purge_db"));
    }

    @Test
    public void editedOperatorLogsInWithTheTypedPasscode() {
        EditOperatorActivity editor = Robolectric.buildActivity(EditOperatorActivity.class,
                new Intent(app, EditOperatorActivity.class)).setup().get();
        ((EditText) editor.findViewById(R.id.op_name_view)).setText("Anna");
        ((EditText) editor.findViewById(R.id.password_view)).setText("4321");
        ((Spinner) editor.findViewById(R.id.roles_view)).setSelection(1);
        editor.done(null);
        Operator anna = operator("Anna");
        // The saved passcode is stored in another form, not as typed.
        assertNotEquals("4321", anna.encrypted_password);

        // reopened, the editor shows the passcode; its QR login (id and passcode) logs her in
        editor = Robolectric.buildActivity(EditOperatorActivity.class,
                new Intent(app, EditOperatorActivity.class).putExtra("id", anna.item_id)).setup().get();
        assertEquals("4321", ((EditText) editor.findViewById(R.id.password_view)).getText().toString());
        // authenticate with the operator id and passcode, as the QR login sends them, logs her in.
        assertTrue(startLogin(new Intent(app, LoginActivity.class)).authenticate(anna.item_id, "4321", true));
        assertEquals("Anna", state.getCurrentOperator().op_name);

        editor.findViewById(R.id.role_overview_view).performClick();
        assertEquals(RolesActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
    }

    @Test
    public void roleEditorSavesTheTickedPermissionsAndTheOverviewShowsThem() {
        ActivityController<EditRoleActivity> controller = Robolectric.buildActivity(EditRoleActivity.class,
                new Intent(app, EditRoleActivity.class)).setup();
        EditRoleActivity editor = controller.get();
        LinearLayout rows = editor.findViewById(R.id.container);
        int permissions = helper.getPermissionDefaults().size();
        // After pause and resume, the editor shows one checkbox row per default permission, tagged
        // with the permission's key.
        controller.pause().resume();
        assertEquals(permissions, rows.getChildCount());
        ((EditText) editor.findViewById(R.id.op_role_name_view)).setText("Manager");
        ((CheckBox) rows.findViewWithTag("change_mode")).setChecked(true);
        ((CheckBox) rows.findViewWithTag("purge_db")).setChecked(false);
        editor.done(null);
        Role manager = new ProviderRepository(app).listRoles("Manager", "", false).get(0);
        assertTrue(manager.permissions.get("change_mode"));
        assertFalse(manager.permissions.get("purge_db"));

        RolesActivity overview = Robolectric.buildActivity(RolesActivity.class).setup().get();
        LinearLayout table = overview.findViewById(R.id.container);
        ArrayList<Role> roles = new ProviderRepository(app).listRoles("", "", false);
        // One header row plus one row per role.
        assertEquals(1 + roles.size(), table.getChildCount());
        // Column 0 holds the role name, so permission columns follow the order of the defaults'
        // keys, shifted by one.
        int column = 1 + new ArrayList<>(helper.getPermissionDefaults().keySet()).indexOf("change_mode");
        for (int i = 1; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            String name = ((TextView) row.getChildAt(0)).getText().toString();
            String mark = ((TextView) row.getChildAt(column)).getText().toString();
            // A granted permission shows a check mark and a refused one a middle dot.
            if (name.equals("Manager") || name.equals("Admin")) assertEquals(name, "\u2714", mark);
            if (name.equals("Cashier")) assertEquals(name, "\u00B7", mark);
        }
    }

    @Test
    public void peerMessagesAreSealedWithTheSharedKey() {
        helper.saveSetting(app, "operators", "true");
        String payload = "{\"ip\":\"127.0.0.1\"}";
        Message message = new Message(app, payload);
        // With operators on, a new Message encrypts its payload, so the JSON no longer appears as
        // plain text.
        assertTrue(message.is_encrypted);
        assertNotEquals(payload, message.json_payload);
        assertEquals(payload, helper.decryptWithKey(app, message.json_payload));

        helper.saveSetting(app, "encryption_key", "another-key-42");
        // Decrypting with a different stored key gives null.
        assertNull(helper.decryptWithKey(app, message.json_payload));
    }
}
