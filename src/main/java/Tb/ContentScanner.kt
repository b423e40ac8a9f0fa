package Tb

/** One encodation mode of the Data Matrix encoder: writes the codewords for the text at the cursor. */
interface ContentScanner {
    fun encodeDataCharacter(context: TokenCursor)
}
