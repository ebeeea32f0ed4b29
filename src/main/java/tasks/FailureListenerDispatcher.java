/*
 * Forwards a failed task's exception to an OnFailureListener on a chosen executor. onComplete
 * drops successful and canceled tasks, then checks under the lock that a listener is set. If one
 * is, it queues a FailedRunnable, which repeats that check under the same lock through the static
 * accessors and then calls onFailure.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * An implementation of {@link CompletionListener} for running the specified {@link #listener}
 * in the appropriate {@link #executor} while the task is failed.
 */
final class FailureListenerDispatcher<TResult> implements CompletionListener<TResult> {

    private final Object lock = new Object();
    @Nullable
    @GuardedBy("mLock")
    private OnFailureListener listener;
    private final Executor executor;

    public FailureListenerDispatcher(
            Executor executor,
            OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnFailureListener getListener(FailureListenerDispatcher owner) {
        return owner.listener;
    }

    static Object getLock(FailureListenerDispatcher owner) {
        return owner.lock;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Canceled is tested separately, so only tasks that are neither successful nor canceled go
        // on to the listener.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // execute is called after the lock is released, which is why FailedRunnable checks the
        // listener again under the same lock when it runs.
        executor.execute(new FailedRunnable(this, task));
    }
}
