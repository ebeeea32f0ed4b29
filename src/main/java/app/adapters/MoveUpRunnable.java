/*
 * Runs the delayed up move, passing the listener's category to moveCategory with moveUp true.
 */
package app.adapters;

class MoveUpRunnable implements Runnable {
    final MoveUpClickListener listener;

    MoveUpRunnable(MoveUpClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.moveCategory(listener.category, true);
    }
}
