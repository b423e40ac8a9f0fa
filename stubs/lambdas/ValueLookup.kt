// Stands in for Datadog's view-event reader (dd-sdk-android is not served): gives the id of the named part of a view event.
package lambdas

import com.google.gson.JsonObject

class ValueLookup(private val event: JsonObject, private val kind: Int) {
    fun invoke(name: String): Any? = event.getAsJsonObject(name)?.get("id")?.asString
}
