// Stand-in for WorkManager's progress updater (work-runtime's WorkProgressUpdater keeps its database and
// log tag package-private): the database progress is stored in.
package progress;

import androidx.work.impl.WorkDatabase;

public final class ProgressUpdater {
    public static final String TAG = "WorkProgressUpdater";
    public final WorkDatabase workDatabase;

    public ProgressUpdater(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
