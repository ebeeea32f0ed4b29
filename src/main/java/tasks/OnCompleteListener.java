package tasks;

/**
 * Called when a {@link Task} completes.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
