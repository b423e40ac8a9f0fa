package app.barcode

import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/** Draws contents as a barcode of the given format (BarcodeFormat ordinal + 1). */
interface BarcodeWriter {
    fun encodeDataMatrix(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix
}
