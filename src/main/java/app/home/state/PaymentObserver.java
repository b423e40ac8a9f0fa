/*
 * Serves as one LiveData Observer for two unrelated streams. The type passed to the constructor
 * picks the behavior, and the stored view model, argument and extra are cast to match that type.
 * Type 0 handles a first-payment-due result: on failure it logs and flags completion, it takes the
 * charge only from a successful result that has data, and it always goes on to fetch autopay
 * records through PageStoreUtils with a ServiceHandler callback. Every other type forwards to
 * PaymentSheetViewModel.updateButtonState.
 */
package app.home.state;

import app.pages.PageStoreUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCharge;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.model.PaymentSheetViewState;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.util.ServiceHandler;
import results.ApartmentResult;

public final class PaymentObserver implements Observer {
    public final int type;
    public final ViewModel viewModel;
    public final Serializable argument;
    public final Object extra;

    /**
     * Takes the type last even though it is the first field, and stores the other three unchanged
     * for onChanged.
     */
    public PaymentObserver(ViewModel viewModel, Serializable serializable, Object obj, int i) {
        this.type = i;
        this.viewModel = viewModel;
        this.argument = serializable;
        this.extra = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Serializable serializable = this.argument;
        ViewModel viewModel = this.viewModel;
        Object obj2 = this.extra;
        switch (this.type) {
            // Case 0 expects an ApartmentResult, with viewModel an AutoPayViewModel, extra the
            // selected ApartmentInfo and argument its copy from AutoPayViewModel.toPaymentInfo.
            case 0:
                ApartmentResult apartmentResponse = (ApartmentResult) obj;
                AutoPayViewModel autoPayViewModel = (AutoPayViewModel) viewModel;
                // A null result skips this failure branch, so isCompleted is not set, but the
                // charge below still comes out null.
                if (apartmentResponse != null && !apartmentResponse.success) {
                    SentryLogcatAdapter.w("d",
                            "[fetchAutoPayForApartment] fetchFirstPaymentDue failed: ".concat(
                                    apartmentResponse.error != null
                                            ? apartmentResponse.error
                                            : "unknown"));
                    // postValue lets this run off the main thread, and observers receive TRUE
                    // later on the main thread.
                    autoPayViewModel.isCompleted.postValue(Boolean.TRUE);
                }
                // Example: a successful result with null data gives a null charge and does not set
                // isCompleted.
                PaymentCharge paymentCharge =
                        (apartmentResponse == null || !apartmentResponse.success || apartmentResponse.data
                                == null) ? null :
                                (PaymentCharge) apartmentResponse.data;
                if (paymentCharge != null) {
                    SentryLogcatAdapter.d("d",
                            "[fetchAutoPayForApartment] firstPayment due: " + paymentCharge.getDateDue() + " amount=" + paymentCharge.getAmountDueOriginally());
                } else {
                    SentryLogcatAdapter.d("d",
                            "[fetchAutoPayForApartment] No first payment due, will still fetch AutoPay records");
                }
                // Also reached after a failure, so the autopay lookup runs even when the charge is
                // null.
                ServiceHandler autoPayResponseListener =
                        new ServiceHandler(
                                autoPayViewModel, (ApartmentInfo) obj2, paymentCharge);
                PageStoreUtils.fetch((ApartmentInfo) serializable, autoPayResponseListener);
                break;
            default:
                // Any type other than 0 lands here, and stored values of other types fail with a
                // ClassCastException.
                PaymentSheetViewModel.updateButtonState((PaymentSheetViewModel) viewModel,
                        (PaymentSheetViewModel.CheckoutIdentifier) serializable,
                        (MutableLiveData) obj2, (PaymentSheetViewState) obj);
                break;
        }
    }
}
