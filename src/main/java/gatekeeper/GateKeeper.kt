package gatekeeper

/**
 * Data class that represents a [GateKeeper].
 *
 * @property [name] The name of the [GateKeeper].
 * @property [value] The value of the [GateKeeper].
 */
internal data class GateKeeper(val name: String, val value: Boolean)
