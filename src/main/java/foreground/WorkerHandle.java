package foreground;

import java.util.concurrent.Executor;

/** Updates a running worker's foreground notification; the updates run on executor. */
public class WorkerHandle {
    public final Executor executor;

    public WorkerHandle(Executor executor) {
        this.executor = executor;
    }
}
