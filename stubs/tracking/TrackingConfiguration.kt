// Stand-in for an analytics SDK's tracking configuration (not served).
package tracking

class TrackingConfiguration(@JvmField val enabled: Boolean = true)
