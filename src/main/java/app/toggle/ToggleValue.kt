package app.toggle

/**
 * A switch's current value, handed to its change callback.
 */
interface ToggleValue {
    fun value(): Any?
}
