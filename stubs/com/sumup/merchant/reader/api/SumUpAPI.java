package com.sumup.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the SumUp card reader SDK's entry points (the SDK is served by no registry this
 * project can use). Login, checkout and the card reader page open SumUpReaderActivity, which
 * stands in for the SDK's screens and a card reader: it declines, unless a test's own call to
 * setApproving(true) tells it to approve. The result comes back under the caller's request code
 * with the extras smp-result-code (1 = successful), smp-message and, for a checkout, tx-info.
 */
public class SumUpAPI {

    static boolean approving;

    /** Only tests call this: whether the stand-in reader approves what it is asked. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public static void openLoginActivity(Activity activity, SumUpLogin login, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SumUpReaderActivity.class)
                .putExtra(SumUpReaderActivity.EXTRA_PAGE, "login")
                .putExtra("affiliate-key", login.affiliateKey), requestCode);
    }

    public static void checkout(Activity activity, SumUpPayment payment, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SumUpReaderActivity.class)
                .putExtra(SumUpReaderActivity.EXTRA_PAGE, "checkout")
                .putExtra("total", payment.total.toPlainString())
                .putExtra("currency", payment.currency.getIsoCode())
                .putExtra("foreign-tx-id", payment.foreignTransactionId), requestCode);
    }

    public static void openCardReaderPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SumUpReaderActivity.class)
                .putExtra(SumUpReaderActivity.EXTRA_PAGE, "card_reader"), requestCode);
    }
}
