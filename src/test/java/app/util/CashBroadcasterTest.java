/*
 * Sends a sync result through CashBroadcaster and checks that a receiver registered the way the
 * screens register theirs gets it exactly once, with the content and detail as extras.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashBroadcasterTest {

    @Test
    public void sendReachesAReceiverRegisteredAsTheScreensDo() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        };
        // Registered as not exported, so the broadcast must be addressed within the app to arrive
        // at all.
        ContextCompat.registerReceiver(ctx, receiver, new IntentFilter("pl.example.cashsalepos.synch_result"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        new CashBroadcaster(ctx).sendSyncResult("ok", "3 items");
        // Robolectric queues broadcast delivery on the main looper; without idling it, the list
        // would still be empty.
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals("ok", got.get(0).getStringExtra("response_content"));
        assertEquals("3 items", got.get(0).getStringExtra("response_detail"));
    }
}
