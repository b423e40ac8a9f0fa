package app.core;

/**
 * Counts the reads still pending for one group of work; when the last one is released, onDone runs.
 * Callers add to count under the group's lock before each read starts.
 */
public final class TaskGroup {
    public final int kind;
    public int count;
    public Runnable onDone;

    public TaskGroup(int kind) {
        this.kind = kind;
    }

    public synchronized void increment() {
        count++;
    }

    /** One read finished; the last one runs onDone, if it is set by then. */
    public void release() {
        Runnable done;
        synchronized (this) {
            count--;
            done = count <= 0 ? onDone : null;
        }
        if (done != null) {
            done.run();
        }
    }
}
