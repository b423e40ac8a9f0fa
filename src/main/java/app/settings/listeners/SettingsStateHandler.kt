/*
 * Routes each observed value into the settings activity's state by a fixed index. Index 0 ignores
 * the value and starts the auto-pay fetch for the selected apartment. Indexes 1 to 12 each copy
 * the value into one activity holder. Any other index treats the value as a settings action that
 * closes the action dialog. Nullable booleans become false, a null load state becomes Loading and
 * null texts become empty, while the token and auto-pay state pass null through. Paths that cannot
 * fetch still finish by setting ReadyEmpty and posting completion.
 */
package app.settings.listeners

import app.home.state.ApartmentPaymentState
import app.home.state.ApartmentsLoadState
import app.home.state.AutoPayViewModel
import app.home.state.PaymentObserver
import app.ui.dialog.SettingsAction
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity
import io.sentry.android.core.SentryLogcatAdapter

// Forwards an observed value into the activity's state; the index selects the target.
class SettingsStateHandler(
    private val activity: SettingsActivity,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(state: Any?) {
        when (index) {

            0 -> {
                // Apartments loaded: fetch the auto-pay state for the current apartment
                val apartmentInfo = activity.apartmentStore.selectedApartment
                val viewModel = activity.viewModel
                val fetchCompleted = viewModel.isCompleted
                val readyEmpty = ApartmentsLoadState.ReadyEmpty
                val loadState = viewModel.loadState
                // With no selected apartment there is nothing to fetch, so the load ends as
                // ReadyEmpty and completion is posted, the same exit as an invalid ID below.
                if (apartmentInfo == null) {
                    SentryLogcatAdapter.d("d", "[fetchAutoPayForApartment] apartmentInfo is null, completing with ReadyEmpty")
                    loadState.value = readyEmpty
                    fetchCompleted.postValue(true)
                } else {
                    val apartment = AutoPayViewModel.toPaymentInfo(apartmentInfo)
                    val apartmentID = apartment.apartmentID
                    val isLinkedToUnit = apartmentInfo.ownerID != null &&
                            apartmentInfo.propertyID != null &&
                            apartmentInfo.unitID != null
                    // Fetching needs a non-blank ID and all three links. For example, an ID of "
                    // " trims to empty, so it takes the ReadyEmpty path even if owner, property
                    // and unit are set.
                    if (apartmentID != null && !apartmentID.trim().isEmpty() && isLinkedToUnit) {
                        SentryLogcatAdapter.d(
                            "d",
                            "[fetchAutoPayForApartment] Fetching first payment due for apartmentID=" + apartmentID
                        )
                        // The result is observed with the activity as lifecycle owner.
                        // PaymentObserver receives the view model, both apartment forms and index
                        // 0, and this branch does not touch loadState itself.
                        viewModel.loader.fetchPaymentsDue2(apartment, activity)
                            .observe(activity, PaymentObserver(viewModel, apartment, apartmentInfo, 0))
                    } else {
                        SentryLogcatAdapter.w(
                            "d",
                            "[fetchAutoPayForApartment] apartmentID invalid or missing, treating as not linked to property/unit"
                        )
                        loadState.value = readyEmpty
                        fetchCompleted.postValue(true)
                    }
                }
            }

            1 -> {
                val paymentPortalState = state as String?
                activity.landlordWebToken.value = paymentPortalState
            }

            2 -> {
                val hasUnpaidPayments = state as Boolean?
                activity.openPaymentMethods.value = hasUnpaidPayments == true
            }

            3 -> {
                val autoPayState = state as ApartmentPaymentState?
                activity.autoPaySetupState.value = autoPayState
            }

            4 -> {
                val autoPayLoadState = state as ApartmentsLoadState?
                activity.autoPayLoadState.value = autoPayLoadState ?: ApartmentsLoadState.Loading
            }

            5 -> {
                val lowIncomeCardState = state as Boolean?
                activity.lowIncomeCardVisible.value = lowIncomeCardState == true
            }

            6 -> {
                val autoPayState = state as Boolean?
                activity.autoPayVisible.value = autoPayState == true
            }

            7 -> {
                val successPasswordState = state as Boolean?
                activity.successPasswordDialogVisible.value = successPasswordState == true
            }

            8 -> {
                val redirectToLogin = state as Boolean?
                activity.shouldRedirectToLogin.value = redirectToLogin == true
            }

            9 -> {
                val redirectToOnBoarding = state as Boolean?
                activity.shouldRedirectToOnboarding.value = redirectToOnBoarding == true
            }

            10 -> {
                val inProperty = state as Boolean?
                activity.inProperty.value = inProperty == true
            }

            11 -> {
                val primaryText = state as String?
                activity.primaryText.value = primaryText ?: ""
            }

            12 -> {
                val secondaryText = state as String?
                activity.secondaryText.value = secondaryText ?: ""
            }

            else -> {
                // Any other index expects a non-null SettingsAction; a null value fails this cast.
                val action = state as SettingsAction
                when (action.ordinal) {
                    // Ordinals 0 to 6 all just hide the action dialog; any later ordinal throws
                    // NoWhenBranchMatchedException.
                    0, 1, 2, 3, 4, 5, 6 -> activity.viewModel.showActionDialog.value = false
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
