/*
 * Runs after a decrease tap. If the quantity captured at scheduling is zero or below, it sends
 * that product. Otherwise it sends a broadcast with an empty payload. In both cases it then hides
 * the edit overlay.
 */
package app.adapters;

import android.view.View;

import app.util.CashBroadcaster;

class DecreaseDelayTask implements Runnable
{
    final DecreaseListener decreaseListener;
            /**
             * This is a snapshot of product.qty taken when the task was posted, so later taps
             * during the delay do not change the branch this run takes.
             */
            final double dQty;

            DecreaseDelayTask(DecreaseListener decreaseListener, double qty)
            {
                this.decreaseListener = decreaseListener;
                dQty = qty;
            }

            @Override
            public void run()
            {
                // Quantity reached zero: the product itself is sent instead of a plain refresh
                if (dQty <= 0)
                    decreaseListener.adpater.sendProduct(decreaseListener.product);
                else
                    new CashBroadcaster(decreaseListener.adpater.context).sendProdRemove("");

                // The overlay is hidden on both branches.
                decreaseListener.editOverlay.setVisibility(View.GONE);
            }
}
