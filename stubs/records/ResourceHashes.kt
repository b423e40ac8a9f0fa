// Stand-in for Datadog session replay's resource-hashes record (dd-sdk-android is not served).
package records

import com.google.gson.JsonObject

class ResourceHashes(@JvmField val hashes: List<String>) {
    companion object {
        @JvmStatic
        fun fromJson(json: JsonObject): ResourceHashes =
            ResourceHashes(json.getAsJsonArray("resource_hashes")?.map { it.asString } ?: emptyList())
    }
}
