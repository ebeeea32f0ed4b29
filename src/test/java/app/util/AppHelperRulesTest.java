/*
 * Checks AppHelper's sale arithmetic, tax and set-price conversion, number and text formatting,
 * and date layouts against hand-worked figures. Each test fills the AppState singleton's product,
 * discount and payment lists, calls one helper method, and reads the results back from the state
 * or from the return value. setUp discards the singleton before each test. Without that, lines and
 * payments left by one test would add to the next test's totals.
 */
package app.util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TimeRange;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.Transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Money, tax, formatting and date rules of AppHelper (a fresh AppState: two decimals). */
@RunWith(RobolectricTestRunner.class)
public class AppHelperRulesTest {

    AppHelper helper;
    AppState state;

    @Before
    public void setUp() throws Exception {
        // The singleton is dropped by reflection so getInstance builds a new state with empty
        // lists and default settings.
        Field instance = AppState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        state = AppState.getInstance();
        helper = new AppHelper();
    }

    /**
     * Builds a sale line of transaction "t1" with the given quantity, net and gross unit prices;
     * every other constructor argument is a fixed neutral value.
     */
    static TorraRa line(String id, double gross, double net, double qty) {
        return new TorraRa("t1", id, qty, "p" + id, "P" + id, "", net, gross, "", "", "#FFFFFF", false,
                "", "", "", 0, 0, null, false, false, null, "", "");
    }

    /**
     * The amount is passed twice and also names the discount ("d10.0" for 10). lineId ties a
     * product-scope discount to its line; a transaction-scope discount gets null.
     */
    static TransDiscount discount(String scope, String calculation, String taxation, double amount, String lineId) {
        TransDiscount d = new TransDiscount("t1", "d" + amount, "d", "D", scope, calculation, "open", taxation,
                amount, amount, null, "", "");
        d.discounted_obj_id = lineId;
        return d;
    }

    /**
     * Line a: 2 × 12.30 = 24.60 gross, and 10% of it is 2.46. Gross total 24.60 + 5.00 = 29.60,
     * tax (12.30 − 10.00) × 2 = 4.60. After both discounts: 29.60 − 2.46 − 2.14 = 25.00, which the
     * 10 + 15 payments cover exactly. The net 21.19 equals 23.00 net scaled by 25.00/27.14, and
     * tax is 25.00 − 21.19 = 3.81. Change 5.00 is the cash payment's 20 tendered minus 15.
     */
    @Test
    public void saleTotalsApplyLineThenSaleDiscountsThenPayments() {
        state.getTransProducts().addAll(Arrays.asList(line("a", 12.30, 10.00, 2), line("b", 5.00, 5.00, 1)));
        state.getTransDiscounts().add(discount("product", "percent", "after", 10, "a"));
        state.getTransDiscounts().add(discount("transaction", "value", "after", 2.14, null));
        state.getPayments().add(new TransPayment("t1", "p1", 10, "card", "Card", "", false, 0, "", null, "", ""));
        state.getPayments().add(new TransPayment("t1", "p2", 15, "cash", "Cash", "", true, 20, "", null, "", ""));
        helper.recalculateTransaction();
        Transaction t = state.getTransaction();
        assertEquals(2.46, state.getTransProducts().get(0).prod_disc_sum, 1e-9);
        assertEquals(29.60, t.with_tax_sum, 1e-9);
        assertEquals(4.60, t.taxes_sum, 1e-9);
        assertEquals(25.00, t.with_tax_discounted_sum, 1e-9);
        assertEquals(21.19, t.without_tax_discounted_sum, 1e-9);
        assertEquals(3.81, t.taxes_discounted_sum, 1e-9);
        assertEquals(0, t.to_pay, 0);
        assertEquals("5.00", t.change_L);
    }

