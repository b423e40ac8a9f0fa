/*
 * Serializable web view setting with an optional tag id, which is null when absent.
 */
package app.config.model

import kotlinx.serialization.Serializable

@Serializable
data class WebView(
    val tagId: String? = null
)
