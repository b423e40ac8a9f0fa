package app.codec

import Tb.ContentScanner
import Tb.TokenCursor

/** The Data Matrix C40 mode. */
class CharacterEncoder(@JvmField val kind: Int) : ContentScanner {
    override fun encodeDataCharacter(context: TokenCursor) {
        context.encodeIn("C40Encoder")
    }
}
