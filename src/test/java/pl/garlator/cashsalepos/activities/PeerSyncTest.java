package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import app.util.RecordSync;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.FutureComm;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.Notification;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Product;

/** Devices working together: the other device is a loopback peer (127.0.0.1:8080) run by the test. */
@RunWith(RobolectricTestRunner.class)
public class PeerSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final AppState state = AppState.getInstance();
    private final Gson gson = new Gson();
    /**
     * The server thread adds forms while the test thread iterates them, so a copy-on-write list
     * avoids concurrent modification.
     */
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    /**
     * Written by the test and read on the server's thread, hence volatile; "[]" means the peer has
     * no products.
     */
    private volatile String peerProducts = "[]";
    private ProviderRepository repo;
    private MockWebServer peer;

    @Before
    public void setUp() throws Exception {
        state.loadState(app);
        helper.ensureSettingsLoaded(app);
        repo = new ProviderRepository(app);
        // AppState is a single shared instance, so peers, queued messages and notifications from
        // an earlier test are cleared.
        state.getPeerList().clear();
        state.getFutureComms().clear();
        state.getNotifications().clear();
        // Pending record changes are static, so they are cleared for the same reason.
        RecordSync.PENDING.clear();
        Dispatcher device = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Map<String, String> form = new HashMap<>();
                for (String pair : request.getBody().readUtf8().split("&")) {
                    // A limit of 2 keeps any '=' inside a value; a pair without '=' is skipped.
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(decode(kv[0]), decode(kv[1]));
                }
                received.add(form);
                String type = form.get("message_type");
                Map<String, Object> reply = new HashMap<>();
                reply.put("schema", "2");
                reply.put("is_encrypted", false);
                reply.put("json_payload", peerProducts);
                // Only the message type decides the reply, so any other request gets an empty 200
                // body.
                return new MockResponse().setBody("pong_request".equals(type) ? "PONG"
                        : "sync_retr_products".equals(type) ? gson.toJson(reply) : "");
            }
        };
        // the port is the app's fixed peer port; another test run on this machine may hold it a while
        for (int i = 0; ; i++) {
            peer = new MockWebServer();
            peer.setDispatcher(device);
            try {
                // Binds only the loopback address on the app's fixed peer port, so nothing outside
                // this machine reaches it.
                peer.start(InetAddress.getByName("127.0.0.1"), 8080);
                return;
            } catch (java.net.BindException e) {
                // After 121 attempts, 500 ms apart (about a minute), the bind error is rethrown
                // and the test fails.
                if (i == 120) throw e;
                Thread.sleep(500);
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server down frees port 8080 for the next test's setUp.
        peer.shutdown();
        FreshDatabase.reset();
    }

    static String decode(String s) {
        try {
            // URL-decodes "+" to a space and %XX escapes; the checked exception from naming the
            // charset is rethrown unchecked.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (AsyncTask results, broadcasts) until the peers have done their part. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass runs main-looper tasks such as AsyncTask results, then sleeps 20 ms so
        // background threads can progress.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last check after the deadline turns a timeout into a failed test.
        assertTrue(done.getAsBoolean());
    }

    private Map<String, String> sent(String type) {
        // Returns the first recorded form with the given message_type, or null when the peer saw
        // none.
        for (Map<String, String> form : received) if (type.equals(form.get("message_type"))) return form;
        return null;
    }

    private PeerDevice storePeer(String ip, String mode) {
        // The device is named "Till " plus its ip and gets a new id each call.
        PeerDevice device = new PeerDevice(null, helper.currentTimestamp(), helper.getUtcTimestamp(), helper.generateUuid(), "Till " + ip, ip, mode);
        repo.insertPeerDevice(device, false);
        return device;
    }

    private Product product(String id, String name, String updAbs) {
        Product p = new Product();
        p.item_id = id;
        p.prod_name = name;
        p.cat_id = "c1";
        p.price_without_tax = 2.5;
        // updated_at and upd_abs get the same time; the sync test gives products older or newer
        // times through it.
        p.updated_at = updAbs;
        p.upd_abs = updAbs;
        return p;
    }

    private void wifi() {
        // Reports a connected WiFi network for the tests whose messages only go out with a
        // network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void peerAddedByHandIsListedAndAnswersThePing() throws Exception {
        SynchronizationActivity activity = Robolectric.buildActivity(SynchronizationActivity.class).setup().get();
        // addPeer(null) opens the peer dialog as its button would.
        activity.addPeer(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.input_name)).setText("Till 2");
        ((CheckBox) dialog.findViewById(R.id.is_persistent)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The peer typed into the dialog is the first stored device.
        PeerDevice stored = repo.listPeerDevices("", "", false).get(0);
        assertEquals("Till 2", stored.name);
        assertEquals("127.0.0.1", stored.ip);
        // the new peer is also handed to the peers, itself included
        waitFor(() -> sent("sync_post_peer_devices") != null);

        GridView peers = activity.findViewById(R.id.peer_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the grid pick up the added peer.
        assertEquals(1, peers.getAdapter().getCount());
        android.view.View row = peers.getChildAt(0);
        assertEquals("Till 2", ((TextView) row.findViewById(R.id.device_name_view)).getText().toString());
        // one second later the peer is pinged; its PONG marks the row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView outgoing = row.findViewById(R.id.outgoing_view);
        waitFor(() -> "|-> \u2713".equals(outgoing.getText().toString()));
    }

    @Test
    public void productSavedHereReachesThePeerWithItsFields() throws Exception {
        storePeer("127.0.0.1", "cash_register");
        // Inserted with true, unlike every other insert here; the test expects this product to
        // reach the peer and the pending queue to be empty afterwards.
        repo.insertProduct(product("p1", "Tea", helper.getUtcTimestamp()), true);
        // a sale or a return hands the pending changes to the sync
        new RecordSync(app).sync();

        waitFor(() -> sent("sync_post_products") != null);
        // The form's message_json holds a Message whose json_payload is the product list as JSON.
        Message msg = gson.fromJson(sent("sync_post_products").get("message_json"), Message.class);
        ArrayList<Product> list = gson.fromJson(msg.json_payload, new TypeToken<ArrayList<Product>>() {}.getType());
        assertEquals(1, list.size());
        assertEquals("p1", list.get(0).item_id);
        assertEquals("Tea", list.get(0).prod_name);
        assertEquals(2.5, list.get(0).price_without_tax, 1e-9);
        assertTrue(RecordSync.PENDING.isEmpty());
    }

    @Test
    public void syncButtonTakesThePeersProductsTheNewerRecordWins() throws Exception {
        storePeer("127.0.0.1", "cash_register");
        // Product "a" is older here (Jan 1) than at the peer (Jan 2), "b" newer here (Jan 3), and
        // "c" exists only at the peer.
        repo.insertProduct(product("a", "Old name", "2026-01-01 10:00:00.000"), false);
        repo.insertProduct(product("b", "Kept here", "2026-01-03 10:00:00.000"), false);
        List<Product> theirs = new ArrayList<>();
        theirs.add(product("a", "New name", "2026-01-02 10:00:00.000"));
        theirs.add(product("b", "Older there", "2026-01-02 10:00:00.000"));
        theirs.add(product("c", "Only there", "2026-01-02 10:00:00.000"));
        peerProducts = gson.toJson(theirs);

        SynchronizationActivity activity = Robolectric.buildActivity(SynchronizationActivity.class).setup().get();
        GridView groups = activity.findViewById(R.id.editables_synch_view);
        // row 1 of the item group: products
        groups.getAdapter().getView(1, null, groups).findViewById(R.id.editable_view).performClick();

        // Waiting for "c" to appear means the peer's reply has been stored.
        waitFor(() -> !repo.listProducts("", "", "c", false, false, false).isEmpty());
        // The first form the peer got is a product post, so local products go out before the
        // peer's are fetched.
        assertEquals("sync_post_products", received.get(0).get("message_type"));
        assertEquals("Only there", repo.listProducts("", "", "c", false, false, false).get(0).prod_name);
        // The peer's newer "a" replaced the local one, while the local, newer "b" stayed.
        assertEquals("New name", repo.listProducts("", "", "a", false, false, false).get(0).prod_name);
        assertEquals("Kept here", repo.listProducts("", "", "b", false, false, false).get(0).prod_name);
    }

    @Test
    public void syncItemsFromTheMenuTakesThePeersProducts() throws Exception {
        storePeer("127.0.0.1", "cash_register");
        List<Product> theirs = new ArrayList<>();
        theirs.add(product("c", "Only there", "2026-01-02 10:00:00.000"));
        peerProducts = gson.toJson(theirs);
        SynchronizationActivity activity = Robolectric.buildActivity(SynchronizationActivity.class).setup().get();
        // The menu's sync items action also fetches the peer's products, seen when "c" is stored.
        shadowOf(activity).clickMenuItem(R.id.action_sync_items);
        waitFor(() -> !repo.listProducts("", "", "c", false, false, false).isEmpty());
    }

    @Test
    public void eventForAnOfflinePeerIsQueuedForLater() throws Exception {
        wifi();
        storePeer("127.0.0.2", "transaction_display");
        helper.publishEvent(app, "pay_finished", "{}");

        // The undelivered event is queued in FutureComms with its type and target peer, and the
        // server receives nothing.
        waitFor(() -> !state.getFutureComms().isEmpty());
        FutureComm later = state.getFutureComms().get(0);
        assertEquals("pay_finished", later.message_type);
        assertEquals("127.0.0.2", later.p.ip);
        assertTrue(received.isEmpty());
    }

    /** Each tapped sync notice leaves the list, also one tapped after a row above it went. */
    @Test
    public void tappedNotificationsLeaveTheListOneByOne() {
        // Three notifications A, B and C are listed in that order.
        for (String s : new String[]{"A", "B", "C"}) state.getNotifications().add(new Notification(s, "", helper.currentTimestamp()));
        SynchNotifsListingActivity activity = Robolectric.buildActivity(SynchNotifsListingActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.notifications_review_view);
        for (String tapped : new String[]{"A", "C"}) {
            // Measuring and laying out again each pass rebuilds the rows from the list, so after A
            // goes, C is found at its new position.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++)
                if (((TextView) list.getChildAt(i).findViewById(R.id.content_view)).getText().toString().equals(tapped))
                    list.getChildAt(i).findViewById(R.id.container_view).performClick();
        }
        // Tapping A and then C leaves only B.
        assertEquals(1, state.getNotifications().size());
        assertEquals("B", state.getNotifications().get(0).content);
    }

    @Test
    public void tappedOrderNotificationIsRemovedAtTheOrderBoards() throws Exception {
        wifi();
        storePeer("127.0.0.1", "order_status_display");
        Notification n = new Notification("Done 12", "12 table 4", helper.currentTimestamp());
        n.extra = "{\"order\":12}";
        state.getNotifications().add(n);

        NotificationsListingActivity activity = Robolectric.buildActivity(NotificationsListingActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.notifications_review_view);
        // The adapter builds the row directly, so no layout pass is needed.
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The details text ends with the notification's details string.
        assertTrue(((TextView) row.findViewById(R.id.details_view)).getText().toString().endsWith("12 table 4"));
        row.findViewById(R.id.container_view).performClick();

        // The tap removes the notification at once, then sends order_remove to the order status
        // display.
        assertTrue(state.getNotifications().isEmpty());
        waitFor(() -> sent("order_remove") != null);
        // The notification's extra JSON is sent unchanged as message_json.
        assertEquals("{\"order\":12}", sent("order_remove").get("message_json"));
    }
}
