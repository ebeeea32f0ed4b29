/*
 * Forwards a successful task's result to an OnSuccessListener on a chosen executor. onComplete
 * ignores unsuccessful tasks and checks under the lock that a listener is set. If one is, it
 * queues a SuccessRunnable, which checks again under the same lock through the static accessors
 * before calling onSuccess with getResult.
 */
package tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * An implementation of {@link CompletionListener} for running the specified {@link #listener}
 * in the appropriate {@link #executor} while the task is successful.
 */
final class SuccessListenerDispatcher<TResult> implements CompletionListener<TResult> {

    private final Object lock = new Object();
    @Nullable
    @GuardedBy("mLock")
    private OnSuccessListener<? super TResult> listener;
    private final Executor executor;

    public SuccessListenerDispatcher(
            Executor executor,
            OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnSuccessListener getListener(SuccessListenerDispatcher owner) {
        return owner.listener;
    }

    static Object getLock(SuccessListenerDispatcher owner) {
        return owner.lock;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // execute runs outside the synchronized block, so a slow or blocking executor never holds
        // the lock.
        executor.execute(new SuccessRunnable(this, task));
    }
}
