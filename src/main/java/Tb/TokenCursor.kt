package Tb

import com.google.zxing.datamatrix.encoder.SymbolInfo
import com.google.zxing.datamatrix.encoder.SymbolShapeHint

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

    @JvmField
    var shape = SymbolShapeHint.FORCE_NONE

    @JvmField
    var skipAtEnd = 0

    @JvmField
    var symbolInfo: SymbolInfo? = null

    fun currentChar(): Char = (message as String)[position]

    fun writeCodeword(c: Char) {
        codewords.append(c)
    }

    fun hasMoreCharacters() = position < (message as String).length - skipAtEnd

    /** The smallest symbol of the shape that holds len codewords, kept while it still fits. */
    fun updateSymbolInfo(len: Int) {
        val info = symbolInfo
        if (info == null || len > info.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(len, shape, null, null, true)
        }
    }

    /**
     * Runs ZXing's encoder of one mode (C40Encoder, TextEncoder, X12Encoder, EdifactEncoder; not public
     * in the library) on this state and takes its position, codewords, symbol and mode switch back.
     */
    fun encodeIn(encoderName: String) {
        val pkg = "com.google.zxing.datamatrix.encoder."
        val contextClass = Class.forName(pkg + "EncoderContext")
        val context = contextClass.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(message as String)
        fun field(name: String) = contextClass.getDeclaredField(name).apply { isAccessible = true }
        field("shape").set(context, shape)
        field("skipAtEnd").setInt(context, skipAtEnd)
        field("pos").setInt(context, position)
        field("symbolInfo").set(context, symbolInfo)
        (field("codewords").get(context) as StringBuilder).append(codewords)
        val encoderClass = Class.forName(pkg + encoderName)
        val encoder = encoderClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        encoderClass.getMethod("encode", contextClass).apply { isAccessible = true }.invoke(encoder, context)
        position = field("pos").getInt(context)
        symbolInfo = field("symbolInfo").get(context) as SymbolInfo?
        codewords.setLength(0)
        codewords.append(field("codewords").get(context) as StringBuilder)
        mode = field("newEncoding").getInt(context)
    }
}
