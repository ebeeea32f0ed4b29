/*
 * Handles the result of a purchases query. On a success code with a non-null list, it hands the
 * purchases to the helper and logs each one as JSON. Otherwise, unless this listener was created
 * as a retry, it posts a DelayedPurchaseRetry 500 ms later.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.gson.Gson;

import java.util.List;

class PurchaseUpdateListener implements PurchasesResponseListener {

	AppHelper helper;
	Context context;
	boolean retry;

	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
		// Response code 0 is BillingResponseCode.OK in the Play Billing library.
		if (billingResult.getResponseCode() == 0 && purchases != null) {
			helper.applyPurchases(context, purchases);
			Gson gson = new Gson();
			for (Purchase purchase : purchases) {
				AppLog.info("purchase", "p: " + purchase.getOrderId() + " " + gson.toJson(purchase));
			}
		} else {
			// Retry once after a short delay
			if (!retry) {
				// Bound to the context's main looper, so the retry runs on the main thread
				// whichever thread delivers this callback.
				Handler h = new Handler(context.getMainLooper());
				h.postDelayed(new DelayedPurchaseRetry(this), 500);
			}
		}
	}

	PurchaseUpdateListener(AppHelper helper, Context context, boolean retry) {
		this.helper = helper;
		this.context = context;
		this.retry = retry;
	}
}
