package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.GridView;
import android.widget.TextView;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import app.data.DataSyncer;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

/** Display-mode devices fed by a register: the test is the register, posting to the device's web server on 127.0.0.1:8080. */
@RunWith(RobolectricTestRunner.class)
public class DisplaysTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final AppState state = AppState.getInstance();
    private final Gson gson = new Gson();
    private ActivityController<MainActivity> running;

    @Before
    public void setUp() {
        // The singleton outlives each test, so the sale, its products and both order lists are
        // emptied here rather than trusted to start empty.
        state.loadState(app);
        helper.ensureSettingsLoaded(app);
        state.setTransaction(new Transaction());
        state.setTransProducts(new ArrayList<TorraRa>());
        state.getOrders().clear();
        state.getCompletedOrders().clear();
        // Picasso's provider is created by hand so screens that load images through Picasso find
        // it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() throws Exception {
        if (running != null) {
            running.pause().stop().destroy();
            Thread.sleep(1100); // its UDP listeners wake each second to free their ports
        }
        FreshDatabase.reset();
    }

    private MainActivity start(String mode) {
        // commit, not apply, writes the preferences before the activity reads them;
        // first_run_completed set to true is stored along with the mode.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("first_run_completed", true).putString("mode", mode).commit();
        helper.ensureSettingsLoaded(app);
        new DataSyncer(app).syncAll();
        // The previous activity is destroyed before the next is built, so two servers never share
        // the port.
        if (running != null) running.pause().stop().destroy();
        running = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .setClassName(app, MainActivity.class.getName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return running.get();
    }

    /** The register's message as its peer client posts it; then the device's broadcasts run. */
    private void post(String type, String messageJson) throws Exception {
        // Sends one form POST with message_type and a URL-encoded message_json, as the register's
        // client does; anything but 200 fails the test.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8080/").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("message_type=" + type + "&message_json=" + URLEncoder.encode(messageJson, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        // The server hands messages on as broadcasts, which Robolectric delivers only when the
        // main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String sale(String sum, String... names) {
        Transaction t = new Transaction(new ArrayList<TorraRa>());
        // Each product is parsed from JSON holding only a name and quantity 1, so every other
        // field keeps Gson's defaults.
        for (String name : names) t.trans_products.add(gson.fromJson("{\"prod_name\":\"" + name + "\",\"qty\":1}", TorraRa.class));
        t.trans_id = "2612161200" + "07";
        t.with_tax_discounted_sum_L = sum;
        return gson.toJson(t);
    }

    /**
     * Builds an order message's transaction; for removal the test passes empty order number and
     * description, leaving only the item id to match.
     */
    private String order(String itemId, String orderNum, String description) {
        Transaction t = new Transaction();
        t.item_id = itemId;
        t.trans_id = "2612161200" + "07";
        t.orderNum = orderNum;
        t.description = description;
        return gson.toJson(t);
    }

    /** Row 0's text in that view of the board (the board's list laid out), or the row count. */
    private String row(MainActivity main, int listId, int viewId) {
        // Measuring and laying out the list makes the RecyclerView create row 0's view holder;
        // without it findViewHolderForAdapterPosition returns null. viewId 0 asks for the item
        // count instead.
        RecyclerView list = main.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        if (viewId == 0) return "" + list.getAdapter().getItemCount();
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId)).getText().toString();
    }

    private String sum(MainActivity main) {
        return ((TextView) main.findViewById(R.id.sum_view)).getText().toString();
    }

    @Test
    public void displaysFollowTheRegistersSaleAndOrders() throws Exception {
        // Two products posted give a grid of two cells. The kitchen shows the order's description,
        // and the board lists the completed order by its number "7". Removal by item id "o1" alone
        // empties the board.
        MainActivity customer = start("transaction_display");
        post("summary_update", gson.toJson(new Message(app, sale("12.50", "Tea", "Cake"))));
        assertEquals("12.50", sum(customer));
        assertEquals(2, ((GridView) customer.findViewById(R.id.curr_trans_view)).getAdapter().getCount());

        MainActivity kitchen = start("ordered_display");
        post("order_info_update", gson.toJson(new Message(app, order("o1", "7", "table 4"))));
        assertEquals("table 4", row(kitchen, R.id.transactions_view, R.id.desc_view));

        MainActivity board = start("order_status_display");
        post("order_complete", gson.toJson(new Message(app, order("o1", "7", "table 4"))));
        assertEquals("7", row(board, R.id.completed_orders_view, R.id.short_trans_id_view));
        post("order_remove", gson.toJson(new Message(app, order("o1", "", ""))));
        assertEquals("0", row(board, R.id.completed_orders_view, 0));
    }

    @Test
    public void anEncryptedSaleIsReadWithTheSharedKeyAndOneSealedWithAnotherKeyIsIgnored() throws Exception {
        MainActivity customer = start("transaction_display");
        // Paying for operators and switching the setting on makes a new Message encrypted, which
        // is asserted before it is posted.
        ExtrasStatus paid = new ExtrasStatus(true); // the test's own purchase of operators
        paid.put("operators", new ExtrasStatusEntry(true, "20991231"));
        helper.saveSetting(app, "extras", Base64.encodeToString(gson.toJson(paid).getBytes(), Base64.DEFAULT));
        helper.saveSetting(app, "operators", "true");
        Message sealed = new Message(app, sale("8.00", "Tea"));
        assertTrue(sealed.is_encrypted);
        post("summary_update", gson.toJson(sealed));
        assertEquals("8.00", sum(customer));

        // The foreign message is sealed under a temporary key, and the shared key is restored
        // before posting. The device therefore reads it with a key it was not sealed with, and the
        // sum stays at the first sale's 8.00.
        String key = helper.getSetting(app, "encryption_key").setting_value;
        helper.saveSetting(app, "encryption_key", "another-key-42");
        Message foreign = new Message(app, sale("99.00", "Cake"));
        helper.saveSetting(app, "encryption_key", key);
        post("summary_update", gson.toJson(foreign));
        assertEquals("8.00", sum(customer));
    }
}
