/*
 * Builds the user type picker screen from a UserTypeUiState and two callbacks, with one card per
 * UserTypeOption entry and a next button below them. The state supplies the selected option and
 * whether the button is enabled. A card click passes its option to onTypeSelect, and the button
 * calls onNextClick. The non-zero variant adds only status bar padding and a rounded surface, then
 * invokes a variant 0 instance built from the same arguments. The only state kept here is the
 * remembered scroll position and the remembered click lambdas.
 */
package app.onboarding.usertype

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.button.PrimaryButton
import app.ui.button.style.ButtonStyle
import app.usertype.model.UserTypeOption
import app.usertype.model.UserTypeUiState
import app.util3.renderCard

/**
 * Content of the user type picker. Variant 0 draws the header image, the user type cards and the
 * next button; any other variant wraps variant 0 in a surface with rounded top corners.
 */
class UserTypePickerContent(
    val viewModel: UserTypeUiState,
    val onNextClick: () -> Unit,
    val onTypeSelect: (UserTypeOption) -> Any?,
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Every value other than 0 takes the else branch, so negative and large values also get
        // the surface wrapper.
        when (variant) {
            0 -> {
                val modifierCompanion = Modifier
                val fillMaxSize = modifierCompanion.fillMaxSize()
                val columnArrangement = Arrangement.Top
                val startAlignment = Alignment.Start
                Column(fillMaxSize, columnArrangement, startAlignment) {

                    // Header image
                    val fullWidth = modifierCompanion.fillMaxWidth(1.0f)
                    // The name says horizontal, but the value is also the header's bottom padding,
                    // so changing it moves both spacings.
                    val horizontalPadding = 16.dp
                    val headerModifier = fullWidth.padding(top = 32.dp, bottom = horizontalPadding)
                    val centerAlignment = Alignment.CenterHorizontally
                    Column(headerModifier, columnArrangement, centerAlignment) {
                        val headerPainter = painterResource(2131231073)
                        val headerDescription = stringResource(2131888691)
                        val contentScale = ContentScale.Fit
                        Image(
                            headerPainter,
                            headerDescription,
                            modifierCompanion.width(390.dp).height(60.dp).padding(horizontal = 30.dp).padding(top = 20.dp),
                            contentScale = contentScale
                        )
                    }

                    // Body with the cards and the next button
                    val bodyModifier = fillMaxSize.padding(horizontal = horizontalPadding)
                    // This column comes after the fixed-height header, so it can only use the
                    // height left below it.
                    Column(bodyModifier, columnArrangement, startAlignment) {

                        // Scrollable list of user type cards
                        val listModifier = modifierCompanion.weight(1f).verticalScroll(rememberScrollState())
                        // weight(1f) gives the list whatever height the button and the trailing
                        // spacer leave. Long lists scroll inside that area, and the button stays
                        // at the bottom.
                        Column(listModifier, columnArrangement, startAlignment) {
                            val sectionSpacing = 24.dp
                            Spacer(modifierCompanion.height(sectionSpacing))
                            // Cards follow the declaration order of UserTypeOption.entries, so
                            // reordering the enum reorders the screen.
                            for (userType in UserTypeOption.entries) {
                                // Equality with the state's selection marks at most one card, or
                                // none while nothing is selected.
                                val selected = viewModel.selectedUserType == userType
                                // The card gets the same click object on each pass until
                                // onTypeSelect or the entry changes.
                                val onCardClick: () -> Unit = remember(onTypeSelect, userType) {
                                    { onTypeSelect(userType) }
                                }
                                renderCard(userType, selected, onCardClick)
                                // This gap is also added after the last card, so the space before
                                // the button is 12 + 24 = 36 dp.
                                Spacer(modifierCompanion.height(12.dp))
                            }
                            Spacer(modifierCompanion.height(sectionSpacing))
                        }

                        val nextLabel = stringResource(2131888689)
                        // The button's enabled flag comes only from the state, and this screen
                        // never computes it from the selection.
                        val nextEnabled = viewModel.isNextEnabled
                        val buttonStyle = ButtonStyle.Filled
                        // The IME inset padding lifts the button above an open keyboard. With no
                        // keyboard the inset is zero and the button does not move.
                        val nextModifier = modifierCompanion.windowInsetsPadding(WindowInsets.ime)
                        PrimaryButton(
                            text = nextLabel,
                            onClick = onNextClick,
                            modifier = nextModifier,
                            enabled = nextEnabled,
                            style = buttonStyle
                        )
                        Spacer(modifierCompanion.height(24.dp))
                    }
                }
            }
            else -> {
                // This same modifier value is reused for the Surface below, so the surface fills
                // the column under the status bar padding.
                val fillMaxSize = Modifier.fillMaxSize()
                val rootModifier = fillMaxSize.statusBarsPadding()
                Column(rootModifier, Arrangement.Top, Alignment.Start) {

                    // Surface with rounded top corners around the picker content
                    val surfaceColor = colorResource(2131099856)
                    val cornerRadius = 16.dp
                    // With arguments in the order top-start, top-end, bottom-end, bottom-start,
                    // only the top two corners are rounded at 16 dp.
                    val surfaceShape = RoundedCornerShape(cornerRadius, cornerRadius, 0.dp, 0.dp)
                    Surface(
                        fillMaxSize,
                        surfaceShape,
                        surfaceColor
                    ) {
                        // Building a variant 0 instance and invoking it at once reuses all the
                        // layout above. Because 0 never reaches this branch, the nesting stops
                        // after one level.
                        UserTypePickerContent(viewModel, onNextClick, onTypeSelect, 0)()
                    }
                }
            }
        }
    }
}
