// Stands in for a library's serial executor (its lock and next-task step are not public): runs the tasks given to it
// one after another on the wrapped executor.
package locks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class ResourceLock implements Executor {
    public final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public ResourceLock(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            tasks.add(() -> {
                try {
                    task.run();
                } finally {
                    synchronized (lock) {
                        release();
                    }
                }
            });
            if (active == null) {
                release();
            }
        }
    }

    /** Hands the next waiting task to the executor; call while holding lock. */
    public void release() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
