package Ga

/** Character tests and the mode look-ahead of the Data Matrix encoder, and URL splitting for network events. */
object SafeParcelReader {
    @JvmStatic
    fun isDigit(c: Char) = c in '0'..'9'

    @JvmStatic
    fun isExtendedAscii(c: Char) = c.code in 128..255

    /** The encodation mode (0 ASCII ... 5 Base256) that suits the message from startPos on, as ZXing's encoder picks it. */
    @JvmStatic
    fun lookAheadTest(msg: CharSequence, startPos: Int, currentMode: Int): Int {
        val method = Class.forName("com.google.zxing.datamatrix.encoder.HighLevelEncoder")
            .getDeclaredMethod("lookAheadTest", CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        method.isAccessible = true
        return method.invoke(null, msg, startPos, currentMode) as Int
    }

    /** The url without its query and fragment. */
    @JvmStatic
    fun normalizeUrl(url: String) = url.substringBefore('#').substringBefore('?')

    /** The url's query as bytes, or null when it has none. */
    @JvmStatic
    fun requestBodyFor(url: String): ByteArray? =
        if ('?' in url.substringBefore('#')) url.substringBefore('#').substringAfter('?').toByteArray() else null
}
