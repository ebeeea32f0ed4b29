package tasks;

/**
 * Passes the completed {@link #task} to the listener of the {@link #owner}, if it is still set.
 */
final class CanceledRunnable implements Runnable {

    final CanceledListenerDispatcher owner;
    final Task task;
    CanceledRunnable(final CanceledListenerDispatcher owner, final Task task){
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Checks the listener again when the runnable runs, under the owner's lock. The callback
        // itself runs while that lock is held.
        synchronized (CanceledListenerDispatcher.getLock(owner)) {
            if (CanceledListenerDispatcher.getListener(owner) != null) {
                CanceledListenerDispatcher.getListener(owner).onComplete(task);
            }
        }
    }
}
