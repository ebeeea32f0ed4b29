/*
 * Runnable that asks the listener's adapter to move the listener's product, passing true as
 * moveProduct's second argument.
 */
package app.adapters;

class ProductMoveUpRunnable implements Runnable {
    final ProductMoveUpListener listener;

    ProductMoveUpRunnable(ProductMoveUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.moveProduct(listener.product, true);
    }
}
