// Stand-in for the session-replay SDK's screen-orientation check result (not served).
package validation

class ValidationResult(@JvmField val valid: Boolean, @JvmField val reason: String? = null) {
    /** The crash reporter's files directory this result is about (the settings cache lives there). */
    @JvmField
    var rootDirectory: Any? = null
}
