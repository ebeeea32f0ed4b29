/*
 * Runs the delayed down move, passing the listener's category to moveCategory with moveUp false.
 */
package app.adapters;

class MoveDownRunnable implements Runnable {
    final MoveDownClickListener listener;

    MoveDownRunnable(MoveDownClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.moveCategory(listener.category, false);
    }
}
