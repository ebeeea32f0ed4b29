package tasks;

/**
 * Called with the result of a {@link Task} that completed successfully.
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
