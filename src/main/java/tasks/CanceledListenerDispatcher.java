/*
 * Forwards task completion to an OnCompleteListener on a chosen executor. onComplete checks under
 * the lock that a listener is set and, if so, queues a CanceledRunnable. The runnable checks the
 * listener again under the same lock, through the static accessors, before calling it. onComplete
 * does not look at the task's state, so the call goes ahead for any completed task.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * An implementation of {@link CompletionListener} for running the specified {@link #listener}
 * in the appropriate {@link #executor} whenever the task completes.
 */
final class CanceledListenerDispatcher<TResult> implements CompletionListener<TResult> {

    private final Object lock = new Object();
    @Nullable
    @GuardedBy("mLock")
    private OnCompleteListener<TResult> listener;
    private final Executor executor;

    public CanceledListenerDispatcher(
            Executor executor,
            OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnCompleteListener getListener(CanceledListenerDispatcher owner) {
        return owner.listener;
    }

    static Object getLock(CanceledListenerDispatcher owner) {
        return owner.lock;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CanceledRunnable(this, task));
    }
}
