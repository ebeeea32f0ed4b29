/*
 * When AppLog.peerNotifyEnabled is set and the helper reports Wi-Fi or Ethernet, calls
 * broadcastStatus(false, false) on a new PeerNotifier.
 */
package app.util;

class ShortDelayCheck implements Runnable {
	final DelayedCheckTask task;

	public void run() {
		if (AppLog.peerNotifyEnabled) {
			if (task.helper.isOnWifiOrEthernet(task.context)) {
				app.core.PeerNotifier peer_notifier = new app.core.PeerNotifier(task.context);
				peer_notifier.broadcastStatus(false, false);
			}
		}
	}
	ShortDelayCheck(DelayedCheckTask t) {
		super();
		task = t;
	}
}
