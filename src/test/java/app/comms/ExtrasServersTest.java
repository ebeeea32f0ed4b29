package app.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.util.AppHelper;
import app.util.AppState;
import standin.LicenceServer;

/** The paid features' licence server, reached through the app's own task at AppLog.serverUrl. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasServersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private LicenceServer licence;

    @After
    public void stopServers() {
        if (licence != null) licence.stop();
    }

    @Test
    public void licenceServerRefusalLeavesEverythingUnpaid() throws Exception {
        AppState.getInstance().loadState(ctx);
        licence = new LicenceServer(8081); // AppLog.serverUrl: http://localhost:8081
        licence.start(5000, false);
        helper.savePreference(ctx, "customer_id", "C-1001");

        ExtrasCheckTask task = new ExtrasCheckTask(ctx);
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("C-1001"), licence.asked);
        for (String key : helper.getFeatureKeys()) {
            assertFalse(key, helper.isExtrasValid(ctx, key));
        }
    }
}
