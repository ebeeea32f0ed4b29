package app.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;

import app.util.AppHelper;
import app.util.AppState;
import fi.iki.elonen.NanoHTTPD;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditImageActivity;
import pl.garlator.cashsalepos.activities.PortalActivity;
import pl.garlator.cashsalepos.activities.ScreenTestBase;
import standin.LicenceServer;
import standin.PortalServer;

/**
 * The paid features' licence server, reached through the app's own task at AppLog.serverUrl, and the
 * portal, reached over HTTPS at the portal_address setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasServersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private LicenceServer licence;
    private PortalServer portal;

    /**
     * Stops whichever server the test started and calls FreshDatabase.reset(), so the next test
     * does not find either port bound.
     */
    @After
    public void stopServers() throws Exception {
        if (licence != null) licence.stop();
        if (portal != null) portal.stop();
        app.db.FreshDatabase.reset();
    }

    @Test
    public void licenceServerRefusalLeavesEverythingUnpaid() throws Exception {
        AppState.getInstance().loadState(ctx);
        licence = new LicenceServer(8081); // AppLog.serverUrl: http://localhost:8081
        // NanoHTTPD start(timeout, daemon): socket reads time out after 5000 ms, and server
        // threads are non-daemon.
        licence.start(5000, false);
        helper.savePreference(ctx, "customer_id", "C-1001");

        ExtrasCheckTask task = new ExtrasCheckTask(ctx);
        task.execute();
        // Blocks up to 10 s for the background work. Idling the main looper then runs the messages
        // the task posted there, so their effects are in place before the asserts.
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // The server records each customer id it was asked about; exactly one request, carrying
        // the saved customer_id, must have arrived.
        assertEquals(Collections.singletonList("C-1001"), licence.asked);
        for (String key : helper.getFeatureKeys()) {
            assertFalse(key, helper.isExtrasValid(ctx, key));
        }
    }

    @Test
    public void thePortalRegistersThenTakesAnImageUpload() throws Exception {
        AppState.getInstance().loadState(ctx);
        // Picasso takes its context from PicassoProvider, so the provider is created explicitly
        // here.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        File stored = new File(ctx.getCacheDir(), "portal");
        stored.mkdirs();
        portal = new PortalServer(8082, stored);
        // A null protocol list leaves NanoHTTPD on the socket factory's default TLS protocols.
        portal.makeSecure(selfSignedTls(new File(ctx.getCacheDir(), "portal.p12")), null);
        portal.start(5000, false);
        helper.saveSetting(ctx, "portal_address", "127.0.0.1:8082");
        helper.savePreference(ctx, "api_token", "access-key");

        PortalActivity screen = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // Registration finishes asynchronously after the activity starts, so the test polls the
        // portal_enabled setting before asserting on it and on the status view.
        ScreenTestBase.await(() -> helper.getBooleanSetting(ctx, "portal_enabled"));
        assertTrue(helper.getBooleanSetting(ctx, "portal_enabled"));
        assertEquals(ctx.getString(R.string.message_ok) + " request_id",
                ((TextView) screen.findViewById(R.id.scanning_error_view)).getText().toString());

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        ((TextView) editor.findViewById(R.id.img_title_view)).setText("Logo");
        // Starts the image picker for a result. The lines below replay it: they take the intent
        // the editor started and return RESULT_OK with the URI of a 4×4 PNG.
        editor.pickPortal(null);
        File png = new File(ctx.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TextView progress = editor.findViewById(R.id.progress_view);
        // The upload also runs asynchronously; the progress view showing message_upload_done is
        // the signal that it has ended.
        ScreenTestBase.await(() -> progress.getText().toString().equals(ctx.getString(R.string.message_upload_done)));
        assertEquals(ctx.getString(R.string.message_upload_done), progress.getText().toString());
        // Expects the portal directory to hold only this upload.
        File[] uploads = stored.listFiles();
        assertEquals(1, uploads.length);
        assertTrue(((TextView) editor.findViewById(R.id.url_view)).getText().toString().startsWith("Stored Logo ("));
    }

    /** A key store with a self-signed certificate for 127.0.0.1, trusted by this JVM's TLS clients. */
    private static javax.net.ssl.SSLServerSocketFactory selfSignedTls(File store) throws Exception {
        // keytool -genkeypair fails if the alias already exists in the file, so any store left
        // from an earlier run is removed first.
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "portal", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // These properties are JVM-wide. The default SSLContext reads them once, when it is first
        // built, so they must be set before any TLS client in this JVM first uses it.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        // The key password equals the store password, so the same char array unlocks both the
        // store and the private key.
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, "changeit".toCharArray());
        return NanoHTTPD.makeSSLSocketFactory(keys, managers);
    }
}
