/*
 * Json builder settings that accept lenient syntax and skip keys the models do not declare.
 */
package app.config.model

import kotlinx.serialization.json.JsonBuilder

val JsonOptions: JsonBuilder.() -> Unit = {
    isLenient = true
    ignoreUnknownKeys = true
}
