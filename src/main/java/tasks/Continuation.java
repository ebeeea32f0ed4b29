package tasks;

/**
 * Produces a result from a completed {@link Task}.
 */
public interface Continuation<TResult, TContinuationResult> {

    /**
     * @param task the completed task.
     * @return the result of this Continuation.
     */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
