package app.datamatrix

import Tb.ContentScanner
import Tb.TokenCursor

/** The Data Matrix EDIFACT mode. */
class EdifactEncoder(@JvmField val kind: Int) : ContentScanner {
    override fun encodeDataCharacter(context: TokenCursor) {
        context.encodeIn("EdifactEncoder")
    }
}
