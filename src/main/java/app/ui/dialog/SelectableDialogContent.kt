/*
 * Builds a confirmation dialog body in which the primary action runs only after the user ticks a
 * checkbox. Below an optional icon, a title and a message, a row shows the checkbox with its
 * detail text, and under it two full-width buttons are stacked. The caller owns the checkbox value
 * through checkedState. The checkbox writes that value, and the primary button reads it twice: to
 * switch to its selected colors and to decide whether a tap calls primaryAction. The secondary
 * button ignores the checkbox and always forwards its tap.
 */
package app.ui.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
fun SelectableDialogContent(
    @DrawableRes iconRes: Int?,
    title: String,
    message: String,
    checkedState: MutableState<Boolean>,
    checkboxColor: Color?,
    detailText: String,
    primaryLabel: String,
    primaryAction: () -> Unit,
    primaryContainerColor: Color,
    primaryContentColor: Color,
    primaryBorderColor: Color,
    primarySelectedContainerColor: Color,
    primarySelectedContentColor: Color,
    primarySelectedBorderColor: Color,
    secondaryLabel: String,
    secondaryAction: () -> Unit,
    secondaryContainerColor: Color,
    secondaryContentColor: Color,
    secondaryBorderColor: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 22.dp)
    ) {
        // As with the title block, a null iconRes removes both the icon and its 12 dp spacer.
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
        // The gap here is 20 dp rather than the larger gap used before a plain button row, because
        // the checkbox row comes between the text and the buttons.
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keying remember on checkedState keeps one lambda per state object across
            // recompositions. If the caller passes a different MutableState, a new lambda is built
            // that writes to it.
            val onCheckedChange = remember(checkedState) {
                { checked: Boolean -> checkedState.value = checked }
            }
            // Falls back to the body color when no checkbox color is given
            val checkColor = checkboxColor ?: colorResource(id = R.color.body)
            // Only the checked color is overridden; every other checkbox color comes from
            // CheckboxDefaults.
            Checkbox(
                checked = checkedState.value,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(checkedColor = checkColor)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = detailText,
                color = colorResource(id = R.color.disabled),
                fontSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The buttons are stacked vertically, each at full width, with 12 dp between them, rather
        // than sharing a row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The lambda reads checkedState.value when it is tapped, not when it is created, so it
            // always sees the current tick. While the box is unchecked, a tap does nothing. After
            // the user ticks it, the value is true and primaryAction runs. Keying on primaryAction
            // swaps in a new callback when the caller passes one.
            val onPrimaryClick = remember(checkedState, primaryAction) {
                { if (checkedState.value) primaryAction() }
            }
            // Passing the same checkedState.value as selected makes the button take the
            // primarySelected colors exactly when taps are allowed to run, so its look and its
            // behavior stay in step. The style is fixed to Filled.
            PopupActionButton(
                text = primaryLabel,
                onClick = onPrimaryClick,
                modifier = Modifier.fillMaxWidth(),
                selected = checkedState.value,
                style = PopupActionButtonStyle.Filled,
                containerColor = primaryContainerColor,
                contentColor = primaryContentColor,
                borderColor = primaryBorderColor,
                selectedContainerColor = primarySelectedContainerColor,
                selectedContentColor = primarySelectedContentColor,
                selectedBorderColor = primarySelectedBorderColor
            )
            // The secondary button is fixed to Outlined, has no selected colors, and calls
            // secondaryAction whether or not the box is ticked.
            PopupActionButton(
                text = secondaryLabel,
                onClick = secondaryAction,
                modifier = Modifier.fillMaxWidth(),
                style = PopupActionButtonStyle.Outlined,
                containerColor = secondaryContainerColor,
                contentColor = secondaryContentColor,
                borderColor = secondaryBorderColor
            )
        }
    }
}
