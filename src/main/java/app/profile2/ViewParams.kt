/*
 * Builds the Compose content for several activities. Each function of ViewParams takes an activity
 * or context and returns a @Composable () -> Unit lambda. That lambda reads the activity's state
 * values during composition and hands the screen callbacks built from the activity plus an integer
 * argument. Most callbacks are wrapped in remember keyed on the activity, so recomposition reuses
 * the same instance and builds a new one only when a different activity is passed. The settings
 * lambda also shows dialogs only while their visibility flags are true. ViewBitmapCallback works
 * on its own: when invoked it calls its provider's get and returns a fixed result.
 */
package app.profile2

import X5.N
import X5.ViewBitmapProviderResult
import X5.ComposeInterfaceProvider
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.applications.MultiActionFunction
import app.pellatia.ui.WellaDorScreen
import app.home.state.ApartmentsLoadState
import app.insurance.ui.InsuranceScreen
import app.invitation.screen.InvitationScreen
import app.invitation.ui.InvitationActionRunner
import app.invitation.ui.InvitationDataCallback
import app.paymentmethod.ui.PaymentMethodScreen
import profile2.ProfileAction
import app.profile.screen.ProfileScreen
import app.settings.listeners.redirectToAutoPaySetup
import app.settings.listeners.redirectToLandlordWeb
import app.settings.listeners.redirectToLogin
import app.settings.listeners.redirectToPaymentMethods
import app.settings.listeners.SettingsActionTask
import app.settings.listeners.SettingsStateHandler
import app.settings.ui.ConfirmationDialog
import app.settings.ui.SettingsScreen
import app.settings.ui.SettingsStatusDialog
import app.theme.AppFonts
import app.usertype.UserTypeViewModel
import app.util3.renderScreen
import com.TelleTor.TelleTor2.R
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity
import com.TelleTor.TelleTor2.ui.invitationinsurance.activities.InvitationInsuranceActivity
import com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities.InvitationPaymentMethodActivity
import com.TelleTor.TelleTor2.ui.profile.activities.ProfileActivity
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity
import com.TelleTor.TelleTor2.ui.userType.activities.UserTypeActivity

object ViewParams {

