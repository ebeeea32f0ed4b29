package pl.garlator.cashsalepos;

import android.app.IntentService;
import android.content.Intent;

import app.util.AppHelper;
import app.util.AppLog;

/**
 * Started by MainActivity 20 s after start: deletes the soft-deleted rows on a worker thread.
 */
public class SimpleJobIntentService extends IntentService {

	public SimpleJobIntentService() {
		super("SimpleJobIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AppLog.step("Start purgeDeletedItems");
		new AppHelper().purgeDeletedItems(this);
		AppLog.step("End purgeDeletedItems");
	}
}
