// Stand-in for the session-replay SDK's screen-orientation check result (not served).
package validation

class ValidationResult(@JvmField val valid: Boolean, @JvmField val reason: String? = null)
