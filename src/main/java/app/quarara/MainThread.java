package app.quarara;

import android.os.Handler;
import android.os.Looper;

import tasks.DispatchTask;
import app.quarara.lifecycle.TaskRunner;

import java.util.concurrent.CountDownLatch;

/**
 * Utilities when dealing with the confusing threading model of Android.
 */
public abstract class MainThread {
    /** Shared reference to the UI thread's handler. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * Dispatch the callback when running on a UI thread.
     * @param callback Callback to run, or no operation if null
     * @param error Error argument to pass
     * @param data Data argument to pass
     */
    public static void deliverOnMainThread(final ResultCallback callback,
                                           final Error error, final Object data) {
        // A null callback turns the whole delivery into a no-op.
        if (callback == null) return;

        // On the main looper the callback runs synchronously, before this method returns;
        // elsewhere it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Forward the delivery directly if this is the right thread
            if (error != null) {
                // When both error and data are null, nothing is delivered on either path.
                callback.onResult(error, data);
            } else if (data != null) {
                callback.onResult(null, data);
            }
        } else {
            final Handler handler = MainThread.mainHandler;

            // Schedule a task to run on the UI thread.
            if (error != null) {
                // The posted task runs after the caller has moved on, so error and data must stay
                // valid until then.
                handler.post(new DispatchTask(callback, error, data, 7));
            } else if (data != null) {
                handler.post(new TaskRunner(23, callback, data));
            }
        }
    }

    /** Queue a task to run on the main thread, after the current work there. */
    public static void post(final Runnable task) {
        mainHandler.post(task);
    }

    /** Run a task now when already on the main thread, else queue it there. */
    public static void execute(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Run a task on the main thread, and block until it is finished.
     * @param task Task to run
     */
    public static void runOnMainThreadBlocking(final Runnable task) {
        // Running directly on the main thread avoids blocking it on a latch that only it could
        // release.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // The posted task receives the latch, and the caller waits until it reaches zero.
            final CountDownLatch latch = new CountDownLatch(1);
            MainThread.mainHandler.post(new TaskRunner(22, task, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored before wrapping. The posted task may still run
                // afterwards on the main thread.
                Thread.currentThread().interrupt();
                throw new RuntimeException("Interrupted while waiting for task to complete", e);
            }
        }
    }
};
