// Stand-in for the Stripe Android SDK's payment sheet view model (com.stripe.android, not served): passes the sheet's view state on to the button that is checking out.
package com.stripe.android.paymentsheet;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.stripe.android.paymentsheet.model.PaymentSheetViewState;

import java.io.Serializable;

public class PaymentSheetViewModel extends ViewModel {
    /** Which of the sheet's buttons started the checkout. */
    public static final class CheckoutIdentifier implements Serializable {
    }

    public CheckoutIdentifier checkoutIdentifier;

    /** A new view state reaches the button's state only while that button is the one checking out. */
    public static void updateButtonState(PaymentSheetViewModel viewModel, CheckoutIdentifier identifier, MutableLiveData buttonState, PaymentSheetViewState viewState) {
        if (viewModel.checkoutIdentifier == identifier) {
            buttonState.setValue(viewState);
        }
    }
}
