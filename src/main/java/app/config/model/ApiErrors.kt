/*
 * Serializable collection settings where every field has a default, so keys missing from the JSON
 * decode as false or an empty list.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrors(
    val collectStandardHeaders: Boolean = false,
    val collectQueryParams: Boolean = false,
    val collectRequestBody: Boolean = false,
    val collectResponseBody: Boolean = false,
    val validUrls: List<String> = emptyList(),
    val validCustomHeaders: List<String> = emptyList()
)
