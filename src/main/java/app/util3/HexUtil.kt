package app.util3

/** Text checks the decompiled Home listeners call. */
object HexUtil {
    /** Whether the value is null, empty or only whitespace. */
    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()
}
