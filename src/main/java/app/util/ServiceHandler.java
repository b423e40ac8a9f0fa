package app.util;

import app.home.state.ApartmentsLoadState;
import app.home.state.AutoPayViewModel;
import app.payment.RentPayment;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCharge;
import com.google.firebase.database.DatabaseError;

import data.AutoPayCallback;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

/**
 * The autopay records of one apartment, read after its first payment due: posts the charge, whether
 * autopay is set up and the finished load to the view model.
 */
public final class ServiceHandler implements AutoPayCallback {
    public final AutoPayViewModel viewModel;
    public final ApartmentInfo apartment;
    public final PaymentCharge firstPayment;

    public ServiceHandler(AutoPayViewModel viewModel, ApartmentInfo apartment, PaymentCharge firstPayment) {
        this.viewModel = viewModel;
        this.apartment = apartment;
        this.firstPayment = firstPayment;
    }

    @Override
    public void onAutoPayData(HashMap<Integer, RentPayment> autoPayData) {
        SentryLogcatAdapter.d("d", "[fetchAutoPayForApartment] AutoPay records: " + autoPayData.size());
        viewModel.paymentDue.postValue(firstPayment);
        viewModel.isAutoPayEnabled.postValue(!autoPayData.isEmpty());
        viewModel.loadState.postValue(ApartmentsLoadState.ReadyWithApartments);
        viewModel.isCompleted.postValue(Boolean.TRUE);
    }

    @Override
    public void onError(DatabaseError error) {
        SentryLogcatAdapter.w("d", "[fetchAutoPayForApartment] AutoPay records failed: " + error.getMessage());
        viewModel.hasError.postValue(Boolean.TRUE);
        viewModel.errorMessage.postValue(error.getMessage());
        viewModel.loadState.postValue(ApartmentsLoadState.Error);
        viewModel.isCompleted.postValue(Boolean.TRUE);
    }
}
