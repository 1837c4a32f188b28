// Replacement for ro.andob.rapidroid, which is not served here: only what DecodingTask calls.
package ro.andob.rapidroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ro.andob.rapidroid.future.Future;

public final class Run {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "rapidroid-future");
        thread.setDaemon(true);
        return thread;
    });

    private Run() {
    }

    /** Starts the supplier off the main thread; its result or error reaches the future's callbacks. */
    public static <T> Future<T> future(Supplier<T> supplier) {
        Future<T> future = new Future<>();
        BACKGROUND.execute(() -> {
            T value;
            try {
                value = supplier.get();
            } catch (Throwable error) {
                future.fail(error);
                return;
            }
            future.succeed(value);
        });
        return future;
    }
}
