/*
 * Starts the app's LocalWebServer on port 8080 over data loaded by DataSyncer.syncAll, and talks
 * to it over plain HTTP through call. Each test sends form fields as GET query strings or POST
 * bodies, then checks status codes and body text. pay writes a paid entry for one feature into the
 * extras setting, so the tests can move paid pages from the not-subscribed reply to real content.
 * tearDown stops the server and resets the database after every test.
 */
package app.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.data.DataSyncer;
import app.db.FreshDatabase;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Product;

/** The local web server on TCP 8080, the test acting as a peer or browser on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LocalWebServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final Gson gson = new Gson();
    private LocalWebServer server;

    @Before
    public void setUp() throws Exception {
        AppState.getInstance().loadState(app);
        helper.ensureSettingsLoaded(app);
        // Data is synced before the server is built; recommendedProductsListTheSeededProducts
        // depends on products existing.
        new DataSyncer(app).syncAll();
        // Requests are sent right after this, with no separate start call.
        server = new LocalWebServer(app);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        FreshDatabase.reset();
    }

    /** Response code and body of a request to the server; a form body makes it a POST. */
    private String[] call(String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path).openConnection();
        // setDoOutput makes HttpURLConnection send POST; with no form the request stays a GET.
        if (form != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = conn.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For codes of 400 and above, getInputStream throws, so the error stream is read instead.
        // It can be null when there is no body, hence the check.
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            if (in != null) in.transferTo(body);
        }
        // The code is returned as text, so asserts compare against "200" or "404".
        return new String[]{"" + code, body.toString("UTF-8")};
    }

    /**
     * For example, "2020-01-01 00:00:00" becomes "2020-01-01+00%3A00%3A00".
     */
    private String q(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private void pay(String feature) {
        ExtrasStatus status = new ExtrasStatus(true);
        status.put(feature, new ExtrasStatusEntry(true, "20991231"));
        // The setting holds the Base64 of the status JSON, with one entry for the named feature.
        helper.saveSetting(app, "extras", Base64.encodeToString(gson.toJson(status).getBytes(), Base64.DEFAULT));
    }

    @Test
    public void servesThePagesFromTheAssets() throws Exception {
        String[] index = call("/", null);
        assertEquals("200", index[0]);
        assertTrue(index[1].contains("reports.html"));
        assertTrue(call("/reports.html", null)[1].contains("reports_data/index.html"));
        assertEquals("404", call("/missing.html", null)[0]);
    }

    @Test
    public void answersAPeersNotifyWithThisDeviceAndSavesThePeer() throws Exception {
        // check_comm is answered with the literal body PONG.
        assertEquals("PONG", call("/", "message_type=check_comm")[1]);
        assertEquals("200", call("/", "message_type=respond_pong&request_id=r1")[0]);

        PeerDevice peer = new PeerDevice("till-2", "127.0.0.2", "cash_register", false);
        // notify carries a Message whose payload is the peer's JSON. The reply is a Message whose
        // json_payload describes this device, named by its device_id preference.
        String json = gson.toJson(new Message(app, gson.toJson(peer)));
        String[] reply = call("/", "message_type=notify&message_json=" + q(json));
        PeerDevice self = gson.fromJson(gson.fromJson(reply[1], Message.class).json_payload, PeerDevice.class);
        assertEquals(helper.getPreference(app, "device_id"), self.name);
        PeerDevice saved = null;
        for (PeerDevice d : helper.getAllPeers(app)) if ("till-2".equals(d.name)) saved = d;
        assertEquals("127.0.0.2", saved.ip);
        assertEquals("cash_register", saved.mode);
    }

    @Test
    public void paidPagesNeedTheirExtraAndWebReportsTheSettingAndNoOperators() throws Exception {
        String report = "/reports_data/index.html?rpt_tag=payments_summary&from=" + q("2020-01-01 00:00:00")
                + "&to=" + q("2099-01-01 00:00:00");
        // retr_product_list is called before any pay, so it gets the not-subscribed reply.
        assertTrue(call("/?message_type=retr_product_list", null)[1].contains("Functionality not subscribed."));
        assertTrue(call(report, null)[1].contains("Local web reports - not subscribed."));

        pay("local_web_reports");
        helper.saveSetting(app, "local_web_reports", "false");
        assertTrue(call(report, null)[1].contains("not enabled in Settings"));

        helper.saveSetting(app, "local_web_reports", "true");
        helper.saveSetting(app, "operators", "true");
        assertTrue(call(report, null)[1].contains("Cannot use with Operators enabled."));

        helper.saveSetting(app, "operators", "false");
        String[] rows = call(report, null);
        assertEquals("200", rows[0]);
        assertTrue(rows[1].startsWith("["));
    }

    @Test
    public void recommendedProductsListTheSeededProducts() throws Exception {
        pay("custom_recom_prods");
        Product[] listed = gson.fromJson(call("/?message_type=retr_recommended_products", null)[1], Product[].class);
        // The listed count must match the repository's listProducts with these arguments. The next
        // assert rules out both being zero.
        assertEquals(new ProviderRepository(app).listProducts("", "", "", false, false, true).size(), listed.length);
        assertTrue(listed.length > 0);
    }
}
