/*
 * Click handler that ProductSortAdapter builds for one product row. It fades the tapped button and
 * slides the row's container. It then posts ProductMoveDownRunnable through a Handler 200 ms
 * later, so the list reorders while the 500 ms slide is still playing.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import pl.garlator.cashsalepos.models.Product;

/**
 * Plays a down-right slide, then moves the product one place down.
 */
class ProductMoveDownListener implements View.OnClickListener {
    final ProductSortAdapter adapter;
    final ProductSortAdapter.ProductViewHolder holder;
    final Product product;

    ProductMoveDownListener(ProductSortAdapter adapter, ProductSortAdapter.ProductViewHolder holder, Product product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        adapter.prefs.fadeIn(v);

        // Offsets are absolute pixels: the row slides 100 right and 100 down.
        Animation animation = new TranslateAnimation(0, 100, 0,100);
        animation.setDuration(500);
        // Without fill-after, the row snaps back to its place once the slide ends.
        animation.setFillAfter(false);
        // bringToFront keeps the sliding row drawn above its neighbours.
        this.holder.containerView.bringToFront();
        this.holder.containerView.startAnimation(animation);
        (new Handler()).postDelayed(new ProductMoveDownRunnable(this), 200L);
    }
}
