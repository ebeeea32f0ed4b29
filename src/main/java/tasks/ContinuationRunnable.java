/*
 * Runs a continuation against a finished task and settles the follow-on task with the outcome.
 */
package tasks;

/**
 * Runs the continuation of the {@link #owner} on the completed {@link #task}.
 */
final class ContinuationRunnable implements Runnable {
    final ContinuationExecutorTask owner;
    final Task task;

    ContinuationRunnable(final ContinuationExecutorTask owner, final Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled source cancels the follow-on task and never calls the continuation.
        if (task.isCanceled()) {
            ContinuationExecutorTask.getContinuationTask(owner).setCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationExecutorTask.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                ContinuationExecutorTask.getContinuationTask(owner).setException((Exception) e.getCause());
            } else {
                ContinuationExecutorTask.getContinuationTask(owner).setException(e);
            }
            return;
        } catch (Exception e){
            ContinuationExecutorTask.getContinuationTask(owner).setException(e);
            return;
        }
        // Reached only when then returns normally; a null return is stored as the result like any
        // other value.
        ContinuationExecutorTask.getContinuationTask(owner).setResult(result);
    }
}
