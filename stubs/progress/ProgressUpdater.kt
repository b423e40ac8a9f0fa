// Stand-in for WorkManager's progress updater (work-runtime's WorkProgressUpdater keeps its database and
// log tag package-private): the database progress is stored in.
package progress

import androidx.work.impl.WorkDatabase

class ProgressUpdater(@JvmField val workDatabase: WorkDatabase) {
    companion object {
        @JvmField
        val TAG = "WorkProgressUpdater"
    }
}
