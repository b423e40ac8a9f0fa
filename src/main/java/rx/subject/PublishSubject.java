/*
 * Observable that is also a Consumer and acts as a hot source that remembers its latest value.
 * accept stores each value and bumps an emission counter under a write lock, then pushes the value
 * to every current subscription. Subscriptions live in an immutable array that is replaced by
 * compare-and-set. A new subscriber reads the counter and value together under the read lock and
 * gets that value replayed. Values that arrive during the replay are buffered in the
 * subscription's ChunkQueue and drained afterwards, with coordination through each
 * PublishSubscription's monitor and flags.
 */
package rx.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import util.ChunkQueue;

public final class PublishSubject extends Observable implements Consumer {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Shared zero-length array that stands for "no subscribers", both initially and after the last
     * remove.
     */
    public static final PublishSubscription[] EMPTY_SUBSCRIBERS = new PublishSubscription[0];


    /**
     * The read lock guards the snapshot of emissionCount and value taken in subscribeActual. The
     * write lock guards their update in accept, so a snapshot never pairs a new count with an old
     * value.
     */
    public final Lock readLock;
    public final Lock writeLock;

    /**
     * Holds a PublishSubscription[] that is never changed in place; each add or remove installs a
     * fresh copy.
     */
    public final AtomicReference subscribers;
    /**
     * Latest accepted value, which stays null until the first accept.
     */
    public final AtomicReference value;

    /**
     * Incremented once per accept. A subscription compares its recorded index with it to tell
     * whether a value is newer than its replay snapshot.
     */
    public long emissionCount;


    public PublishSubject() {
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
        this.subscribers = new AtomicReference(EMPTY_SUBSCRIBERS);
        this.value = new AtomicReference();
    }

    @Override
    public final void subscribeActual(final Observer observer) {
        final PublishSubscription ps = new PublishSubscription(observer, this);
        // onSubscribe runs before the subscription joins the array, so the observer may dispose
        // early. That is why cancelled is checked again after the add.
        observer.onSubscribe(ps);

        for (; ; ) {
            final PublishSubscription[] a = (PublishSubscription[]) this.subscribers.get();
            final int n = a.length;

            // Copy with one extra slot: for example, 2 existing subscribers give an array of 3
            // with the new one at index 2.
            final PublishSubscription[] b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (this.subscribers.compareAndSet(a, b)) {
                // A dispose that ran before the add found nothing to remove, so the add is undone
                // here.
                if (ps.cancelled) {
                    remove(ps);
                } else {
                    Object o;
                    synchronized (ps) {
                        if (ps.cancelled) {
                            return;
                        }
                        if (ps.notified) {
                            return;
                        }

                        // never null
                        final PublishSubject p = ps.parent;

                        p.readLock.lock();
                        // The count and the value are taken together, so later accepts can tell
                        // whether this replay already covered their value.
                        ps.emissionIndex = p.emissionCount;
                        o = p.value.get();
                        p.readLock.unlock();

                        // fastPath true means a replay is pending, and until drain clears it
                        // accept buffers new values instead of delivering them.
                        ps.fastPath = o != null;
                        ps.notified = true;
                    }

                    // replay the latest value, then whatever was queued meanwhile
                    if (o != null) {
                        // Delivery happens outside the monitor. drain then empties anything queued
                        // by accept in the meantime.
                        ps.test(o);
                        ps.drain();
                    }
                }
                return;
            }
            // retry if another subscriber changed the array concurrently
        }
    }

    @SuppressWarnings("unchecked")
    public final void remove(final PublishSubscription ps) {
        for (; ; ) {
            final PublishSubscription[] a = (PublishSubscription[]) this.subscribers.get();
            final int n = a.length;

            // An empty array or an absent subscription ends the loop, so repeated dispose calls
            // are harmless.
            if (n == 0) {
                break;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                break;
            }

            final PublishSubscription[] b;

            // Removing the last subscriber reuses the shared empty array.
            if (n == 1) {
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new PublishSubscription[n - 1];
                // This skips index j. For example, n=3 and j=1 copy a[0] to b[0] and a[2] to b[1].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            // If another thread swapped the array first, the loop re-reads it and rebuilds the
            // copy.
            if (this.subscribers.compareAndSet(a, b)) {
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(final Object value) {
        // null in the value field means "nothing to replay", which subscribeActual tests, so null
        // cannot be emitted.
        if (value == null) {
            throw new NullPointerException("value == null");
        }

        this.writeLock.lock();
        ++this.emissionCount;
        // The unlock that follows publishes the lazySet together with the counter.
        this.value.lazySet(value);
        this.writeLock.unlock();

        // Iterates over a snapshot, so a subscriber added during the loop misses this call and
        // relies on its replay instead.
        for (final PublishSubscription ps : (PublishSubscription[]) this.subscribers.get()) {
            final long idx = this.emissionCount;
            for (; ; ) {
                if (ps.cancelled) {
                    break;
                }

                // Until started is set, each value goes through the monitor to be coordinated with
                // the subscriber's replay.
                if (!ps.started) {
                    synchronized (ps) {
                        if (ps.cancelled) {
                            break;
                        }
                        // Equal indexes mean the replay snapshot already holds this value. For
                        // example, if the count becomes 5 before the subscriber records 5, the
                        // replay delivers it and this call skips it.
                        if (ps.emissionIndex == idx) {
                            break;
                        }

                        // buffer the new value because the replay is still in progress
                        if (ps.fastPath) {
                            ChunkQueue b = ps.queue;
                            if (b == null) {
                                b = new ChunkQueue(1);
                                ps.queue = b;
                            }

                            // Slots 0 to 3 hold values and slot 4 links chunks. When index reaches
                            // 4, a new 5-slot chunk is linked, the value goes into its slot 0 and
                            // index becomes 1.
                            final int size = b.index;
                            if (size == 4) {
                                final Object[] next = new Object[5];
                                b.tail[4] = next;
                                b.tail = next;
                                b.index = 1;
                                b.tail[0] = value;
                            } else {
                                b.tail[size] = value;
                                b.index = size + 1;
                            }
                            break;
                        }

                        // With no replay pending, the subscription switches to direct delivery.
                        // started is set outside the monitor, and later values skip the check.
                        ps.notified = true;
                    }
                    ps.started = true;
                }

                // from now on the new values are going to be received
                ps.test(value);
                break;

            }
        }
    }
}
