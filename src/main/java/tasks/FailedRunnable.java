package tasks;

/**
 * Passes the exception of the failed {@link #task} to the listener of the {@link #owner}, if it
 * is still set.
 */
final class FailedRunnable implements Runnable {
    final FailureListenerDispatcher owner;
    final Task task;
    FailedRunnable(final FailureListenerDispatcher owner, final Task task){
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs the same null check under the owner's lock as the dispatcher. The exception passes
        // through Preconditions.checkNotNull before it reaches onFailure.
        synchronized (FailureListenerDispatcher.getLock(owner)) {
            if (FailureListenerDispatcher.getListener(owner) != null) {
                FailureListenerDispatcher.getListener(owner)
                        .onFailure(util.Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
