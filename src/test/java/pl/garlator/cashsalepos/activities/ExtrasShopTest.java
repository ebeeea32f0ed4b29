/*
 * Checks how paid features gate the screens. The test stores a status in the "extras" setting the
 * way the app does, builds the screen and checks whether it shows its offer. When the offer is
 * taken, the intent to BuyExtrasActivity is checked for its filter, and the shop built from it.
 * The review screen is checked to count an expired extra as the gates do.
 */
package pl.garlator.cashsalepos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

/** A gated screen sends an unpaid user to the shop with its filter; behind the check it opens. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasShopTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();

    private void store(ExtrasStatus status) {
        helper.saveSetting(ctx, "extras", new String(Base64.encode(new Gson().toJson(status).getBytes(), Base64.DEFAULT)));
    }

    @Test
    public void unpaidLabelsGoToTheShopWhichCannotSellWithoutAStore() {
        // A status with no entries: nothing is paid, so the labels screen shows its feature offer.
        store(new ExtrasStatus(true)); // as seeded: nothing paid
        LabelsActivity labels = Robolectric.buildActivity(LabelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, labels.findViewById(R.id.feature_view).getVisibility());

        // Taking the offer starts the shop with a JSON filter naming custom_labels as enabled, so
        // the shop lists only that feature.
        labels.unlockFeature(null);
        Intent toShop = shadowOf(labels).getNextStartedActivity();
        assertEquals(BuyExtrasActivity.class.getName(), toShop.getComponent().getClassName());
        ExtrasStatus filter = new Gson().fromJson(toShop.getStringExtra("filter_es"), ExtrasStatus.class);
        assertTrue(filter.get("custom_labels").en);

        BuyExtrasActivity shop = Robolectric.buildActivity(BuyExtrasActivity.class, toShop).setup().get();
        // Two seconds of looper time let the shop fill its title. The store billing section stays
        // gone under Robolectric. Visiting the shop pays for nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Custom labels", ((TextView) shop.findViewById(R.id.extras_title_view)).getText().toString());
        assertEquals(View.GONE, shop.findViewById(R.id.gp_billing_section).getVisibility()); // no store here
        assertFalse(helper.isExtrasValid(ctx, "custom_labels"));
    }

    @Test
    public void paidLabelsOpenWithoutTheOffer() {
        ExtrasStatus status = new ExtrasStatus(true);
        // Expiring today still counts as valid, so the screen hides its offer.
        status.put("custom_labels", new ExtrasStatusEntry(true, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())));
        store(status);

        LabelsActivity labels = Robolectric.buildActivity(LabelsActivity.class).setup().get();
        assertEquals(View.GONE, labels.findViewById(R.id.feature_view).getVisibility());
    }

    @Test
    public void reviewCountsAnExpiredExtraAsTheGatesDo() {
        ExtrasStatus status = new ExtrasStatus(true);
        // Enabled but expired, so the review shows the text for no unlocks, as isExtrasValid
        // would.
        status.put("operators", new ExtrasStatusEntry(true, "20200101"));
        store(status);

        ExtrasReviewActivity review = Robolectric.buildActivity(ExtrasReviewActivity.class).setup().get();
        assertEquals(ctx.getString(R.string.text_no_unlocks),
                ((TextView) review.findViewById(R.id.network_extras_status_view)).getText().toString());
    }
}
