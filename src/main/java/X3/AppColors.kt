package X3

import androidx.compose.ui.graphics.Color

/** The app's colours that its screens use by name. */
object AppColors {
    /** The background of full-screen surfaces. */
    val background: Color = Color.White
}
