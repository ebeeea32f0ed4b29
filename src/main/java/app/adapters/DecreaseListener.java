/*
 * Handles a row's decrease button. It lowers the shared product's quantity by one at once, then
 * posts a DecreaseDelayTask 300 ms later on a Handler tied to the current thread's Looper.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.garlator.cashsalepos.models.TorraRa;

class DecreaseListener implements View.OnClickListener
{
    final TorraRaAdapter adpater;
            final TorraRa product;
            final ConstraintLayout editOverlay;

            DecreaseListener(TorraRaAdapter torraRaAdapter, TorraRa product, ConstraintLayout editOverlay)
            {
                this.adpater = torraRaAdapter;
                this.product = product;
                this.editOverlay = editOverlay;
            }

            @Override
            public void onClick(View v)
            {
                adpater.utils.fadeIn(v);
                // The decrement is immediate and repeatable. For example, with qty 1 a tap gives
                // 0, and the task then sees 0 and sends the product.
                product.qty--;

                new Handler().postDelayed(new DecreaseDelayTask(this, product.qty), 300);
            }
}
