// Stand-in for the RUM SDK's recorded view event (Datadog, not served): its time and the event as read back.
package records

import org.json.JSONObject

class ViewRecord(@JvmField val timestamp: Long, @JvmField val event: JSONObject)
