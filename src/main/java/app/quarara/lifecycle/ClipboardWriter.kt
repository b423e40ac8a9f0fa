/*
 * Copies styled text to the system clipboard as a plain-text clip, and keeps each span style as an
 * Annotation span whose value is a Base64 string of a Parcel. setClipboardText walks the span
 * styles in order. For each one it writes the attributes that are set into a fresh Parcel through
 * a ParcelEncoder, encodes the marshalled bytes and attaches the result as an annotation over that
 * span's range. Text without span styles goes to the clipboard unchanged.
 */
package app.quarara.lifecycle

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import encoding.ParcelEncoder
import graphics.Color
import text.AnnotatedText
import text.SpanStyle
import unit.TextUnit

class ClipboardWriter(context: Context) : ClipboardAccess {
    /**
     * Looked up once at construction from the Context's "clipboard" system service; the cast
     * throws if the lookup returns anything other than a ClipboardManager.
     */
    val clipboardManager: ClipboardManager =
        context.getSystemService("clipboard") as ClipboardManager

    fun setClipboardText(
        text: AnnotatedText,
    ) {
        // A null or empty spanStyles list skips all encoding, so the raw text is copied with no
        // annotations.
        val span: CharSequence =
            if (text.spanStyles.orEmpty().isEmpty()) {
                text.text
            } else {
                SpannableString(text.text).apply {
                    val encoder = ParcelEncoder(1, false)
                    encoder.parcel = Parcel.obtain()

                    for (it in text.spanStyles.orEmpty()) {
                        // Every span item must be a SpanStyle; any other item type throws
                        // ClassCastException here and nothing is copied.
                        val style = it.item as SpanStyle
                        (encoder.parcel as Parcel).recycle()
                        // Each style gets its own Parcel, after the previous one is recycled, so
                        // the marshalled bytes hold only this style's fields.
                        encoder.parcel = Parcel.obtain()
                        // Each attribute is written only when it is set, as a tag byte followed by
                        // its value, so a reader can tell which fields follow. Unspecified
                        // colours, unspecified text units and null objects are left out entirely.
                        if (style.foreground.color != Color.Unspecified) {
                            encoder.writeByte(1)
                            (encoder.parcel as Parcel).writeLong(style.foreground.color.value)
                        }
                        if (style.fontSize != TextUnit.Unspecified) {
                            encoder.writeByte(2)
                            encoder.writeTextUnit(style.fontSize)
                        }
                        val fontWeight = style.fontWeight
                        if (fontWeight != null) {
                            encoder.writeByte(3)
                            (encoder.parcel as Parcel).writeInt(fontWeight.weight)
                        }
                        val fontStyle = style.fontStyle
                        if (fontStyle != null) {
                            encoder.writeByte(4)
                            // Writes 1 only when the style value is exactly 1; every other value,
                            // including 0, is written as 0.
                            encoder.writeByte((if (fontStyle.value == 0 || fontStyle.value != 1) 0 else 1).toByte())
                        }
                        val fontSynthesis = style.fontSynthesis
                        if (fontSynthesis != null) {
                            encoder.writeByte(5)
                            // Values 0 to 3 pass through unchanged; any other value is written as
                            // 0.
                            val synthesis =
                                when (fontSynthesis.value) {
                                    0 -> 0
                                    1 -> 1
                                    2 -> 2
                                    3 -> 3
                                    else -> 0
                                }
                            encoder.writeByte(synthesis.toByte())
                        }
                        val fontFeatureSettings = style.fontFeatureSettings
                        if (fontFeatureSettings != null) {
                            encoder.writeByte(6)
                            (encoder.parcel as Parcel).writeString(fontFeatureSettings)
                        }
                        if (style.letterSpacing != TextUnit.Unspecified) {
                            encoder.writeByte(7)
                            encoder.writeTextUnit(style.letterSpacing)
                        }
                        val baselineShift = style.baselineShift
                        if (baselineShift != null) {
                            encoder.writeByte(8)
                            encoder.writeFloat(baselineShift.multiplier)
                        }
                        val transform = style.textGeometricTransform
                        if (transform != null) {
                            encoder.writeByte(9)
                            encoder.writeFloat(transform.scaleX)
                            encoder.writeFloat(transform.skewX)
                        }
                        if (style.background != Color.Unspecified) {
                            encoder.writeByte(10)
                            (encoder.parcel as Parcel).writeLong(style.background.value)
                        }
                        val textDecoration = style.textDecoration
                        if (textDecoration != null) {
                            encoder.writeByte(11)
                            (encoder.parcel as Parcel).writeInt(textDecoration.mask)
                        }
                        val shadow = style.shadow
                        if (shadow != null) {
                            encoder.writeByte(12)
                            (encoder.parcel as Parcel).writeLong(shadow.color.value)
                            encoder.writeFloat(shadow.offset.x)
                            encoder.writeFloat(shadow.offset.y)
                            encoder.writeFloat(shadow.blurRadius)
                        }
                        // The whole Parcel for this one style is marshalled, so the string holds
                        // every tag and value written above, in that order.
                        val data: String =
                            Base64.encodeToString(
                                (encoder.parcel as Parcel).marshall(),
                                Base64.DEFAULT,
                            )
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the annotation from growing when text is
                        // inserted at either edge of the start..end range.
                        setSpan(
                            Annotation("androidx.compose.text.SpanStyle", data),
                            it.start,
                            it.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }
        // The spans travel inside the CharSequence of a plain-text clip labelled "plain text".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("plain text", span))
    }

}
