package app.adapters;

/**
 * Runs the delayed move one place down for the listener's type.
 */
class MoveDownRunnable implements Runnable {
    final MoveDownListener listener;

    MoveDownRunnable(MoveDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.move(listener.type, false);
    }
}
