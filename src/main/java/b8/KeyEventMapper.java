package b8;

import app.callbacks2.CallbackDispatcher;
import app.clicks.ScreenDataListener;
import app.listeners.FirebaseListener;
import app.payment.views.PaymentMethodsListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Reads the renter's saved payment methods once; the listener hears the ones that wait for
 * manual verification (CallbackDispatcher.getPaymentMethods keeps only those).
 */
public final class KeyEventMapper {
    public static void loadPaymentMethods(FirebaseUser user, PaymentMethodsListener listener) {
        String userId = user.getUid();
        FirebaseListener request = new FirebaseListener(userId, new ArrayList(), new CallbackDispatcher(listener, 0), 11);
        FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(userId).child("paymentMethods")
                .addListenerForSingleValueEvent(new ScreenDataListener(request, 11));
    }
}
