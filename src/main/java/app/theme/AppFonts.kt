package app.theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font families; headings use a sans-serif face (no font files are bundled). */
object AppFonts {
    val heading: FontFamily = FontFamily.SansSerif
}
