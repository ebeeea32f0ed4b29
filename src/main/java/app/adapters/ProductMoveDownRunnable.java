/*
 * Delayed step of ProductMoveDownListener, which posts it after a click; it reads both the adapter
 * and the product from that listener.
 */
package app.adapters;

/**
 * Moves the listener's product one place down.
 */
class ProductMoveDownRunnable implements Runnable {
    final ProductMoveDownListener listener;

    ProductMoveDownRunnable(ProductMoveDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // false selects the downward move.
        listener.adapter.moveProduct(listener.product, false);
    }
}
