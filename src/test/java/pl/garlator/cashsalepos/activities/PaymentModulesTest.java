/*
 * Runs each payment module through PMProcessActivity under Robolectric and checks what the module
 * is sent and what comes back. settle builds the launch intent: a JSON PaymentModuleAction, a
 * trans_id, an empty Transaction and two product lines. drive then follows every screen started
 * for result, builds it, recurses into it and returns its result to its parent. It stops at a
 * screen that stays open or at an intent aimed at another app. The intents it sees collect in
 * handed and the screen left open in open, which tests read for extras or finish by hand. The
 * static approving switches of SumUpAPI, SquareSdk and MOLPayActivity decide approval, and
 * declineAgain turns all three off after every test, so a run is declined unless a test approves
 * it.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.molpay.molpayxdk.MOLPayActivity;
import com.sumup.merchant.reader.api.SumUpAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.data.DataSyncer;
import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModuleAction;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;
import square.SquareSdk;

/** Each payment module run by PMProcessActivity as FinalizingActivity starts it, approved and declined. */
@RunWith(RobolectricTestRunner.class)
public class PaymentModulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Every intent drive saw, in start order; handed.get(0) is the first screen PMProcessActivity
     * started, so it serves as the request intent whenever a test returns a result by hand.
     */
    private final ArrayList<Intent> handed = new ArrayList<>();
    /**
     * The innermost screen left open, or the parent whose intent left the app; JUnit builds a new
     * test instance per test, so it starts as null each time.
     */
    private ActivityController<? extends Activity> open;

    @After
    public void declineAgain() throws Exception {
        // Database reset and approving switches are cleared after every test, so the next test
        // starts from declining modules whatever this one switched on.
        FreshDatabase.reset();
        SumUpAPI.setApproving(false);
        SquareSdk.setApproving(false);
        MOLPayActivity.setApproving(false);
    }

    private ActivityController<PMProcessActivity> settle(String module, double value) {
        Gson gs = new Gson();
        // The lines are Tea, 2 at a discounted sum of 10.0, and Burger, 3 at 23.97; the PayPal
        // Here test expects unit prices of 10.0 / 2 = 5.00 and 23.97 / 3 = 7.99 from them.
        Intent intent = new Intent(ctx, PMProcessActivity.class)
                .putExtra("pma", gs.toJson(new PaymentModuleAction("pma-1", module, module, value, "", "")))
                .putExtra("trans_id", "2412011200AB")
                .putExtra("ti_json", gs.toJson(new Transaction()))
                .putExtra("tps_json", "[{\"prod_name\":\"Tea\",\"qty\":2,\"CP_WithoutTaxDiscountedSum\":10.0,\"taxes\":\"\"},"
                        + "{\"prod_name\":\"Burger\",\"qty\":3,\"CP_WithoutTaxDiscountedSum\":23.97,\"taxes\":\"\"}]")
                .putExtra("action", "settle");
        // setup() takes the activity to resumed, so whatever it starts in onCreate or onResume is
        // already queued for drive.
        ActivityController<PMProcessActivity> pm = Robolectric.buildActivity(PMProcessActivity.class, intent).setup();
        drive(pm);
        return pm;
    }

    /** Runs each screen the activity starts and hands its result back; stops at one that stays open or leaves the app. */
    private void drive(ActivityController<? extends Activity> parent) {
        ShadowActivity.IntentForResult next;
        // Each pass takes the next activity started for result, so a parent that starts a second
        // screen after the first returns, such as a checkout after a login, is followed in the
        // same loop.
        while ((next = shadowOf(parent.get()).getNextStartedActivityForResult()) != null) {
            handed.add(next.intent);
            // An intent with no component is an implicit one that only another app can resolve; it
            // cannot be built here, so the parent is marked open and driving ends.
            if (next.intent.getComponent() == null) { open = parent; return; } // another app's screen
            ActivityController<? extends Activity> child;
            try {
                // The child gets the same intent it was started with, so it reads the same extras
                // it would on a device.
                child = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
                        .asSubclass(Activity.class), next.intent).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper runs work the child posted during setup before checking what
            // it started.
            shadowOf(Looper.getMainLooper()).idle();
            // The child's own chain runs first; because the deepest open screen is recorded before
            // unwinding, open ends up as the innermost screen that did not finish.
            drive(child);
            // An unfinished child has no result yet, so its parent cannot be resumed; the check on
            // open keeps the deeper screen recorded by the recursion.
            if (!child.get().isFinishing()) { if (open == null) open = child; return; }
            // Returns the finished child's code and data as onActivityResult would, after which
            // the loop sees whether the parent starts another screen.
            shadowOf(parent.get()).receiveResult(next.intent, shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        }
    }

    private void backOutOfOpenScreen(Activity parent) {
        // Back on the open screen sets whatever result it sets on back; that code and intent are
        // then handed to the parent as the reply to the first started intent.
        open.get().onBackPressed();
        shadowOf(parent).receiveResult(handed.get(0), shadowOf(open.get()).getResultCode(), shadowOf(open.get()).getResultIntent());
    }

    private PaymentModuleAction result(ActivityController<PMProcessActivity> pm) {
        // A parent that has not finished has set no final result, so the check fails fast before
        // reading the extra.
        assertTrue(pm.get().isFinishing());
        // The module's outcome comes back as a JSON PaymentModuleAction in the "pma" extra of the
        // result intent.
        return new Gson().fromJson(shadowOf(pm.get()).getResultIntent().getStringExtra("pma"), PaymentModuleAction.class);
    }

    private Intent handedTo(Class<?> cls) {
        // Finds the first handed intent whose target class matches, for modules that start more
        // than one screen.
        for (Intent i : handed) if (i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError("nothing started " + cls.getName());
    }

    // --- From the sale: FinalizingActivity runs the module of a card payment type, then saves

    @Test
    public void aCardSaleRunsItsModuleFromFinalizingAndIsSavedOnlyOnceApproved() {
        AppState state = AppState.getInstance();
        AppHelper helper = new AppHelper();
        state.loadState(ctx);
        helper.ensureSettingsLoaded(ctx);
        // Loads state and settings and runs the data sync, so listPaymentTypes below has payment
        // types to return.
        new DataSyncer(ctx).syncAll();
        ProviderRepository repo = new ProviderRepository(ctx);
        Transaction sale = new Transaction();
        sale.trans_id = "2412011200AB";
        sale.item_id = helper.generateUuid();
        state.setTransaction(sale);
        state.setTransProducts(new ArrayList<TorraRa>());
        state.setPayments(new ArrayList<TransPayment>());
        TorraRa line = new TorraRa(sale.trans_id, helper.generateUuid(), 2, "p1", "Tea", "", 10, 11, "", "", "#336699", false, "", "", "",
                100, 1, null, false, false, null, helper.currentTimestamp(), "");
        line.ti_id = sale.item_id;
        state.getTransProducts().add(line);
        // Adds one payment of 22 for each listed payment type whose paym_modules is "sumup".
        for (PaymentType card : repo.listPaymentTypes("", "", false, true)) if ("sumup".equals(card.paym_modules)) {
            state.getPayments().add(new TransPayment(sale.trans_id, helper.generateUuid(), 22, card.item_id, card.paym_type_name,
                    card.color, false, 0, card.paym_modules, null, helper.currentTimestamp(), ""));
        }
        helper.recalculateTransaction();

        ActivityController<FinalizingActivity> fin = Robolectric.buildActivity(FinalizingActivity.class).setup();
        // Advancing the clock 200 ms lets FinalizingActivity run delayed work that starts the
        // module before drive looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        drive(fin);
        // pause and resume makes FinalizingActivity handle the returned results as it does when it
        // comes back to the front.
        fin.pause().resume();
        // The last intent handed out carries the 22 of the card payment as its total, so the
        // module is charged the payment, not a sum of lines.
        assertEquals(22, Double.parseDouble(handed.get(handed.size() - 1).getStringExtra("total")), 1e-9);
        // While declined, nothing is stored for the sale's item_id.
        assertTrue(repo.listTransactionsByFilter(sale.item_id, "", "filter_deleted_none", false, false).isEmpty());

        SumUpAPI.setApproving(true);
        // Approval is switched on and the retry view in the module strip is tapped, which runs the
        // module again from FinalizingActivity.
        fin.get().findViewById(R.id.pms_view).findViewById(R.id.retry_view).performClick();
        drive(fin);
        fin.pause().resume();
        // After the approved run exactly one transaction is stored, and its payment has paid 22.
        assertEquals(1, repo.listTransactionsByFilter(sale.item_id, "", "filter_deleted_none", false, false).size());
        assertEquals(22, repo.listTransPayments(sale.item_id, "", "filter_deleted_none", false).get(0).paid, 1e-9);
    }

    // --- SumUp: login, then checkout of the amount in the sumup_currency setting

    @Test
    public void sumUpApprovedChargesTheExactAmountInItsCurrency() {
        new AppHelper().saveSetting(ctx, "sumup_currency", "PLN");
        SumUpAPI.setApproving(true);
        ActivityController<PMProcessActivity> pm = settle("sumup", 19.99);
        // The last handed intent is the checkout, started after the login screen returns.
        Intent checkout = handed.get(handed.size() - 1);
        assertEquals("19.99", checkout.getStringExtra("total"));
        assertEquals("PLN", checkout.getStringExtra("currency"));
        // The foreign transaction id is the action id "pma-1" given to the PaymentModuleAction in
        // settle.
        assertEquals("pma-1", checkout.getStringExtra("foreign-tx-id"));
        assertEquals("OK", result(pm).result);
    }

    @Test
    public void sumUpDeclinedReturnsItsResultCodeNotOk() {
        PaymentModuleAction pma = result(settle("sumup", 19.99));
        // A declined SumUp run reports its own result code "2" in result, and its message in
        // extra_info.
        assertEquals("2", pma.result);
        assertEquals("Transaction declined", pma.extra_info);
    }

    // --- Square: amount in cents, currency from square_currency; needs its setup first

    private void squareSetUp(String currency) {
        new AppHelper().saveSetting(ctx, "square_currency", currency);
        // commit() writes synchronously, so the setup flag is stored before PMProcessActivity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("squareSetupComplete", true).commit();
    }

    @Test
    public void squareApprovedChargesCentsInItsCurrency() {
        squareSetUp("GBP");
        SquareSdk.setApproving(true);
        ActivityController<PMProcessActivity> pm = settle("square", 19.99);
        Intent charge = handedTo(square.SquarePosActivity.class);
        // 19.99 is sent in minor units: 19.99 × 100 = 1999.
        assertEquals(1999, charge.getIntExtra("square.AMOUNT", 0));
        assertEquals("GBP", charge.getStringExtra("square.CURRENCY"));
        assertEquals("OK", result(pm).result);
    }

    @Test
    public void squareDeclinedStaysOpenUntilBackThenFails() {
        squareSetUp("EUR");
        ActivityController<PMProcessActivity> pm = settle("square", 7);
        // A declined Square screen does not finish on its own, so drive leaves it as open.
        assertNotNull(open);
        backOutOfOpenScreen(pm.get());
        assertEquals("Failed", result(pm).result);
        assertEquals(7, result(pm).value, 1e-9);   // the amount comes back as it was, not in cents
    }

    @Test
    public void squareNotSetUpFailsAndOpensItsSettings() {
        ActivityController<PMProcessActivity> pm = settle("square", 7);
        // Without the setup flag a dialog is shown; its positive button opens the module settings.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(open.get()).getNextStartedActivity();
        assertEquals("square", settings.getStringExtra("paym_module_id"));
        // The open screen's result is returned to PMProcessActivity as the reply to the first
        // started intent.
        shadowOf(pm.get()).receiveResult(handed.get(0), shadowOf(open.get()).getResultCode(), shadowOf(open.get()).getResultIntent());
        assertEquals("Failed", result(pm).result);
    }

    // --- MOLPay: credentials merged into the request, amount and shop currency

    private void molpaySetUp() {
        // molpaySecureVars holds credentials as JSON; the test expects them merged into the
        // request map next to the amount and currency.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString("molpaySecureVars", "{\"mp_username\":\"shop\",\"mp_merchant_ID\":\"m1\"}")
                .putBoolean("molpaySetupComplete", true).commit();
        new AppHelper().saveSetting(ctx, "currency", "MYR");
    }

    @Test
    public void molpayApprovedSendsCredentialsAmountAndCurrency() {
        molpaySetUp();
        MOLPayActivity.setApproving(true);
        ActivityController<PMProcessActivity> pm = settle("molpay", 50);
        Map<?, ?> details = (Map<?, ?>) handedTo(MOLPayActivity.class).getSerializableExtra("paymentDetails");
        // 50 is sent as "50.0", the text of the double 50.
        assertEquals("50.0", details.get("mp_amount"));
        assertEquals("MYR", details.get("mp_currency"));
        assertEquals("m1", details.get("mp_merchant_ID"));
        // The order id is the trans_id extra that settle passes in.
        assertEquals("2412011200AB", details.get("mp_order_ID"));
        PaymentModuleAction pma = result(pm);
        assertEquals("OK", pma.result);
        // The activity result code also follows the outcome: RESULT_OK here, RESULT_CANCELED for a
        // declined run.
        assertEquals(Activity.RESULT_OK, shadowOf(pm.get()).getResultCode());
    }

    @Test
    public void molpayDeclinedComesBackFailedWithItsStatus() {
        molpaySetUp();
        ActivityController<PMProcessActivity> pm = settle("molpay", 50);
        PaymentModuleAction pma = result(pm);
        assertEquals("Failed", pma.result);
        // extra_info must equal this status string exactly.
        assertEquals("11Payment declined", pma.extra_info);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pm.get()).getResultCode());
    }

    // --- PayPal Here: an invoice of the sale lines goes to its app, which returns by deep link

    @Test
    public void payPalHereInstalledGetsTheInvoiceAndItsReturnLinkIsOk() {
        new AppHelper().saveSetting(ctx, "currency", "USD");
        ComponentName app = new ComponentName("com.paypal.here", "com.paypal.here.Main");
        // Registering an activity with a VIEW filter for the paypalhere scheme lets the implicit
        // intent resolve, so the app counts as installed.
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("paypalhere");
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(app, filter);

        ActivityController<PMProcessActivity> pm = settle("paypal_here", 10);
        // drive stopped at the implicit VIEW intent, so the last handed intent holds the deep link
        // carrying the invoice.
        Uri take = handed.get(handed.size() - 1).getData();
        assertEquals("paypalhere", take.getScheme());
        String invoice = take.getQueryParameter("invoice");
        assertTrue(invoice, invoice.contains("\"currencyCode\":\"USD\"") && invoice.contains("\"unitPrice\":\"5.00\"")
                && invoice.contains("\"unitPrice\":\"7.99\"")
                && invoice.contains("\"number\":\"2412011200AB\""));

        // The return deep link is delivered to the open screen as a new intent, as when the other
        // app switches back.
        open.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("pphsample://handleResponse/?Type=Card&TxId=1")));
        shadowOf(pm.get()).receiveResult(handed.get(0), shadowOf(open.get()).getResultCode(), shadowOf(open.get()).getResultIntent());
        assertEquals("OK", result(pm).result);
    }

    @Test
    public void payPalHereNotInstalledFailsOnBack() {
        ActivityController<PMProcessActivity> pm = settle("paypal_here", 10);
        // Without the app installed a dialog is shown instead of the deep link.
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestDialog());
        open.get().onBackPressed(); // finishes before its setResult, so the caller gets no data
        // Since the screen finished with no data, the cancel is returned with a null intent.
        shadowOf(pm.get()).receiveResult(handed.get(0), Activity.RESULT_CANCELED, null);
        assertEquals("Failed", result(pm).result);
    }

    // --- Module settings

    @Test
    public void squareSettingsStoreTheChosenCurrencyAndFinishSetup() {
        EditPaymModuleActivity edit = Robolectric.buildActivity(EditPaymModuleActivity.class,
                new Intent(ctx, EditPaymModuleActivity.class).putExtra("paym_module_id", "square")).setup().get();
        // Selection is by enum ordinal, so the spinner entries must be in the same order as
        // SquareCurrency.
        edit.currencySpinner.setSelection(square.SquareCurrency.GBP.ordinal());
        // done(null) saves both the square_currency setting and the squareSetupComplete flag
        // checked below.
        edit.done(null);
        assertEquals("GBP", new AppHelper().getSetting(ctx, "square_currency").setting_value);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("squareSetupComplete", false));
    }
}
