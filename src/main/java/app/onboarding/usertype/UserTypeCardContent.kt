package app.onboarding.usertype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.usertype.model.UserTypeOption

/**
 * Card content for a single user type: an icon in a rounded box, the title and a trailing icon.
 */
class UserTypeCardContent(
    val backgroundColor: Color,
    val iconTint: Color,
    val userType: UserTypeOption,
    val titleColor: Color
) {
    /**
     * Draws one row: the icon box, the title column and the trailing icon, in that order.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        val modifierCompanion = Modifier
        val rowModifier = modifierCompanion.fillMaxWidth(1.0f).padding(horizontal = 16.dp, vertical = 18.dp)
        val verticalAlignment = Alignment.CenterVertically
        // 12 is both the gap between row items and the corner radius of the icon box, so changing
        // it moves both.
        val itemSpacing = 12.dp
        val horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        Row(rowModifier, horizontalArrangement, verticalAlignment) {

            // Rounded box holding the user type icon
            val iconBoxModifier = modifierCompanion.size(40.dp).clip(RoundedCornerShape(itemSpacing))
            val backgroundShape = RectangleShape
            // backgroundColor fills only the icon box. titleColor and iconTint go to the title and
            // the trailing icon further down.
            val iconBoxBackground = iconBoxModifier.background(backgroundColor, backgroundShape)
            val contentAlignment = Alignment.Center
            Box(iconBoxBackground, contentAlignment) {
                // iconRes here and titleRes below both come from userType, so every UserTypeOption
                // entry needs both.
                val iconPainter = painterResource(userType.iconRes)
                val iconDescription = stringResource(2131888690)
                // The user type icon keeps its own colours, not iconTint.
                val iconColor = Color.Unspecified
                Icon(
                    iconPainter,
                    iconDescription,
                    modifierCompanion.size(22.dp),
                    iconColor
                )
            }

            // Title column
            val columnModifier = modifierCompanion.weight(1f)
            Column(columnModifier) {
                val title = stringResource(userType.titleRes)
                val titleStyle = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                Text(
                    title,
                    color = titleColor,
                    style = titleStyle
                )
            }

            // Trailing icon
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                null,
                modifierCompanion.size(24.dp),
                iconTint
            )
        }
    }
}
