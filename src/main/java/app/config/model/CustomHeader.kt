/*
 * Serializable custom header entry; none of the three fields has a default, so all must appear in
 * the input.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomHeader(val headerName: String, val encrypted: Boolean, val type: String)
