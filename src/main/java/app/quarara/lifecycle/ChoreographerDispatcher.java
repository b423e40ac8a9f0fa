/*
 * Coroutine dispatcher that queues runnables and drains them on its handler and choreographer
 * thread, from either a Handler post or a frame callback, whichever fires first. dispatch enqueues
 * under lock and schedules both triggers only when no drain is pending. FrameDispatchCallback
 * drains through drainQueue and takeNextRunnable, and during a frame also runs pendingCallbacks.
 * The flags and the queue are touched only while holding lock.
 */
package app.quarara.lifecycle;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;

import core.LazyValue;
import app.coroutines.CoroutineDispatcherTask;
import helpers.KeyEventMapper;
import structures.ArrayQueue;

public final class ChoreographerDispatcher extends CoroutineDispatcherTask {
    public static final LazyValue lazyDispatcher = KeyEventMapper.lazyOf(DispatcherInitializer.INSTANCE);
    /**
     * Per-thread dispatcher: on a thread's first get, ThreadLocalDefaults kind 0 builds one from
     * that thread's Choreographer and Looper.
     */
    public static final ThreadLocalDefaults threadContext = new ThreadLocalDefaults(0);
    /**
     * Set by the dispatch that finds no drain pending and cleared by drainQueue; while it is set,
     * further dispatches only enqueue.
     */
    public boolean dispatchScheduled;
    /**
     * True while frameCallback is registered with the choreographer; cleared by doFrame, or by run
     * when no frame callbacks wait.
     */
    public boolean frameScheduled;
    public final Choreographer choreographer;
    public final Handler handler;
    public final Object lock;
    public final ArrayQueue queue;
    /**
     * doFrame swaps this list with spareCallbacks under lock and runs the old list outside the
     * lock.
     */
    public ArrayList pendingCallbacks;
    public ArrayList spareCallbacks;
    public final FrameClock dispatchRunnable;
    public final FrameDispatchCallback frameCallback;

    public ChoreographerDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.queue = new ArrayQueue();
        this.pendingCallbacks = new ArrayList();
        this.spareCallbacks = new ArrayList();
        this.frameCallback = new FrameDispatchCallback(this);
        this.dispatchRunnable = new FrameClock(this.choreographer, this);
    }

    // Runs queued tasks until the queue stays empty, then clears the dispatch flag.
    public static final void drainQueue(ChoreographerDispatcher dispatcher) {
        boolean more;
        do {
            for (Runnable runnable = dispatcher.takeNextRunnable(); runnable != null; runnable = dispatcher.takeNextRunnable()) {
                runnable.run();
            }
            // The check and the reset share lock with dispatch, so a runnable added after the
            // inner loop is either drained by another pass or schedules a fresh drain.
            synchronized (dispatcher.lock) {
                if (dispatcher.queue.isEmpty()) {
                    more = false;
                    dispatcher.dispatchScheduled = false;
                } else {
                    more = true;
                }
            }
        } while (more);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Only the first dispatch since the last drain schedules anything; e.g. three quick
        // dispatches post once and queue three runnables. doFrame drops the handler post, and run
        // may cancel the frame callback.
        synchronized(lock) {
            queue.addLast(runnable);
            if (!dispatchScheduled) {
                dispatchScheduled = true;
                handler.post(frameCallback);
                if (!frameScheduled) {
                    frameScheduled = true;
                    choreographer.postFrameCallback(frameCallback);
                }
            }
        }
    }

    /**
     * Returns null when the queue is empty; the lock is released before the caller runs the task.
     */
    public final Runnable takeNextRunnable() {
        Runnable runnable;
        synchronized (lock) {
            ArrayQueue pending = queue;
            runnable = null;
            if (!pending.isEmpty()) {
                runnable = (Runnable)pending.removeFirst();
            }
        }
        return runnable;
    }
}
