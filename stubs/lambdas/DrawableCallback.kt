// Stand-in for an image loader's drawable callback (not served).
package lambdas

fun interface DrawableCallback : (android.graphics.drawable.Drawable) -> Unit
