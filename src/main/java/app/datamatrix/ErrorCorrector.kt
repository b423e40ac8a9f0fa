package app.datamatrix

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

/** Reed-Solomon error correction of one Data Matrix block. */
object ErrorCorrector {
    /** The numECWords error correction codewords for the data codewords. */
    @JvmStatic
    fun createEccBlock(numECWords: Int, codewords: String): String {
        val block = IntArray(codewords.length + numECWords)
        for (i in codewords.indices) block[i] = codewords[i].code
        ReedSolomonEncoder(GenericGF.DATA_MATRIX_FIELD_256).encode(block, numECWords)
        val ecc = StringBuilder(numECWords)
        for (i in codewords.length until block.size) ecc.append(block[i].toChar())
        return ecc.toString()
    }
}
