/*
 * Keeps each autopay screen value in its own raw MutableLiveData that already holds a starting
 * value, so the model works without setup and readers must cast what they observe. PaymentObserver
 * drives it: a failed first-payment fetch posts TRUE to isCompleted, and the model is then handed
 * to a ServiceHandler for the autopay lookup. toPaymentInfo is a static helper that builds a
 * separate ApartmentInfo with the fields a payment lookup uses.
 */
package app.home.state;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.google.firebase.auth.FirebaseAuth;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.account.remote.AccountRepository;
import wellador.PaymentsDueViewModel;

/**
 * ViewModel holding autopay-related UI state.
 */
public final class AutoPayViewModel
        extends ViewModel {

    public static final int VERSION = 0;
    public final PaymentsDueViewModel loader = new PaymentsDueViewModel();
    /**
     * The Boolean flags start at FALSE, so observers first see an idle state with no error.
     */
    public final MutableLiveData isLoading = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData isRefreshing = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData hasError = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData isSubmitting = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData errorMessage = new MutableLiveData("");
    public final MutableLiveData statusText = new MutableLiveData("");
    public final MutableLiveData selectedApartment = new MutableLiveData(null);
    public final MutableLiveData isAutoPayEnabled = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData paymentDue = new MutableLiveData(null);
    /**
     * Starts at Loading, so a bound screen shows the loading phase until something posts another
     * state.
     */
    public final MutableLiveData loadState = new MutableLiveData(ApartmentsLoadState.Loading);
    public final MutableLiveData isProcessing = new MutableLiveData(
            Boolean.FALSE);
    public final MutableLiveData isCompleted = new MutableLiveData(
            Boolean.FALSE);
    /**
     * Built at construction from FirebaseAuth.getInstance(), so Firebase has to be initialized
     * before this ViewModel is created.
     */
    public final AccountRepository repository =
            new AccountRepository(FirebaseAuth.getInstance());

    /**
     * Builds a new ApartmentInfo from the address and the property, owner, unit and renter IDs,
     * then copies the payment account type, the account ID and the earliest rent due date.
     */
    public static ApartmentInfo toPaymentInfo(ApartmentInfo
                                                   input) {
        ApartmentInfo result = new ApartmentInfo(input.getAddress(),
                input.getPropertyID(), input.getOwnerID(), input.getUnitID(),
                input.getRenterID());
        result.setPaymentAccountType(input.getPaymentAccountType());
        result.setPaymentAccountID(input.getPaymentAccountID());
        result.setEarliestRentDueDate(input.getEarliestRentDueDate());
        // A null autoPay is not passed on, so the copy keeps whatever autoPay its constructor gave
        // it.
        if (input.getAutoPay() != null) {
            result.setAutoPay(input.getAutoPay());
        }
        return result;
    }

    /**
     * Dialog visibility and navigation flags all start FALSE, and landlordWebToken starts null
     * until a token is posted.
     */
    public final MutableLiveData confirmDialogVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData alertDialogVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData promptDialogVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData autoPayPickerVisible = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData showActionDialog = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData sessionCleared = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData redirectToLogin = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData openPaymentMethods = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData landlordWebToken = new MutableLiveData(null);
}
