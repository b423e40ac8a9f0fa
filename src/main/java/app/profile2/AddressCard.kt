/*
 * Draws one property card: a header row with the address and an arrow icon, and a details section
 * that animates in and out as isExpanded changes. Expansion state comes entirely from the caller.
 * The card holds no state and sets no click handler, so any toggling is handled outside it.
 */
package app.profile2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile.model.ProfilePropertyUiModel
import com.TelleTor.TelleTor2.R

@Composable
internal fun AddressCard(
    property: ProfilePropertyUiModel,
    isExpanded: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 14.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the address all width left after the 24dp icon, so long addresses
            // wrap instead of pushing the arrow off the row.
            Text(
                text = property.address,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.label_text),
                style = MaterialTheme.typography.titleMedium
            )

            // Arrow points up while the card is expanded
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = if (isExpanded) {
                    // The description names the change a tap would make, so an expanded card reads
                    // as collapse.
                    stringResource(R.string.collapse)
                } else {
                    stringResource(R.string.expand)
                },
                modifier = Modifier.size(24.dp).rotate(if (isExpanded) 180f else 0f),
                tint = colorResource(R.color.icon_tint)
            )
        }

        // Expansion and collapse use a spring combined with a fade; when hidden, ExpandedDetails
        // leaves the composition once the exit animation ends.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(animationSpec = spring()) + fadeIn(),
            exit = shrinkVertically(animationSpec = spring()) + fadeOut()
        ) {
            ExpandedDetails(property = property)
        }
    }
}
