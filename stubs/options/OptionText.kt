// Stand-in for an SDK's option-string normalizer (not served).
package options

object OptionText {
    /** Trimmed and lower-cased. */
    @JvmStatic
    fun normalize(text: String): String = text.trim().lowercase()

    @JvmStatic
    @JvmName("normalizeOrNull")
    fun normalize(text: String?): String? = text?.trim()?.lowercase()
}
