package X3

import androidx.compose.ui.graphics.Color

/** The app's colours that its screens use by name. */
object y_2 {
    /** The background of full-screen surfaces. */
    val r: Color = Color.White
}
