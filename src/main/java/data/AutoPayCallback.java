package data;

import app.payment.RentPayment;

import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

/**
 * Receives an apartment's autopay entries keyed by day of the month, or the error that stopped the read.
 */
public interface AutoPayCallback {
    void onAutoPayData(HashMap<Integer, RentPayment> autoPayData);

    void onError(DatabaseError error);
}
