// Stand-in for the sessions SDK's merged transport callbacks (Firebase Sessions, not served): kind 5 reports a
// session event that could not be scheduled.
package callbacks

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

class ScheduleCallback(private val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) Log.e("SessionEvents", "Error logging session event (kind $kind)", error)
    }
}
