/*
 * Starts a peer scan only when AppLog.peerScanEnabled is set and the helper reports a Wi-Fi or
 * Ethernet connection.
 */
package app.util;

class LongDelayCheck implements Runnable {
	final DelayedCheckTask task;

	public void run() {
		if (AppLog.peerScanEnabled) {
			if (task.helper.isOnWifiOrEthernet(task.context)) {
				task.helper.startPeerScan(task.context);
			}
		}
	}

	LongDelayCheck(DelayedCheckTask t) {
		super();
		task = t;
	}
}
