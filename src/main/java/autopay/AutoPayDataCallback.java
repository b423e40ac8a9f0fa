package autopay;

import java.util.HashMap;

import app.payment.RentPayment;

/**
 * Receives the autopay entries read for an apartment, keyed by entry id.
 */
public interface AutoPayDataCallback {

    void onAutoPayData(HashMap<String, RentPayment> autoPayRentPaymentData);
}
