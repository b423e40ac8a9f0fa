/*
 * Serializable body attribute entry; none of the four fields has a default, so each must appear
 * when decoding.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class BodyAttributePath(
    val path: String,
    val encrypted: Boolean,
    val primary: Boolean,
    val type: String
)
