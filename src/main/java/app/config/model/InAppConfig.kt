/*
 * Internal serializable settings holding an activation key and an enabled flag; both fall back to
 * defaults when absent.
 */
package app.config.model

@kotlinx.serialization.Serializable
internal data class InAppConfig(
    val activationKey: String = "",
    val enabled: Boolean = false,
)
