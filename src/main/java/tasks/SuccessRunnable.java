package tasks;

/**
 * Passes the result of the successful {@link #task} to the listener of the {@link #owner}, if it
 * is still set.
 */
final class SuccessRunnable implements Runnable {
    final SuccessListenerDispatcher owner;
    final Task task;
    SuccessRunnable(final SuccessListenerDispatcher owner, final Task task){
        this.task = task;
        this.owner = owner;
    }


    @Override
    public final void run() {
        // Checks the listener under the owner's lock when the runnable runs. getResult is read
        // here, on the executor's thread.
        synchronized (SuccessListenerDispatcher.getLock(owner)) {
            if (SuccessListenerDispatcher.getListener(owner) != null) {
                SuccessListenerDispatcher.getListener(owner).onSuccess(task.getResult());
            }
        }
    }
}
