// Stands in for Datadog's value-to-JSON helper (not served).
package app.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object JsonConversions {
    /**
     * Here org.json objects and arrays become string primitives, whereas Datadog converts them
     * into JSON structures.
     */
    @JvmStatic
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is java.util.Date -> JsonPrimitive(value.time)
        is Iterable<*> -> JsonArray().also { array -> value.forEach { array.add(toJsonElement(it)) } }
        is Map<*, *> -> JsonObject().also { obj -> value.forEach { (k, v) -> obj.add(k.toString(), toJsonElement(v)) } }
        else -> JsonPrimitive(value.toString())
    }
}