    /**
     * A 5.00 "before" discount on a 3.00 line is capped at 3.00, so that line costs nothing. Line
     * b is added after the discount, with no payments, so all 4.00 of it remains to pay.
     */
    @Test
    public void discountNeverExceedsTheLineAndUnpaidRemainsToPay() {
        state.getTransProducts().add(line("a", 3.00, 2.50, 1));
        state.getTransDiscounts().add(discount("product", "value", "before", 5, "a"));
        state.getTransProducts().add(line("b", 4.00, 4.00, 1));
        helper.recalculateTransaction();
        assertEquals(3.00, state.getTransProducts().get(0).prod_disc_sum, 1e-9);
        assertEquals(4.00, state.getTransaction().to_pay, 1e-9);
    }

    /**
     * Tax on 10 adds 23% and 8% and skips the tax-free 5%: 2.30 + 0.80 = 3.10. The set's lines
     * total 20.00 net and 22.30 gross, so net 10 becomes 10 × 22.30/20 = 11.15 gross. Removing the
     * tax share recovers the net 10.
     */
    @Test
    public void taxesAddUpExceptTaxFreeAndSetsConvertBothWays() {
        Tax free = new Tax(5);
        free.tax_free = true;
        assertEquals(3.10, helper.calculateTax(10, new ArrayList<>(Arrays.asList(new Tax(23), free, new Tax(8)))), 1e-9);
        Product set = new Product();
        set.set_trans_prod = new ArrayList<>(Arrays.asList(line("a", 12.30, 10.00, 1), line("b", 5.00, 5.00, 2)));
        double gross = helper.calculateSetPrice(set, 10);
        assertEquals(11.15, gross, 1e-9);
        assertEquals(10, gross - gross * helper.getSetTaxShare(set, gross), 1e-9);
    }

    @Test
    public void numbersFormatAndParseWithDotAndNoGrouping() {
        // 0.125 formats and parses back as 0.13, so rounding goes half up. 10 × 1.23 is not
        // exactly 12.3 as a double, yet doubles prints "12.3". An empty id list splits to no ids,
        // not to one empty id.
        assertEquals("1234.50", helper.formatMoney(1234.5));
        assertEquals(0.13, helper.parsePrice(helper.formatPrice(0.125)), 1e-9);
        assertEquals("12.3", helper.doubles(10 * 1.23));
        assertEquals("2", helper.formatQuantity(2.0));
        assertEquals(0, helper.parseDoubleOrZero("abc"), 0);
        assertEquals(12.5, helper.parseDoubleOrZero(" 12.5 "), 0);
        assertArrayEquals(new String[0], helper.splitIds(""));
        assertArrayEquals(new String[]{"t1", "t2"}, helper.splitIds("t1, t2"));
        assertEquals("Total 5", helper.stripTags("[b]Total[tab] 5"));
        assertEquals("12AB34", helper.extractColorCode("ff12ab34"));
        assertEquals("00FF00", helper.extractColorCode("ff00"));
    }

    @Test
    public void datesHaveTheLayoutsTheirReadersCut() {
        // The timestamp's layout is fixed at "yyyy-MM-dd HH:mm:ss", because the date, the year
        // part and the range bounds are checked as cuts of it. The default label must sort before
        // the current timestamp. Every time range must start on or before its end.
        String ts = helper.currentTimestamp();
        assertTrue(ts, ts.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(ts.substring(0, 10), helper.getTodayDate());
        String[] parts = helper.currentDateParts();
        assertEquals(6, parts.length);
        assertEquals(ts.substring(0, 4), parts[0]);
        assertEquals("2024-03-07 09:05:00", AppHelper.padTwoDigits(2024) + "-" + AppHelper.padTwoDigits(3) + "-"
                + AppHelper.padTwoDigits("7") + " " + AppHelper.padTwoDigits(9) + ":" + AppHelper.padTwoDigits(5) + ":" + AppHelper.padTwoDigits(0));
        assertTrue(helper.getDefaultLabel().compareTo(ts) < 0);
        for (TimeRange r : helper.buildTimeRanges(org.robolectric.RuntimeEnvironment.getApplication())) {
            assertTrue(r.from.matches("\\d{4}-\\d\\d-\\d\\d") && r.from.compareTo(r.to) <= 0);
        }
    }
}
