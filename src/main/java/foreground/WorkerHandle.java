package foreground;

import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;

import java.util.concurrent.Executor;

/**
 * Updates a running worker's foreground notification; the updates run on executor, look the work
 * spec up in workSpecDao and hand the notification to foregroundProcessor.
 */
public class WorkerHandle {
    public final Executor executor;
    public final ForegroundProcessor foregroundProcessor;
    public final WorkSpecDao workSpecDao;

    public WorkerHandle(Executor executor, ForegroundProcessor foregroundProcessor, WorkSpecDao workSpecDao) {
        this.executor = executor;
        this.foregroundProcessor = foregroundProcessor;
        this.workSpecDao = workSpecDao;
    }
}
