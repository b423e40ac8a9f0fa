package app.datamatrix

import Tb.ContentScanner
import Tb.TokenCursor

/** The Data Matrix Text mode (kind 0) and X12 mode (kind 1). */
class TextModeEncoder(@JvmField val kind: Int) : ContentScanner {
    override fun encodeDataCharacter(context: TokenCursor) {
        context.encodeIn(if (kind == 0) "TextEncoder" else "X12Encoder")
    }
}
