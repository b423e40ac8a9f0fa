// Stand-in for the text field's edit buffer, edit commands and value (Compose text-input internals, not
// accessible from the app).
package editing

import text.StyledText

/** The text being edited, its selection and the composing region (null when there is none). */
class EditBuffer(text: String, @JvmField var selectionStart: Int, @JvmField var selectionEnd: Int) {
    @JvmField
    val gapBuffer = GapBuffer(text)

    @JvmField
    var compositionRange: Long? = null

    fun composition(): Long? = compositionRange
}

/** The buffer's characters. */
class GapBuffer(text: String) {
    private val chars = StringBuilder(text)

    fun length(): Int = chars.length

    override fun toString(): String = chars.toString()
}

/** One change to the buffer, such as committing or deleting text. */
interface EditCommand {
    fun applyTo(buffer: EditBuffer)
}

/** The field's text, packed selection and composing region after a batch of edits. */
class FieldValue(@JvmField val text: StyledText, @JvmField val selection: Long, @JvmField val composition: Long?)
