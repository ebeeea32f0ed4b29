/*
 * Robolectric tests that drive MainActivity through its jobs: the first run, the cash register
 * sale, the customer, kitchen, order and menu boards, the self-order kiosk, the operator gate, the
 * delayed purge and About. The shared AppState singleton is reset in setUp, and the one running
 * ActivityController is destroyed before each new start and in tearDown, so at most one
 * MainActivity is alive at a time. Most tests go through start(mode), which writes preferences,
 * loads settings and syncs data before building the activity. Peer registers are simulated by
 * CashBroadcaster sends of peer() messages, and idle() lets the main looper deliver them.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.garlator.cashsalepos.activities.ScreenTestBase.idle;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.data.DataSyncer;
import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.SimpleJobIntentService;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.Transaction;

/** The launcher's jobs: first run, the sale screen, the modes, the purge and About. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    /**
     * A process-wide singleton, so every test works on the same instance; setUp clears what
     * earlier tests left in it.
     */
    private final AppState state = AppState.getInstance();
    /**
     * The current test's activity, kept so start() and tearDown can take it down before the next
     * one is built.
     */
    private ActivityController<MainActivity> running;

    @Before
    public void setUp() {
        state.loadState(app);
        // The sale, its product lines, its discounts and both order lists are replaced or cleared
        // so no test sees another's sale.
        state.setTransaction(new Transaction());
        state.setTransProducts(new ArrayList<TorraRa>());
        state.setTransDiscounts(new ArrayList<TransDiscount>());
        state.getOrders().clear();
        state.getCompletedOrders().clear();
        state.setupStarted = false;
        state.setCurrentOperator(null);
        state.setNeedsReload(false);
        // Storage permission is granted up front, and Picasso's content provider is set up by hand
        // for the test application.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        if (running != null) {
            running.pause().stop().destroy();
            Thread.sleep(1100); // its UDP listeners wake each second to free their ports
        }
        // The database is reset after each test so the next begins from a fresh one.
        FreshDatabase.reset();
    }

    /**
     * The same intent the home screen launcher sends, aimed explicitly at MainActivity.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
    }

    /** A later start: the first run is done and the demo data is in. */
    private MainActivity start(String mode) {
        // commit() writes synchronously, so the preferences are in place before the activity reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("first_run_completed", true).putString("mode", mode).commit();
        helper.ensureSettingsLoaded(app);
        new DataSyncer(app).syncAll();
        // A test may call start() several times; the earlier activity is destroyed first so its
        // listeners do not keep running beside the new one.
        if (running != null) {
            running.pause().stop().destroy();
        }
        running = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        // Advances the main looper 300 ms so work posted during setup has run before the test
        // reads the views.
        idle(300);
        return running.get();
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null; it reaches the
     * password field of a dialog whose layout ids the test does not know.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void tapProduct(MainActivity main, int position) {
        RecyclerView products = main.findViewById(R.id.products_view);
        // A RecyclerView makes no view holders until it is measured and laid out; a 1000 by 2000
        // frame makes room for the first rows, so findViewHolderForAdapterPosition finds them.
        products.measure(0, 0);
        products.layout(0, 0, 1000, 2000);
        // The click goes to the product name view inside the row.
        products.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.prod_name_view).performClick();
        idle(100);
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstRunSeedsTheDemoDataThenTheSaleScreenShowsIt() {
        // No first_run_completed preference is written here, so the activity opens
        // FirstRunActivity for a result.
        running = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        MainActivity main = running.get();
        Intent firstRun = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FirstRunActivity.class.getName(), firstRun.getComponent().getClassName());

        FirstRunActivity setup = Robolectric.buildActivity(FirstRunActivity.class, firstRun).setup().get();
        idle(600);
        setup.findViewById(R.id.done_view).performClick();
        assertTrue(setup.isFinishing());
        // The first-run screen's result code and intent are handed back by hand to the activity
        // that asked for them.
        shadowOf(main).receiveResult(firstRun, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());
        idle(100);

        ProviderRepository repo = new ProviderRepository(app);
        GridView categories = main.findViewById(R.id.categories_view);
        RecyclerView products = main.findViewById(R.id.products_view);
        assertTrue(repo.listCategories("", "", false, true).size() > 0);
        // The grid and list must show exactly as many items as the repository returns for the same
        // filters.
        assertEquals(repo.listCategories("", "", false, true).size(), categories.getAdapter().getCount());
        assertEquals(repo.listProducts("", "", "", false, false, true).size(), products.getAdapter().getItemCount());
    }

    @Test
    public void aTappedProductLandsInTheSaleWithItsTotalAndClearingEmptiesIt() {
        MainActivity main = start("cash_register");
        Product first = new ProviderRepository(app).listProducts("", "", "", false, false, true).get(0);
        ((EditText) main.findViewById(R.id.qty_view)).setText("3");
        tapProduct(main, 0);

        assertEquals(1, state.getTransProducts().size());
        assertEquals(first.prod_name, state.getTransProducts().get(0).prod_name);
        assertEquals(1, ((GridView) main.findViewById(R.id.curr_trans_view)).getAdapter().getCount());
        assertEquals(helper.formatMoney(3 * first.price_with_tax), text(main, R.id.sum_view));

        main.clearCurrentTransaction(new View(main));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(state.getTransProducts().isEmpty());
        assertEquals(helper.formatMoney(0), text(main, R.id.sum_view));
    }

    @Test
    public void logOutLeavesTheSaleScreenWithNoOperator() {
        MainActivity main = start("cash_register");
        state.setCurrentOperator(new ProviderRepository(app).listOperators("", "", false).get(0));
        // ScreenTestBase.tapText clicks the view showing that string; logging out clears the
        // operator and finishes the screen.
        ScreenTestBase.tapText(main, R.string.bind_log_out);
        assertEquals(null, state.getOperator());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aChosenModeBuildsItsScreenAndTheKioskAsksThePasswordToLeave() {
        MainActivity main = start("cash_register");
        // A category is preset so the menu board does not stop to ask for one.
        helper.savePreference(app, "menu_board_category", "all");
        SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        RecyclerView modes = select.findViewById(R.id.modes_view);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 4000);
        // The test relies on menu_board being the last mode in the helper's list.
        int row = helper.getModes(app).size() - 1;
        assertEquals("menu_board", helper.getModes(app).get(row).tag);
        modes.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(select.isFinishing());
        // Pausing and resuming lets the running MainActivity rebuild itself for the newly chosen
        // mode.
        running.pause().resume();
        // 1200 ms of looper time lets the menu board fill its product grid.
        idle(1200);
        assertTrue(((GridView) main.findViewById(R.id.mb_prods_view)).getAdapter().getCount() > 0);

        // Each inner array holds one view id found only on that mode's screen, matched by index to
        // the tags below.
        int[][] screens = {{R.id.over_view}, {R.id.rec_prods_view}, {R.id.transactions_view}, {R.id.completed_orders_view}};
        String[] tags = {"transaction_display", "recommended_products", "ordered_display", "order_status_display"};
        for (int i = 0; i < tags.length; i++) {
            assertNotNull(tags[i], start(tags[i]).findViewById(screens[i][0]));
        }

        // an order board takes a peer's paid sale as an order; a tap completes it
        MainActivity board = start("order_progress_display");
        Transaction paid = new Transaction();
        paid.trans_id = "2612160930" + "11";
        paid.item_id = "paid-1";
        // A paid sale reaches the order board as a Message JSON, as a peer register would send it.
        new CashBroadcaster(app).sendPayFinished(new Gson().toJson(new Message(app, new Gson().toJson(paid))));
        idle(100);
        RecyclerView inProgress = board.findViewById(R.id.transactions_view);
        assertEquals(1, inProgress.getAdapter().getItemCount());

        // the kiosk: an order placed, then leaving asks the password
        MainActivity kiosk = start("self_order_station");
        tapProduct(kiosk, 0);
        kiosk.confirmedAction(new View(kiosk));
        // 1600 ms of looper time lets the kiosk finish placing the order and show its order
        // number.
        idle(1600);
        assertTrue(state.isOrderPlaced());
        assertNotNull(kiosk.findViewById(R.id.order_id_view));
        kiosk.onBackPressed();
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        // The typed passcode is accepted, and the kiosk then opens SelectModeActivity.
        findEditText(password.getWindow().getDecorView()).setText("recovery");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(SelectModeActivity.class.getName(), shadowOf(kiosk).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Lays out the list as tapProduct does, then returns the row view at that position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a peer register sends: the JSON in a Message. */
    private String peer(Object payload) {
        Gson gson = new Gson();
        // A String payload is taken as JSON as it is; any other object is serialised first, then
        // wrapped in a Message and serialised again.
        return gson.toJson(new Message(app, payload instanceof String ? (String) payload : gson.toJson(payload)));
    }

    private static Transaction sale(String transId, String itemId) {
        Transaction sale = new Transaction();
        sale.trans_id = transId;
        sale.item_id = itemId;
        return sale;
    }

    @Test
    public void theDrawersModeScreenMakesACustomerDisplayThatShowsTheRegistersSale() {
        MainActivity main = start("cash_register");
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_mode));
        SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int display = 0;
        while (!helper.getModes(app).get(display).tag.equals("transaction_display")) display++;
        row(select.findViewById(R.id.modes_view), display).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        running.pause().resume();
        idle(300);
        assertNotNull(main.findViewById(R.id.over_view));

        CashBroadcaster register = new CashBroadcaster(app);
        // The product lines arrive as a JSON array and the totals as a separate summary update;
        // the screen shows the summary's sum string exactly as sent.
        register.sendTransProdAdd(peer("[{\"trans_id\":\"2612161000\",\"qty\":2,\"prod_name\":\"Tea\"}]"));
        Transaction shown = sale("2612161000", "sale-1");
        shown.with_tax_discounted_sum_L = "7.00";
        register.sendSummaryUpdate(peer(shown));
        idle(100);
        assertEquals(1, ((GridView) main.findViewById(R.id.curr_trans_view)).getAdapter().getCount());
        assertEquals("7.00", text(main, R.id.sum_view));
        assertEquals("2612161000", text(main, R.id.trans_id_view));
    }

    @Test
    public void theRecommendedProductsDisplayShowsAProductTileEach() {
        GridView tiles = start("recommended_products").findViewById(R.id.rec_prods_view);
        ArrayList<Product> products = new ProviderRepository(app).listProducts("", "", "", false, false, true);
        // The grid must use RecommendedProductsAdapter, with one tile per listed product.
        assertTrue(tiles.getAdapter() instanceof app.adapters.RecommendedProductsAdapter);
        assertEquals(products.size(), tiles.getAdapter().getCount());
        View tile = tiles.getAdapter().getView(0, null, tiles);
        assertEquals(products.get(0).prod_name, ((TextView) tile.findViewById(R.id.mb_prod_name_view)).getText().toString());
    }

    @Test
    public void aNewMenuBoardAsksForItsCategoryThenShowsThatCategorysProducts() {
        MainActivity board = start("menu_board");
        ProviderRepository repo = new ProviderRepository(app);
        pl.garlator.cashsalepos.models.Category first = repo.listCategories("", "", false, false).get(0);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test expects list position 1 to hold the first category; choosing it stores its id
        // as menu_board_category.
        choice.getListView().performItemClick(null, 1, 1);
        idle(100);
        assertEquals(first.item_id, helper.getPreference(app, "menu_board_category"));
        // The banner shows the category name with its line breaks replaced by spaces.
        assertEquals(first.cat_name.replaceAll("\n", " "), text(board, R.id.mb_banner_view));
        assertEquals(repo.listProducts(first.item_id, "", "", false, false, true).size(),
                ((GridView) board.findViewById(R.id.mb_prods_view)).getAdapter().getCount());
    }

    @Test
    public void theKitchenDisplayKeepsEachSalesLinesAsAnOrderUntilItIsAllDone() {
        MainActivity kitchen = start("ordered_display");
        CashBroadcaster register = new CashBroadcaster(app);
        // Two lines of sale T1 and one of sale T2 make two orders, one per sale id.
        register.sendTransProdAdd(peer("[{\"trans_id\":\"T1\",\"ti_id\":\"sale-1\",\"qty\":2,\"prod_name\":\"Tea\"},"
                + "{\"trans_id\":\"T1\",\"ti_id\":\"sale-1\",\"qty\":1,\"prod_name\":\"Cake\"}]"));
        register.sendTransProdAdd(peer("[{\"trans_id\":\"T2\",\"ti_id\":\"sale-2\",\"qty\":1,\"prod_name\":\"Soup\"}]"));
        idle(100);
        RecyclerView orders = kitchen.findViewById(R.id.transactions_view);
        assertEquals(2, orders.getAdapter().getItemCount());
        // Row 1 is T2's single-line order; marking it all done after 800 ms leaves only T1.
        row(orders, 1).findViewById(R.id.all_done_view).performClick();
        idle(800);
        assertEquals(1, state.getOrders().size());

        // the register names the order and takes its payment: the order keeps its lines
        Transaction table = sale("T1", "sale-1");
        table.description = "Table 4";
        register.sendOrderInfoUpdate(peer(table));
        register.sendPayFinished(peer(table));
        idle(100);
        View first = row(orders, 0);
        assertEquals("Table 4", ((TextView) first.findViewById(R.id.desc_view)).getText().toString());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.prods_view)).getChildCount());
    }

    @Test
    public void aTappedOrderInProgressMovesToTheReadyOrders() {
        MainActivity board = start("order_progress_display");
        Transaction paid = sale("261216093011", "paid-1");
        paid.orderNum = "17";
        // The paid sale becomes an order in progress; a tap moves it to the ready list, which
        // shows its order number.
        new CashBroadcaster(app).sendPayFinished(peer(paid));
        idle(100);
        row(board.findViewById(R.id.transactions_view), 0).performClick();
        idle(100);
        assertTrue(state.getOrders().isEmpty());
        RecyclerView ready = board.findViewById(R.id.completed_orders_view);
        assertEquals(1, ready.getAdapter().getItemCount());
        assertEquals("17", ((TextView) row(ready, 0).findViewById(R.id.short_trans_id_view)).getText().toString());
    }

    @Test
    public void theStatusBoardShowsAPeersReadyOrderUntilItIsTapped() {
        MainActivity board = start("order_status_display");
        Transaction done = sale("261216093011", "paid-1");
        done.orderNum = "17";
        // A peer's completed order appears on the status board, and a tap removes it.
        new CashBroadcaster(app).sendOrderComplete(peer(done));
        idle(100);
        RecyclerView ready = board.findViewById(R.id.completed_orders_view);
        assertEquals(1, ready.getAdapter().getItemCount());
        View order = row(ready, 0);
        assertEquals("17", ((TextView) order.findViewById(R.id.short_trans_id_view)).getText().toString());
        order.performClick();
        idle(100);
        assertEquals(0, ready.getAdapter().getItemCount());
    }

    /** Taps the operator's tile on the login the sale screen started, types the passcode and checks it. */
    private void logIn(Intent started, String name, String passcode) {
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        ScreenTestBase.logIn(Robolectric.buildActivity(LoginActivity.class, started).setup().get(), name, passcode);
    }

    @Test
    public void behindTheOperatorsExtraAdminLogsInAndACashierIsRefusedTheModeScreen() {
        MainActivity main = start("cash_register");
        ExtrasStatus paid = new ExtrasStatus(true); // the test's own purchase
        paid.put("operators", new ExtrasStatusEntry(true, "20991231"));
        helper.saveSetting(app, "extras", Base64.encodeToString(new Gson().toJson(paid).getBytes(), Base64.DEFAULT));
        helper.saveSetting(app, "operators", "true");
        // Pausing and resuming makes the sale screen see the newly enabled operators and open the
        // login.
        running.pause().resume();
        logIn(shadowOf(main).getNextStartedActivity(), "Admin1", "1234");
        assertEquals("Admin1", state.getCurrentOperator().op_name);

        // Changing the operator opens a fresh login; the cashier's login replaces the admin.
        main.changeOperator(new View(main));
        logIn(shadowOf(main).getNextStartedActivity(), "Cashier1", "5678");
        assertEquals("Cashier1", state.getCurrentOperator().op_name);
        // The cashier lacks change_mode, so the mode menu opens a login asking for that permission
        // instead of the mode screen.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_mode));
        Intent refused = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), refused.getComponent().getClassName());
        assertEquals("change_mode", refused.getStringExtra("permission"));
    }

    @Test
    public void twentySecondsAfterStartTheSoftDeletedRowsArePurged() throws InterruptedException {
        MainActivity main = start("cash_register");
        ProviderRepository repo = new ProviderRepository(app);
        Product old = repo.listProducts("", "", "", false, false, true).get(0);
        // A deletion time far in the past marks the product as soft-deleted.
        old.deleted_at = "2000-01-01 00:00:00";
        repo.updateProduct(old, false);
        // 20 s of looper time reaches the delayed purge, which starts SimpleJobIntentService.
        idle(20000);
        Intent purge = shadowOf(app).getNextStartedService();
        assertEquals(SimpleJobIntentService.class.getName(), purge.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the service is created and
        // started here.
        Robolectric.buildService(SimpleJobIntentService.class, purge).create().startCommand(0, 1);
        // The purge finishes off the main thread, so the query for the deleted row is polled up to
        // 50 times, about 5 s in all.
        for (int i = 0; i < 50 && !repo.listProducts("", "", old.item_id, true, false, true).isEmpty(); i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertTrue(repo.listProducts("", "", old.item_id, true, false, true).isEmpty());
    }

    @Test
    public void theDrawersAboutShowsTheAppNameAndVersion() {
        MainActivity main = start("cash_register");
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_about));
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The version view shows the app name, a space and the version name.
        assertEquals(app.getString(R.string.app_name) + " 6.9.0", ((TextView) screen.findViewById(R.id.version_view)).getText().toString());
    }
}
