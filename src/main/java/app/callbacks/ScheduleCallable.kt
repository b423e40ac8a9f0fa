/*
 * Runs one of four scheduling steps chosen by kind when called. Kinds 0 to 2 store an end time for
 * a job id through DelayStore; any other kind reads and advances WorkManager's next job scheduler
 * id stored in its database preferences, using jobId as the upper bound.
 */
package app.callbacks

import android.app.Activity
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import app.adapters.CallbackAdapter
import app.delays.DelayStore
import java.util.Calendar
import java.util.concurrent.Callable

class ScheduleCallable private constructor(
    private val kind: Int,
    private val jobId: Int,
    private val target: Any?,
) : Callable<Any?> {

    /**
     * Activity-based constructor; kinds 0, 1 and 2 select the four-hour, one-day and unlimited
     * delays.
     */
    constructor(jobId: Int, activity: Activity, kind: Int) : this(kind, jobId, activity)

    constructor(target: CallbackAdapter, jobId: Int) : this(3, jobId, target)

    override fun call(): Any? {
        when (kind) {
            0 -> {
                // Four hours from now
                val instance = Calendar.getInstance()
                instance.add(Calendar.HOUR_OF_DAY, 4)
                DelayStore.saveUntil(jobId, instance.timeInMillis, target as Activity)
                return null
            }

            1 -> {
                // One day from now
                val instance = Calendar.getInstance()
                instance.add(Calendar.HOUR_OF_DAY, 24)
                DelayStore.saveUntil(jobId, instance.timeInMillis, target as Activity)
                return null
            }

            2 -> {
                // No end time
                DelayStore.saveUntil(jobId, Long.MAX_VALUE, target as Activity)
                return null
            }

            else -> {
                val delegate = (target as CallbackAdapter).delegate
                val workManager = delegate as WorkDatabase
                val pref = workManager.preferenceDao().getLongValue("next_job_scheduler_id")
                var id = pref?.toInt() ?: 0
                // The stored counter wraps to 0 after Int.MAX_VALUE.
                val nextId = if (id == Int.MAX_VALUE) 0 else id + 1
                workManager.preferenceDao().insertPreference(Preference("next_job_scheduler_id", nextId.toLong()))
                // An id outside the allowed range restarts the sequence
                if (id < 0 || id > jobId) id = 0.apply {
                    workManager.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
                }
                return id
            }
        }
    }
}
