package pl.garlator.cashsalepos.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.DataSyncer;

/**
 * The screen tests' shared setup: the app's state and settings with the demo records synced in, a
 * repository; after each test the sale screen a test started is closed and the database is fresh.
 */
public abstract class ScreenTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final AppHelper helper = new AppHelper();
    protected final AppState state = AppState.getInstance();
    protected ProviderRepository repo;
    protected ActivityController<MainActivity> running;

    @Before
    public void seed() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        state.loadState(app);
        helper.ensureSettingsLoaded(app);
        new DataSyncer(app).syncAll();
        repo = new ProviderRepository(app);
    }

    @After
    public void closeAndReset() throws Exception {
        if (running != null) {
            running.pause().stop().destroy();
            Thread.sleep(1100); // its UDP listeners wake each second to free their ports
        }
        FreshDatabase.reset();
    }

    /** An empty sale: no lines, discounts, payments or taxes. */
    protected void newSale() {
        state.setTransaction(new Transaction());
        state.setTransProducts(new ArrayList<TorraRa>());
        state.setTransDiscounts(new ArrayList<TransDiscount>());
        state.setPayments(new ArrayList<TransPayment>());
        state.getTransTaxes().clear();
    }

    /** The app's start after the first run: the launcher opens the sale screen of the register. */
    protected MainActivity saleScreen() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("first_run_completed", true).putString("mode", "cash_register").commit();
        running = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_MAIN).setClassName(app, MainActivity.class.getName())).setup();
        idle(300);
        return running.get();
    }

    /** What the seeded network printer (127.0.0.1:9100, assigned to every printout type) gets from the action. */
    public static String printed(Runnable action) throws Exception {
        try (ServerSocket printer = new ServerSocket(9100, 1, InetAddress.getLoopbackAddress())) {
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
                try (Socket s = printer.accept(); InputStream in = s.getInputStream()) {
                    return in.readAllBytes();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            action.run();
            return new String(received.get(20, TimeUnit.SECONDS), StandardCharsets.ISO_8859_1);
        }
    }

    /** Taps the operator's tile on the login screen, types the passcode and checks it. */
    protected static void logIn(LoginActivity login, String name, String passcode) {
        LinearLayout users = login.findViewById(R.id.users_view);
        for (int i = 0; i < users.getChildCount(); i++) {
            View tile = users.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.op_name_view)).getText().toString().equals(name)) tile.performClick();
        }
        ((EditText) login.findViewById(R.id.passcode_view)).setText(passcode);
        login.findViewById(R.id.check_pass_view).performClick();
    }

    /** Taps the view of the screen that shows that text, as a user does. */
    public static void tapText(Activity screen, int textId) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Runs the main looper's tasks due in the next ms milliseconds. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits on the main looper, at most ten seconds, until the background part is done. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
