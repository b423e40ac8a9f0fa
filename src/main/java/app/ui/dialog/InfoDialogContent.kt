/*
 * Lays out an informational dialog body as one padded column: an optional centered icon, a bold
 * title, a muted message, then a row holding one or two action buttons. The caller supplies every
 * label, click callback, button style and color, so the composable keeps no state of its own. It
 * decides only whether the icon and the second button appear: a null iconRes drops the icon, and a
 * null secondaryLabel drops the second button, leaving secondaryAction and the secondary colors
 * unused.
 */
package app.ui.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.components.PopupActionButton

@Composable
fun InfoDialogContent(
    @DrawableRes iconRes: Int?,
    title: String,
    message: String,
    primaryLabel: String,
    primaryAction: () -> Unit,
    primaryStyle: PopupActionButtonStyle,
    primaryContainerColor: Color,
    primaryContentColor: Color,
    primaryBorderColor: Color,
    secondaryLabel: String?,
    secondaryAction: () -> Unit,
    secondaryStyle: PopupActionButtonStyle,
    secondaryContainerColor: Color,
    secondaryContentColor: Color,
    secondaryBorderColor: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 22.dp)
    ) {
        // The 12 dp spacer sits inside the let, so a dialog without an icon starts directly at the
        // title instead of with an empty gap.
        iconRes?.let { iconId ->
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // The title and message differ in color resource as well as size, and the explicit
        // fontSize values override the sizes carried by the typography styles.
        Text(
            text = title,
            color = colorResource(id = R.color.body),
            fontSize = 18.sp,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = message,
            color = colorResource(id = R.color.disabled),
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        // The 40 dp gap separates the text block from the action row.
        Spacer(modifier = Modifier.height(40.dp))
        // Buttons share the row width equally
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The weight of 1f splits whatever width the 12 dp gap leaves. On a 300 dp row two
            // buttons get (300 - 12) / 2 = 144 dp each, and a lone primary button spans all 300
            // dp.
            Box(modifier = Modifier.weight(1f)) {
                PopupActionButton(
                    text = primaryLabel,
                    onClick = primaryAction,
                    modifier = Modifier.fillMaxWidth(),
                    style = primaryStyle,
                    containerColor = primaryContainerColor,
                    contentColor = primaryContentColor,
                    borderColor = primaryBorderColor
                )
            }
            // With a null label no Box is emitted at all, so no second weight takes space and no
            // empty slot is left beside the primary button.
            secondaryLabel?.let { label ->
                Box(modifier = Modifier.weight(1f)) {
                    PopupActionButton(
                        text = label,
                        onClick = secondaryAction,
                        modifier = Modifier.fillMaxWidth(),
                        style = secondaryStyle,
                        containerColor = secondaryContainerColor,
                        contentColor = secondaryContentColor,
                        borderColor = secondaryBorderColor
                    )
                }
            }
        }
    }
}
