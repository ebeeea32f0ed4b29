package tasks;

/**
 * Called with the exception of a {@link Task} that failed.
 */
public interface OnFailureListener {

    void onFailure(Exception e);
}
