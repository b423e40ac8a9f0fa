/*
 * Renders one button whose look is picked by ButtonStyle. Filled maps to the Material3 Button and
 * Outlined to OutlinedButton, and both get the same rounded shape, padding, enabled flag and
 * coloured text.
 */
package app.ui.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.button.style.ButtonStyle

/**
 * The app's main action button: [text] on a filled or outlined button with rounded ends.
 * [contentColor] left unspecified keeps the theme's colour.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.Filled,
    contentColor: Color = Color.Unspecified,
    cornerPercent: Int = 50,
    contentPadding: Int = 12,
) {
    // cornerPercent is a percentage of the button's smaller side: the default 50 rounds the ends
    // fully, while 0 gives square corners.
    val shape = RoundedCornerShape(cornerPercent)
    // One value in dp for all four sides; the default 12 becomes 12.dp on each side.
    val padding = PaddingValues(contentPadding.dp)
    when (style) {
        ButtonStyle.Filled -> Button(onClick, modifier, enabled, shape = shape, contentPadding = padding) {
            Text(text, color = contentColor)
        }
        ButtonStyle.Outlined -> OutlinedButton(onClick, modifier, enabled, shape = shape, contentPadding = padding) {
            Text(text, color = contentColor)
        }
    }
}
