/*
 * When run, reloads subscriptions through the listener's helper and context, passing true.
 */
package app.util;

class DelayedPurchaseRetry implements Runnable
{
    final PurchaseUpdateListener listener;
	@Override
	public void run() {
		listener.helper.loadSubscriptions (listener.context, true);
	}

    DelayedPurchaseRetry(PurchaseUpdateListener l)
    {
        super();
        listener = l;
    }
}
