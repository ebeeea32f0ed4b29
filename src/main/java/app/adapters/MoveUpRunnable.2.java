package app.adapters;

/**
 * Runs the delayed move one place up for the listener's type.
 */
class MoveUpRunnable implements Runnable {
    final MoveUpListener listener;

    MoveUpRunnable(MoveUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.move(listener.type, true);
    }
}
