/*
 * One serializable collection rule: url, statusCode and bodyContent default to null, the flags to
 * false and the lists to empty, so any key may be omitted.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class CollectionRule(
    val url: String? = null,
    val statusCode: Int? = null,
    val bodyContent: String? = null,
    val collectQueryParams: Boolean = false,
    val collectRequestBody: Boolean = false,
    val collectResponseBody: Boolean = false,
    val bodyAttributePaths: List<BodyAttributePath> = emptyList(),
    val customHeaders: List<CustomHeader> = emptyList()
)
