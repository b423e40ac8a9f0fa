/*
 * A Kotlin Function0 whose invoke runs one settings-screen action, picked by the integer given at
 * construction, on the given SettingsActivity and the observable fields of its view model. Indices
 * 0 and 1 close the screen or sign the user out to the login screen. Indices 2 to 6 and 10 switch
 * dialog, error or session flags. Indices 7 and 8 act only when the auto-pay load state is
 * ApartmentsLoadState.ReadyWithApartments, and 9 checks the Firebase user before launching a
 * ViewModelTask coroutine. Any index outside 0 to 10 takes the default branch, which repeats the
 * sign-out steps of index 1.
 */
package app.settings.listeners;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.listeners.AppLogger;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import app.core2.ViewModelTask;
import app.home.state.ApartmentPaymentState;
import app.home.state.ApartmentsLoadState;
import app.home.state.AutoPayViewModel;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity;
import com.google.firebase.auth.FirebaseAuth;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import siftscience.android.Sift;

// Runs one of the settings screen actions, chosen by index.
public final class SettingsActionTask implements Function0 {
    public final  int action;
    public final SettingsActivity activity;

    public SettingsActionTask(SettingsActivity settingsActivity, int action){
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        // Holds the load state that cases 7 and 8 compare with the activity's auto-pay load state
        // by identity (==), not by equals.
        final var autoPayViewModel = ApartmentsLoadState.ReadyWithApartments;
        final var result = Unit.INSTANCE;
        final var settingsActivity = this.activity;
        // Every branch returns the shared Unit.INSTANCE.
        switch(this.action) {
            case 0: {
                settingsActivity.finish();
                return result;
            }
            case 1: {
                // Clears the session and unsets the Sift user before navigating, so the login
                // screen never starts while the old session is still set.
                settingsActivity.databaseFunctions.clearSession();
                Sift.unsetUserId();
                var intent = new Intent(settingsActivity, LoginSignUp.class);
                // NEW_TASK with CLEAR_TASK drops the existing task, so the login screen becomes
                // the only activity and Back cannot return to settings.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsActivity.startActivity(intent);
                settingsActivity.finish();
                return result;
            }
            case 2: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                var viewModel = settingsActivity.getViewModel();
                // Hides the confirm dialog that case 10 shows, then tears down database listeners,
                // the logger session and the Sift user.
                viewModel.confirmDialogVisible.setValue(Boolean.FALSE);
                FirebaseDatabaseUtils.removeAllListeners();
                new AppLogger().clearSession();
                Sift.unsetUserId();
                // sessionCleared is set last, after all of the cleanup calls above have run.
                viewModel.sessionCleared.setValue(Boolean.TRUE);
                return result;
            }
            case 3: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getViewModel().confirmDialogVisible.setValue(Boolean.FALSE);
                return result;
            }
            case 4: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getViewModel().alertDialogVisible.setValue(Boolean.FALSE);
                return result;
            }
            case 5: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getViewModel().promptDialogVisible.setValue(Boolean.FALSE);
                return result;
            }
            case 6: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                settingsActivity.getViewModel().hasError.setValue(Boolean.FALSE);
                return result;
            }
            case 7: {
                // The picker opens only when the apartments are ready; in any other load state the
                // call does nothing.
                if(settingsActivity.getAutoPayLoadState().getValue() == autoPayViewModel) {
                    settingsActivity.getViewModel().autoPayPickerVisible.setValue(Boolean.TRUE);
                }
                return result;
            }
            case 8: {
                // Both early exits emit nothing: the load state is not ready, or no apartment is
                // selected.
                if(settingsActivity.getAutoPayLoadState().getValue() != autoPayViewModel) {
                    return result;
                }

                ApartmentInfo selectedApartment = settingsActivity.getApartmentStore().getSelectedApartment();
                if(selectedApartment == null) {
                    return result;
                }

                var viewModel = settingsActivity.getViewModel();
                // A null ownerID only logs a warning and leaves selectedApartment unchanged.
                if(selectedApartment.getOwnerID() == null) {
                    SentryLogcatAdapter.w("d", "[onAutoPayApartmentSelected] Invalid apartment selected. apartment is null or ownerID is null.");
                } else {
                    SentryLogcatAdapter.d("d", "[onAutoPayApartmentSelected] Selected apartment details: address=" + selectedApartment.getAddress() + ", ownerID=" + selectedApartment.getOwnerID() + ", propertyID=" + selectedApartment.getPropertyID() + ", unitID=" + selectedApartment.getUnitID() + ", renterID=" + selectedApartment.getRenterID() + ", paymentAccountType=" + selectedApartment.getPaymentAccountType() + ", hasPaymentAccount=" + selectedApartment.hasPaymentAccount() + ", autoPay=" + selectedApartment.getAutoPay());
                    var paymentInfo = AutoPayViewModel.toPaymentInfo(selectedApartment);
                    // The negation of hasPaymentAccount is logged as hasSetUpPaymentMethod and
                    // passed as the second ApartmentPaymentState argument; an apartment that has a
                    // payment account gives false.
                    var noPaymentAccount = !selectedApartment.hasPaymentAccount();

                    SentryLogcatAdapter.i("d", "[onAutoPayApartmentSelected] Emitting AutoPay navigation: apartmentID=" + paymentInfo.getApartmentID() + ", hasSetUpPaymentMethod=" + noPaymentAccount);
                    viewModel.selectedApartment.setValue(new ApartmentPaymentState(paymentInfo, noPaymentAccount));
                }

                return result;
            }
            case 9: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                var viewModel = settingsActivity.getViewModel();
                var currentUser = FirebaseAuth.getInstance().getCurrentUser();
                var hasErrorData = viewModel.hasError;
                var isSubmittingData = viewModel.isSubmitting;
                var statusTextData = viewModel.statusText;
                var errorMessageData = viewModel.errorMessage;
                // With no signed-in user, the error, submitting, status and message fields are set
                // from two string resources and no coroutine starts.
                if(currentUser == null) {
                    hasErrorData.setValue(Boolean.TRUE);
                    isSubmittingData.setValue(Boolean.FALSE);
                    statusTextData.setValue(settingsActivity.getString(0x7F1202F7));
                    errorMessageData.setValue(settingsActivity.getString(0x7F120388));
                } else {
                    // Both branches set hasError to TRUE; this branch also sets isSubmitting to
                    // TRUE and clears statusText before it launches.
                    var submitting = Boolean.TRUE;
                    hasErrorData.setValue(submitting);
                    isSubmittingData.setValue(submitting);
                    statusTextData.setValue("");
                    errorMessageData.setValue(settingsActivity.getString(0x7F120098));
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                    // when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelTask(viewModel, settingsActivity, false));
                }

                return result;
            }
            case 10: {
                var defaultFlag = SettingsActivity.DEFAULT_FLAG;
                // Shows the confirm dialog that cases 2 and 3 hide again.
                settingsActivity.getViewModel().confirmDialogVisible.setValue(Boolean.TRUE);
                return result;
            }
            default: {
                // Reached for any index other than 0 to 10 and runs the same sign-out steps as
                // case 1.
                settingsActivity.databaseFunctions.clearSession();
                Sift.unsetUserId();
                var intent = new Intent(settingsActivity, LoginSignUp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsActivity.startActivity(intent);
                settingsActivity.finish();
                return result;
            }
        }
    }
}
