/*
 * Tests whether a paid feature is valid, and how start-up merges the server's list into the local
 * one. The local status is stored as the app's writers store it, Base64 of its JSON in the
 * "extras" setting. The gate is then asked about single keys. For the merge, the server's list
 * goes in as plain JSON in the "extras" preference, SubscriptionUpdater runs, and the merged
 * setting is read back.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import app.core.SubscriptionUpdater;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

/** The paid-features check: the gate's branches and the start-up merge. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasCheckTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();

    /**
     * Returns today shifted by offset days as yyyyMMdd, the format expiry dates use; 0 is today,
     * −1 yesterday.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /** Stored the way the app's writers store it: Base64 of the JSON in the setting "extras". */
    private void store(ExtrasStatus status) {
        helper.saveSetting(ctx, "extras", new String(Base64.encode(new Gson().toJson(status).getBytes(), Base64.DEFAULT)));
    }

    @Test
    public void gateOpensOnlyForAnEnabledUnexpiredKey() {
        // Today's expiry still passes, so the expiry day itself counts as valid. Yesterday's
        // fails, a disabled entry fails even with 30 days left, and a key absent from the status
        // fails.
        ExtrasStatus status = new ExtrasStatus(true);
        status.put("operators", new ExtrasStatusEntry(true, day(0)));
        status.put("csv_export", new ExtrasStatusEntry(true, day(-1)));
        status.put("auto_backup", new ExtrasStatusEntry(false, day(30)));
        store(status);

        assertTrue(helper.isExtrasValid(ctx, "operators"));
        assertFalse("expired", helper.isExtrasValid(ctx, "csv_export"));
        assertFalse("disabled", helper.isExtrasValid(ctx, "auto_backup"));
        assertFalse("unknown key", helper.isExtrasValid(ctx, "no_such_feature"));
    }

    @Test
    public void startUpMergeOnlyEnablesAndLengthens() {
        // Loads the app state first, since some writers in the merge take the app's Context from
        // it rather than from a parameter.
        AppState.getInstance().loadState(ctx); // as at start-up: writers without a Context use the app's
        ExtrasStatus local = new ExtrasStatus(true);
        local.put("operators", new ExtrasStatusEntry(true, "20300101"));
        local.put("auto_backup", new ExtrasStatusEntry(true, "20991231"));
        store(local);
        ExtrasStatus server = new ExtrasStatus();
        // Each server entry tests one merge rule. operators tries to disable and shorten,
        // auto_backup only shortens, csv_export is new and longer, and no_such_feature is a key
        // the app does not know.
        server.put("operators", new ExtrasStatusEntry(false, "20200101"));
        server.put("auto_backup", new ExtrasStatusEntry(true, "20300101"));
        server.put("csv_export", new ExtrasStatusEntry(true, "20991231"));
        server.put("no_such_feature", new ExtrasStatusEntry(true, "20991231"));
        helper.savePreference(ctx, "extras", new Gson().toJson(server));

        new SubscriptionUpdater().updateSubscription(ctx);
        // Runs only 10 ms of main-looper time, enough for the posted merge but not for the later
        // network check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the merge only, not the network check

        ExtrasStatus merged = helper.loadExtrasStatus(ctx);
        assertTrue("not disabled", merged.get("operators").en);
        assertEquals("not shortened", "20300101", merged.get("operators").valid_until);
        assertEquals("not shortened", "20991231", merged.get("auto_backup").valid_until);
        assertTrue("enabled", merged.get("csv_export").en);
        assertEquals("lengthened", "20991231", merged.get("csv_export").valid_until);
        assertFalse("unknown key ignored", merged.containsKey("no_such_feature"));
        assertTrue(helper.isExtrasValid(ctx, "csv_export"));
    }
}
