package foreground;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Asks an expedited worker for its ForegroundInfo and has workerHandle show it; future completes
 * when the notification is updated.
 */
public class ForegroundWorkerTask {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
    public final SettableFuture<Void> future = SettableFuture.create();
    public final Context context;
    public final WorkSpec workSpec;
    public final ListenableWorker worker;
    public final WorkerHandle workerHandle;

    public ForegroundWorkerTask(Context context, WorkSpec workSpec, ListenableWorker worker, WorkerHandle workerHandle) {
        this.context = context;
        this.workSpec = workSpec;
        this.worker = worker;
        this.workerHandle = workerHandle;
    }
}
