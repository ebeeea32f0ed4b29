/*
 * Keeps a task's outcome and its pending listeners under one lock. trySetResult, trySetException
 * and setCanceled each set complete exactly once; the first of them to run wins. Completion takes
 * a snapshot of the listener list and runs each listener outside the lock. A listener added after
 * completion is run at once on the adding thread. continueWith creates a fresh TaskImpl and
 * registers a ContinuationExecutorTask on this task that holds it. The add-listener methods return
 * this task, so calls can chain.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The {@link Task} behind {@link TaskCompletionSource}. It is completed once, with a result, an
 * exception or cancellation, and then hands itself to every {@link CompletionListener} added.
 * Listeners and continuations added without an Executor run on the main thread.
 */
final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * One executor shared by every task; it is the default for continueWith without an executor,
     * for success and failure listeners, and for canceled listeners without an executor.
     */
    private static final Executor MAIN_THREAD = new MainThreadExecutor();

    private final Object lock = new Object();
    private final List<CompletionListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success; only cancellation or a stored exception makes
            // this false.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            // Checks run in a fixed order: not complete gives IllegalStateException, canceled
            // gives CancellationException, and a stored exception is wrapped in
            // RuntimeExecutionException.
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(MAIN_THREAD, continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // The new task is returned before this one completes.
        TaskImpl<TContinuationResult> continuationTask = new TaskImpl<>();
        addListener(new ContinuationExecutorTask<>(executor, continuation, continuationTask));
        return continuationTask;
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        addListener(new SuccessListenerDispatcher<>(MAIN_THREAD, listener));
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        addListener(new FailureListenerDispatcher<>(MAIN_THREAD, listener));
        return this;
    }

    @Override
    public Task<TResult> addOnCanceledListener(OnCompleteListener<TResult> listener) {
        return addOnCanceledListener(MAIN_THREAD, listener);
    }

    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, OnCompleteListener<TResult> listener) {
        addListener(new CanceledListenerDispatcher<>(executor, listener));
        return this;
    }

    /**
     * Strict form of trySetResult: completing a task twice throws here instead of returning false.
     */
    void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
        }
        notifyListeners();
        return true;
    }

    /**
     * A null e still completes the task. Since exception stays null, the task then reads as
     * successful with a null result.
     */
    boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
        return true;
    }

    /**
     * Unlike setResult and setException, a second completion is silently ignored here.
     */
    void setCanceled() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
    }

    /**
     * The complete check and the add happen under the same lock as completion. So a listener
     * either lands in the list before the snapshot is taken, or sees complete and runs here; it is
     * never lost.
     */
    private void addListener(CompletionListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    /**
     * Copy-then-clear under the lock means each listener is called exactly once. Calling outside
     * the lock keeps this task's lock free while listener code runs, even if it reads the task.
     */
    private void notifyListeners() {
        List<CompletionListener<TResult>> pending;
        synchronized (lock) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener<TResult> listener : pending) {
            listener.onComplete(this);
        }
    }
}
