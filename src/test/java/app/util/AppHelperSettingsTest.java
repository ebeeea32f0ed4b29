package app.util;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings stored through ProviderRepository into the settings table and read back. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperSettingsTest {

    Context ctx;
    AppHelper helper;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        AppState.getInstance().loadState(ctx);
        helper = new AppHelper();
        helper.ensureSettingsLoaded(ctx);
    }

    @Test
    public void savedSettingIsReadBackTyped() {
        helper.saveSetting("print_order", "true");
        helper.saveSetting("no_decimals", "3");
        assertEquals("3", helper.getSetting(ctx, "no_decimals").setting_value);
        assertEquals(3, helper.getIntSetting(ctx, "no_decimals"));
        assertTrue(helper.getBooleanSetting(ctx, "print_order"));
        // amounts follow the stored number of decimals
        assertEquals("2.500", helper.formatMoney(2.5));
    }

    @Test
    public void unknownKeyIsNotStoredAndNonNumbersReadAsZero() {
        helper.saveSetting("no_such_setting", "x");
        assertEquals(null, helper.getSetting(ctx, "no_such_setting"));
        assertFalse(helper.getBooleanSetting(ctx, "no_such_setting"));
        helper.saveSetting("no_decimals", "two");
        assertEquals(0, helper.getIntSetting(ctx, "no_decimals"));
    }

    @Test
    public void printerCommandIsDecodedToItsBytes() {
        assertEquals("\u001dV\u0001", helper.decodeSettingValue(ctx, "print_command_cut"));
        assertEquals("\u001bp\u0000<x", helper.decodeSettingValue(ctx, "print_command_drawer"));
    }

    @Test
    public void orderNumbersCountUpFromTheStoredOne() {
        assertEquals("12", helper.generateOrderNumber(ctx));
        assertEquals("13", helper.generateOrderNumber(ctx));
        assertEquals("13", helper.getSetting(ctx, "last_order_number").setting_value);
    }
}
