package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An implementation of {@link Executor} that posts to the main thread's {@link Handler}.
 */
final class MainThreadExecutor implements Executor {

    /**
     * Bound to the main Looper, so every runnable runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {}

    @Override
    public final void execute(Runnable runnable) {
        // post queues the runnable, so it runs later even when called from the main thread.
        handler.post(runnable);
    }
}
