// Stand-in for the sessions SDK's session event (Firebase Sessions, not served): the event's fields as JSON.
package sessions

import org.json.JSONObject

class SessionEvent(@JvmField val fields: JSONObject)
