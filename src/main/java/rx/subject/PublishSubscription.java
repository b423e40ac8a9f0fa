/*
 * Per-observer handle that links a downstream Observer to its parent PublishSubject. test forwards
 * a value unless the handle is cancelled. drain empties values buffered during the replay, and
 * dispose removes the handle from the parent. The parent reads and writes started, emissionIndex,
 * notified, queue and fastPath, mostly under this object's monitor.
 */
package rx.subject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import util.ChunkQueue;

public final class PublishSubscription implements Disposable, Predicate {

    public final Observer downstream;

    public final PublishSubject parent;

    public boolean started;

    public long emissionIndex;

    public boolean notified;

    public ChunkQueue queue;

    public boolean fastPath;

    /**
     * Volatile, so test, drain and the parent's loops can check it without holding the lock.
     */
    public volatile boolean cancelled;

    public PublishSubscription(final Observer subscriber, final PublishSubject subject) {
        this.downstream = subscriber;
        this.parent = subject;
    }

    @Override
    public final boolean test(final Object value) {
        if (!this.cancelled) {
            this.downstream.onNext(value);
        }

        // always false, we don't unsubscribe with this predicate
        return false;
    }

    // emits the values that were queued while the latest value was being replayed
    public final void drain() {
        // Loops because accept may buffer a fresh queue while one is being drained. The pass that
        // finds no queue clears fastPath under the same lock, so later values go straight through.
        while (!this.cancelled) {
            ChunkQueue queue;
            synchronized (this) {
                queue = this.queue;
                if (queue == null) {
                    fastPath = false;
                    return;
                }
                this.queue = null;
            }

            // each chunk holds four values, slot 4 links to the next chunk
            for (Object[] array = queue.head; array != null; array = (Object[]) array[4]) {
                for (int i = 0; i < 4; i++) {
                    Object value = array[i];
                    // A null slot marks the end of a partly filled chunk; with two values, slot 2
                    // stops the loop and the null link in slot 4 ends the walk.
                    if (value == null) {
                        break;
                    }

                    this.test(value);
                }
            }
        }
    }

    @Override
    public final void dispose() {
        if (!this.cancelled) {
            // cancelled is set before removal, so any test call still in progress stops forwarding
            // values.
            this.cancelled = true;
            this.parent.remove(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.cancelled;
    }
}
