// Stands in for Datadog's link from a trace to the RUM view it ran in (dd-sdk-android is not served).
package app.traces

import app.rumcontext.LinkedRumContext

class RumLink(@JvmField val timestamp: Long, @JvmField val context: LinkedRumContext)
