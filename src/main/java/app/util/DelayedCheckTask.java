/*
 * Schedules two follow-up checks on the current thread's looper: a peer status notification after
 * 2 seconds and a peer scan after 5 seconds.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

class DelayedCheckTask implements Runnable {

	AppHelper helper;
	Context context;

	public void run() {
		Handler h = new Handler();
		h.postDelayed(new ShortDelayCheck(this), 2000);
		h.postDelayed(new LongDelayCheck(this), 5000);
	}

	DelayedCheckTask(AppHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}
}
