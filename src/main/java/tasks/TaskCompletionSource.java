package tasks;

/**
 * Controlled {@link Task} creation. You can interact with the underlying {@link Task} via
 * {@link #getTask}, then later manually control the completion state.
 */
public class TaskCompletionSource<TResult> {

    /**
     * One task is created per source, so getTask always returns the same instance.
     */
    private final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * Creates a {@link TaskCompletionSource}.
     */
    public TaskCompletionSource() { }

    /**
     * Gets the {@link Task} associated with this {@link TaskCompletionSource}.
     */
    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Sets the given result as the result of the underlying {@link Task}.
     */
    public void setResult(TResult result) {
        // Passes straight to TaskImpl, which decides what a second completion does.
        task.setResult(result);
    }

    /**
     * Sets the given exception as the result of the underlying {@link Task}.
     */
    public void setException(Exception e) {
        task.setException(e);
    }

    /**
     * Tries to set the result of the underlying {@link Task}.
     */
    public boolean trySetResult(TResult result) {
        // Returns TaskImpl's answer unchanged. Callers racing to complete the task can use it to
        // see whether their result was the one that took.
        return task.trySetResult(result);
    }

    /**
     * Tries to set the error of the underlying {@link Task}.
     */
    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }
}
