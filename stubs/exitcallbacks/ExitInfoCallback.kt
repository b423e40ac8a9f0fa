// Stand-in for the RUM SDK's exit report (Datadog, not served): the process exit and the last view it ended,
// as sent to the RUM feature; kind 2 is an exit reported after the view was recorded.
package exitcallbacks

import android.app.ApplicationExitInfo
import exitinfo.DefaultExitHandler
import records.ViewRecord

class ExitInfoCallback(
    @JvmField val lastView: ViewRecord,
    @JvmField val handler: DefaultExitHandler,
    @JvmField val exitInfo: ApplicationExitInfo,
    @JvmField val reportContext: Any?,
    @JvmField val kind: Int,
)
