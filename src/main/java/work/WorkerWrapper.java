package work;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Runs one worker for its work spec: the worker's result arrives in resultFuture, is kept in
 * result, and finishWork completes future once the work has ended.
 */
public class WorkerWrapper {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");
    public final WorkSpec workSpec;
    public final SettableFuture<ListenableWorker.Result> resultFuture = SettableFuture.create();
    public final SettableFuture<Boolean> future = SettableFuture.create();
    public ListenableWorker.Result result = ListenableWorker.Result.failure();
    /** The worker that runs the spec; its startWork future becomes resultFuture. */
    public ListenableWorker worker;

    public WorkerWrapper(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }

    public void finishWork() {
        future.set(result instanceof ListenableWorker.Result.Success);
    }
}