    /**
     * The content description comes from the passed context rather than from composition
     * resources, so it follows that context's configuration. The icon is padded by 20 dp on every
     * side and tinted with the primary color resource.
     */
    fun notificationsPlaceholderScreen(context: Context): @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.warning_icon),
            contentDescription = context.getString(R.string.profile_notifications_wip),
            modifier = Modifier.padding(20.dp),
            tint = colorResource(R.color.colorPrimary),
        )
    }

    /**
     * Each LaunchedEffect is keyed on the state value read just above it, so its redirect
     * coroutine is cancelled and restarted whenever that value changes.
     */
    fun settingsScreen(activity: SettingsActivity): @Composable () -> Unit = {
        val shouldRedirectToLogin = activity.shouldRedirectToLogin.value
        LaunchedEffect(shouldRedirectToLogin) { redirectToLogin(activity) }
        val landlordWebToken = activity.landlordWebToken.value
        LaunchedEffect(landlordWebToken) { redirectToLandlordWeb(activity) }
        val openPaymentMethods = activity.openPaymentMethods.value
        LaunchedEffect(openPaymentMethods) { redirectToPaymentMethods(activity) }
        val autoPaySetupState = activity.autoPaySetupState.value
        LaunchedEffect(autoPaySetupState) { redirectToAutoPaySetup(activity) }
        SettingsScreen(
            null,
            null,
            remember(activity) { SettingsActionTask(activity, 0) },
            activity.autoPayLoadState.value == ApartmentsLoadState.ReadyWithApartments,
            activity.autoPayLoadState.value == ApartmentsLoadState.ReadyWithApartments,
            remember(activity) { SettingsActionTask(activity, 7) },
            remember(activity) { SettingsActionTask(activity, 8) },
            remember(activity) { SettingsActionTask(activity, 9) },
            remember(activity) { SettingsActionTask(activity, 10) },
            remember(activity) { SettingsActionTask(activity, 11) },
            remember(activity) { SettingsActionTask(activity, 1) },
        )
        if (activity.lowIncomeCardVisible.value) {
            // This dialog is shown only while lowIncomeCardVisible is true; when the flag turns
            // false this call is skipped and the dialog leaves the composition. Unlike the other
            // two dialogs, it passes all four texts and two activity-backed tasks, 2 and 3.
            ConfirmationDialog(
                stringResource(2131887281),
                stringResource(2131887278),
                stringResource(2131886852),
                stringResource(2131886838),
                remember(activity) { SettingsActionTask(activity, 2) },
                remember(activity) { SettingsActionTask(activity, 3) },
            )
        }
        if (activity.autoPayVisible.value) {
            // The third text is null here. The first action is a no-op that depends on no
            // activity, so it is remembered without a key.
            ConfirmationDialog(
                stringResource(2131887880),
                stringResource(2131888400),
                null,
                stringResource(2131886857),
                remember { {} },
                remember(activity) { SettingsActionTask(activity, 4) },
            )
        }
        if (activity.successPasswordDialogVisible.value) {
            // This has the same shape as the auto-pay dialog above: a null third text, a no-op
            // first action and one activity-backed task, here 5. It is shown only while
            // successPasswordDialogVisible is true.
            ConfirmationDialog(
                stringResource(2131886822),
                stringResource(2131886811),
                null,
                stringResource(2131886857),
                remember { {} },
                remember(activity) { SettingsActionTask(activity, 5) },
            )
        }
        SettingsStatusDialog(
            activity.shouldRedirectToOnboarding.value,
            activity.inProperty.value,
            activity.primaryText.value,
            activity.secondaryText.value,
            null,
            remember(activity) { SettingsActionTask(activity, 6) },
            remember(activity) { SettingsStateHandler(activity, 13) },
        )
    }

    /**
     * viewModel obtains the UserTypeViewModel from the nearest ViewModelStoreOwner, so the same
     * instance survives recomposition and configuration changes while that owner lives. The
     * selection callback is rebuilt only if a different activity is passed.
     */
    fun userTypeSelectionScreen(activity: UserTypeActivity): @Composable () -> Unit = {
        val selectorViewModel = viewModel<UserTypeViewModel>()
        renderScreen(
            null,
            viewModel = selectorViewModel,
            null,
            onUserTypeSelected = remember(activity) {
                MultiActionFunction(
                    activity,
                    4,
                )
            },
        )
    }

    /**
     * Emits nothing for a null, empty or whitespace-only title such as "   ", so callers may pass
     * an absent title without a guard. Inside the branch the check lets title be used as a
     * non-null String.
     */
    fun headerText(title: String?): @Composable () -> Unit = {
        if (!title.isNullOrBlank()) {
            // The styling is fixed: a 24 sp size, the heading font family and a color read from a
            // resource id at composition time.
            Text(
                text = title,
                color = colorResource(2131099854),
                fontSize = 24.sp,
                fontFamily = AppFonts.heading,
            )
        }
    }

    /**
     * The first callback is a no-op kept for the whole composition without a key. The six
     * InvitationActionRunner instances differ only by the integers 0 to 5, and they and the
     * InvitationDataCallback are rebuilt only when the activity changes.
     */
    fun invitationScreen(activity: InvitationActivity): @Composable () -> Unit = {
        InvitationScreen(
            null,
            activity.viewModel,
            remember { {} },
            remember(activity) { InvitationActionRunner(activity, 0) },
            remember(activity) { InvitationActionRunner(activity, 1) },
            remember(activity) { InvitationActionRunner(activity, 2) },
            remember(activity) { InvitationActionRunner(activity, 3) },
            remember(activity) { InvitationActionRunner(activity, 4) },
            remember(activity) { InvitationActionRunner(activity, 5) },
            remember(activity) { InvitationDataCallback(activity, 1) },
        )
    }

    /**
     * Passes both the activity's view model and the activity itself; the insurance and payment
     * method lambdas below pass only the view model.
     */
    fun wellaDorScreen(activity: InvitationWellaDorActivity): @Composable () -> Unit = {
        WellaDorScreen(activity.viewModel, activity)
    }

    fun insuranceScreen(activity: InvitationInsuranceActivity): @Composable () -> Unit = {
        InsuranceScreen(activity.viewModel)
    }

    fun paymentMethodScreen(activity: InvitationPaymentMethodActivity): @Composable () -> Unit = {
        PaymentMethodScreen(activity.viewModel)
    }

    /**
     * onBack and onAction are the same ProfileAction type told apart by 0 and 1, and each is
     * cached per activity.
     */
    fun profileScreen(activity: ProfileActivity): @Composable () -> Unit = {
        ProfileScreen(
            onBack = remember(activity) { ProfileAction(activity, 0) },
            onAction = remember(activity) { ProfileAction(activity, 1) },
        )
    }
}

/**
 * Requests the Compose interface from the provider whenever a view group's bitmap is captured.
 */
class ViewBitmapCallback(private val composeInterfaceProvider: ComposeInterfaceProvider) : (View, ViewBitmapProviderResult) -> N {
    /**
     * Neither the view nor the result argument is read, so every call does the same work.
     */
    override fun invoke(group: View, viewBitmapProviderResult: ViewBitmapProviderResult): N {
        // The value returned by get is not kept.
        composeInterfaceProvider.get()
        // Returns N.a on every call, whatever the inputs.
        return N.a
    }
}
