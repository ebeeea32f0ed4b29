package tasks;

/**
 * Receives a {@link Task} once it completes. The dispatchers implement it to hand the outcome to
 * their listener or continuation.
 */
interface CompletionListener<TResult> {

    void onComplete(Task<TResult> task);
}
