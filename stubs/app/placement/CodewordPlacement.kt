// Stands in for ZXing's Data Matrix module placement (DefaultPlacement; its grid and placing steps are not public).
package app.placement

/** The module grid of a Data Matrix symbol's data region, -1 where no module is placed yet. */
class CodewordPlacement(@JvmField val codewords: String, @JvmField val columns: Int, @JvmField val rows: Int) {
    @JvmField
    val bits = ByteArray(columns * rows).also { it.fill(-1) }

    /** Places bit (1 = most significant) of codeword pos at row, col, wrapping negative positions round the grid. */
    fun placeModule(row: Int, col: Int, pos: Int, bit: Int) {
        var r = row
        var c = col
        if (r < 0) {
            r += rows
            c += 4 - (rows + 4) % 8
        }
        if (c < 0) {
            c += columns
            r += 4 - (columns + 4) % 8
        }
        val v = codewords[pos].code and (1 shl (8 - bit))
        bits[r * columns + c] = if (v != 0) 1 else 0
    }

    /** Places the eight bits of codeword pos in the standard shape whose lower right module is row, col. */
    fun placeCodeword(row: Int, col: Int, pos: Int) {
        placeModule(row - 2, col - 2, pos, 1)
        placeModule(row - 2, col - 1, pos, 2)
        placeModule(row - 1, col - 2, pos, 3)
        placeModule(row - 1, col - 1, pos, 4)
        placeModule(row - 1, col, pos, 5)
        placeModule(row, col - 2, pos, 6)
        placeModule(row, col - 1, pos, 7)
        placeModule(row, col, pos, 8)
    }
}
