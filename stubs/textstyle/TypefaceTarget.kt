// Stand-in for a text view's typeface target (not served).
package textstyle

interface TypefaceTarget {
    fun applyTypeface(tf: android.graphics.Typeface?): Boolean

    fun refresh(force: Boolean)
}
