// Stand-in for Datadog's deserializer contract and its parse-error message (dd-sdk-android is not served).
package deserialization

interface ModelParser {
    fun parseResourceHashes(json: Any?): Any?
}

class ParseErrorMessage(private val json: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "Error while trying to deserialize the ResourceHashesEntry: $json"
}
