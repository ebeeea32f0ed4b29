/*
 * Links a finished task to a follow-on TaskImpl. onComplete posts a ContinuationRunnable to the
 * executor. The runnable reads the continuation and the target task through the static accessors,
 * runs the continuation, and settles the target with its result, its exception or a cancellation.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * An implementation of {@link CompletionListener} for running the specified {@link #continuation}
 * in the appropriate {@link #executor}.
 */
final class ContinuationExecutorTask<TResult, TContinuationResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final TaskImpl<TContinuationResult> continuationTask;

    public ContinuationExecutorTask(
            Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            TaskImpl<TContinuationResult> continuationTask) {
        this.executor = executor;
        this.continuation = continuation;
        this.continuationTask = continuationTask;
    }

    static Continuation getContinuation(ContinuationExecutorTask owner) {
        return owner.continuation;
    }

    static TaskImpl getContinuationTask(ContinuationExecutorTask owner) {
        return owner.continuationTask;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Work is handed to the executor rather than run here, so which thread runs the
        // continuation depends on the executor the caller supplied.
        executor.execute(new ContinuationRunnable(this, task));
    }
}
