// Replacement for ro.andob.rapidroid, which is not served here: only what DecodingTask calls.
package ro.andob.rapidroid.future;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.function.Consumer;

/**
 * The outcome of a background supplier. The result or the error is handed to onSuccess or onError
 * on the main thread, and to neither once the lifecycle owner, if one is set, is destroyed.
 */
public class Future<T> {
    private Consumer<T> onSuccess;
    private Consumer<Throwable> onError;
    private LifecycleOwner lifecycleOwner;

    public synchronized Future<T> onSuccess(Consumer<T> onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public synchronized Future<T> onError(Consumer<Throwable> onError) {
        this.onError = onError;
        return this;
    }

    public synchronized Future<T> withLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    public void succeed(T value) {
        deliver(() -> {
            if (onSuccess != null) {
                onSuccess.accept(value);
            }
        });
    }

    public void fail(Throwable error) {
        deliver(() -> {
            if (onError != null) {
                onError.accept(error);
            }
        });
    }

    private void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (lifecycleOwner == null
                        || lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.run();
                }
            }
        });
    }
}
