package Tb

/**
 * The Data Matrix encoder's state: the message, the position of the next character, the mode in
 * force and the codewords written so far.
 */
class TokenCursor(@JvmField val message: Any) {
    @JvmField
    var position = 0

    @JvmField
    var mode = 0

    @JvmField
    val codewords = StringBuilder()

    fun currentChar(): Char = (message as String)[position]

    fun writeCodeword(c: Char) {
        codewords.append(c)
    }
}
