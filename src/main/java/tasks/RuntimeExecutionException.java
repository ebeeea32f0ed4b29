package tasks;

/**
 * Thrown by {@link Task#getResult()} when the task failed. The cause is the task's exception.
 */
public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
