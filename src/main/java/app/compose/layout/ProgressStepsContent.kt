/*
 * Builds a full-screen layout split into a scrollable upper column and a fixed bottom action area.
 * The upper column stacks a header, a logo sized from content, a centered title, a body paragraph
 * ending in a bold phrase, and an image inside a colored box. The bottom area shows a step
 * indicator from progress, a filled button wired to onPrimaryClick and a clickable text wired to
 * onSecondaryClick. Spacing comes from content's numeric fields, while colors and callbacks come
 * from the caller.
 */
package app.compose.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.button.PrimaryButton
import app.ui.button.style.ButtonStyle
import app.ui.progress.ProgressState
import app.ui.steps.ProgressSteps
import app.ui.steps.StepsHeader
import app.ui.steps.StepsLogo

@Composable
internal fun ProgressStepsContent(
    content: InvitationWellaDorLayout,
    titleColor: Color,
    bodyColor: Color,
    borderColor: Color,
    progress: ProgressState,
    onPrimaryClick: () -> Unit,
    buttonContentColor: Color,
    onSecondaryClick: () -> Unit,
) {
    // Status bar padding is applied once here for both children, while navigation bar insets are
    // applied only in the bottom column, so neither inset is added twice.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
    ) {
        // Scrollable content above the bottom action area
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = ThemeDimens.horizontalPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each spacing field of content is a plain number turned into dp here, so a
            // scrollTopPadding of 24 yields a 24.dp gap.
            Spacer(Modifier.height(content.scrollTopPadding.dp))
            StepsHeader()
            Spacer(Modifier.height(content.spaceAfterBrandLockup.dp))
            StepsLogo(content.illustrationSize.dp)
            Spacer(Modifier.height(content.spaceAfterIllustration.dp))
            // The title overrides the size, weight and line height of h4; a 30sp line height over
            // 28sp text leaves only 2sp of leading between wrapped lines.
            Text(
                text = stringResource(2131887582),
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4.copy(
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 30.sp,
                ),
            )
            Spacer(Modifier.height(content.spaceTitleToBody.dp))
            // Read once so the bold span below can reuse the paragraph's font family.
            val baseStyle = MaterialTheme.typography.body2
            Text(
                text = buildAnnotatedString {
                    // The first string takes bodyColor from the Text, a space separates it, and
                    // the span then overrides color and weight for the second string only.
                    append(stringResource(2131887577))
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = titleColor,
                            fontWeight = FontWeight.Bold,
                            fontFamily = baseStyle.fontFamily,
                        ),
                    ) {
                        append(stringResource(2131887578))
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                color = bodyColor,
                textAlign = TextAlign.Center,
                style = baseStyle.copy(
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp,
                ),
            )
            Spacer(Modifier.height(content.spaceBodyToLogo.dp))
            // The box width follows the scroll column and its height comes from content;
            // borderColor fills the whole box behind the image.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(content.creditBureauLogoHeight.dp)
                    .background(borderColor),
                contentAlignment = Alignment.Center,
            ) {
                // ContentScale.Fit keeps the image's aspect ratio inside the box, so when the
                // ratios differ the box color shows on two sides.
                Image(
                    painter = painterResource(2131231018),
                    contentDescription = stringResource(2131887579),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
            // Leaves space after the last item so it does not sit against the action area when
            // scrolled to the end.
            Spacer(Modifier.height(content.scrollContentBottomPadding.dp))
        }
        // This column has no weight, so it takes its measured height and the weighted column above
        // gets whatever height remains.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(horizontal = ThemeDimens.horizontalPadding)
                .padding(
                    top = ThemeDimens.bottomBarTopPadding,
                    bottom = ThemeDimens.bottomBarBottomPadding,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ProgressSteps(progress.currentStep, progress.totalSteps)
            Spacer(Modifier.height(ThemeDimens.buttonTopSpacing))
            // enabled is fixed to true, so the button stays tappable whatever the progress state.
            PrimaryButton(
                text = stringResource(2131887580),
                onClick = onPrimaryClick,
                enabled = true,
                style = ButtonStyle.Filled,
                contentColor = buttonContentColor,
                cornerPercent = 50,
                contentPadding = 12,
            )
            Spacer(Modifier.height(ThemeDimens.linkTopSpacing))
            // clickable comes before the vertical padding, so the 8dp padding falls inside the tap
            // area and enlarges it.
            Text(
                text = stringResource(2131887595),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSecondaryClick)
                    .padding(vertical = 8.dp),
                color = buttonContentColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                ),
            )
        }
    }
}
