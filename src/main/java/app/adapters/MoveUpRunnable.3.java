package app.adapters;

/**
 * Moves the listener's product one place up.
 */
class MoveUpRunnable implements Runnable {
    final MoveUpListener listener;

    MoveUpRunnable(MoveUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.moveProduct(listener.product, true);
    }
}
