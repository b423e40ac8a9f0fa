/*
 * Internal serializable wrapper holding a list of surveys, which is empty when the key is absent.
 */
package app.config.model

import kotlin.collections.emptyList
import kotlinx.serialization.Serializable

@Serializable
internal data class VoiceOfCustomer(
    val surveys: List<Survey> = emptyList()
)
