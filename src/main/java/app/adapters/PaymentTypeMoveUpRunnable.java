/*
 * Runnable that asks the listener's adapter to move its type, passing true where the down runnable
 * passes false.
 */
package app.adapters;

class PaymentTypeMoveUpRunnable implements Runnable {
    final MoveUpListener listener;

    PaymentTypeMoveUpRunnable(MoveUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.move(listener.type, true);
    }
}
