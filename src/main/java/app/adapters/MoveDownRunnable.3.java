package app.adapters;

/**
 * Moves the listener's product one place down.
 */
class MoveDownRunnable implements Runnable {
    final MoveDownListener listener;

    MoveDownRunnable(MoveDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.moveProduct(listener.product, false);
    }
}
