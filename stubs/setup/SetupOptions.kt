// Stand-in for the session-replay SDK's set-up options (not served).
package setup

class SetupOptions(@JvmField val options: Map<String, Any?> = emptyMap())
