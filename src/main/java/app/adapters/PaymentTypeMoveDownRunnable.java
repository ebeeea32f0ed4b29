/*
 * Runnable that asks the listener's adapter to move its type, passing false where the up runnable
 * passes true.
 */
package app.adapters;

class PaymentTypeMoveDownRunnable implements Runnable {
    final MoveDownListener listener;

    PaymentTypeMoveDownRunnable(MoveDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.move(listener.type, false);
    }
}
