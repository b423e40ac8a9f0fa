/*
 * Fixed message texts, each returned unchanged by `invoke`, so an entry can be passed wherever a
 * `() -> String?` supplier is expected.
 */
package app.replay

internal enum class ErrorMessageSupplier(val string: String) : Function0<String?> {
    SCALE_BITMAP_ERROR("Failed to create a scaled bitmap from the drawable"),
    JSON_DESERIALIZE_ERROR("Error deserializing json object"),
    JSON_STRING_ERROR("Error getting string property from json"),
    JSON_STRING_ERROR_FALLBACK("Error getting string property from json");

    override fun invoke(): String? {
        return string
    }
}
