/*
 * Robolectric tests for the local web reports screen, using the app, helper and state from
 * ScreenTestBase. Each test prepares settings through the helper, builds LocalWebReportsActivity,
 * then checks its views and the stored "local_web_reports" flag. Without the paid extra, the
 * screen clears the saved flag on start and sends a tap on the switch to the extras shop. With the
 * extra stored and a connected Wi-Fi network, it shows the reports address and its QR bitmap, and
 * the switch turns the flag on.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

/** Local web reports: the switch (paid extra local_web_reports), the reports address and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class LocalWebReportsTest extends ScreenTestBase {

    /**
     * Clicks one child of the toggle_op_view group by index; both tests tap position 1, which
     * turns the flag on when the extra is held.
     */
    private void tapToggle(LocalWebReportsActivity screen, int position) {
        ((ViewGroup) screen.findViewById(R.id.toggle_op_view)).getChildAt(position).performClick();
    }

    @Test
    public void withoutTheExtraTheSwitchStaysOffAndOpensTheShop() {
        // Saved as true first, so the assertion after start shows the screen itself resets the
        // flag when the extra is absent.
        helper.saveSetting(app, "local_web_reports", "true");
        LocalWebReportsActivity screen = Robolectric.buildActivity(LocalWebReportsActivity.class).setup().get();
        assertFalse(helper.getBooleanSetting(app, "local_web_reports"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feature_view).getVisibility());
        tapToggle(screen, 1);
        assertFalse(helper.getBooleanSetting(app, "local_web_reports"));
        // The shop is started with the wanted extra in "filter_es" as ExtrasStatus JSON, its
        // local_web_reports entry enabled.
        Intent shop = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyExtrasActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(new Gson().fromJson(shop.getStringExtra("filter_es"), ExtrasStatus.class).get("local_web_reports").en);
    }

    @Test
    public void withTheExtraOnWifiItShowsTheAddressWithItsQrAndTurnsReportsOn() {
        ExtrasStatus status = new ExtrasStatus(true);
        status.put("local_web_reports", new ExtrasStatusEntry(true, "20991231"));
        // The purchased extras live in the "extras" setting as Base64 of the ExtrasStatus JSON.
        helper.saveSetting(app, "extras", Base64.encodeToString(new Gson().toJson(status).getBytes(), Base64.DEFAULT));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is installed on the shadow ConnectivityManager before
        // the screen is built.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        LocalWebReportsActivity screen = Robolectric.buildActivity(LocalWebReportsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.feature_view).getVisibility());
        String url = ((TextView) screen.findViewById(R.id.reports_url_view)).getText().toString();
        // The address is built from the helper's local IP, fixed port 8080 and the reports.html
        // path.
        assertEquals("http://" + helper.getLocalIpAddress(app) + ":8080/reports.html", url);
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_image_view)).getDrawable()).getBitmap());
        tapToggle(screen, 1);
        assertTrue(helper.getBooleanSetting(app, "local_web_reports"));
    }
}
