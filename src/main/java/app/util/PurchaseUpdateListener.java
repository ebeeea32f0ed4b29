package app.util;

import android.content.Context;
import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;
import com.google.gson.Gson;

import java.util.List;

import h1.f_2;

class PurchaseUpdateListener implements f_2 {

	UtilHelper helper;
	Context context;
	boolean retry;

	@Override
	public void a(e_2 billingResult, List<Purchase> purchases) {
		// Only response code 0 with a non-null list is applied. Any other code, or a null list,
		// goes to the retry branch.
		if (billingResult.b() == 0 && purchases != null) {
			helper.applyPurchases(context, purchases);
			Gson gson = new Gson();
			for (Purchase purchase : purchases) {
				AppLog.info("purchase", "p: " + purchase.b() + " " + gson.toJson(purchase));
			}
		} else {
			// Retry once after a short delay
			if (!retry) {
				// Uses the main looper, so posting works whatever thread delivers the callback.
				Handler h = new Handler(context.getMainLooper());
				h.postDelayed(new DelayedPurchaseRetry(this), 500);
			}
		}
	}

	PurchaseUpdateListener(UtilHelper helper, Context context, boolean retry) {
		this.helper = helper;
		this.context = context;
		this.retry = retry;
	}
}
