package app.pages;

import app.callbacks.TaggedValueListener;
import app.payment.RentPayment;
import app.signin.SignInResult;
import app.verification.OnVerifiedCallback;

import androidx.appcompat.widget.SignInListener;

import autopay.AutoPayDataCallback;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import data.AutoPayCallback;

import java.util.HashMap;

/**
 * Static helpers the optimiser gathered into one class: the signed-in renter's autopay entries of
 * one rented apartment, keyed "-" plus the day of the month, and the end of a sign-in step.
 */
public final class PageStoreUtils {
    /** The autopay node of the apartment under the signed-in renter, or null with no user. */
    public static DatabaseReference getUserRef(ApartmentInfo apartment) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        return FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(user.getUid())
                .child("apartmentsRented").child(apartment.getApartmentID()).child("autoPay");
    }

    /** Reads the apartment's autopay entries once and hands them to the callback by key. */
    public static void refresh(ApartmentInfo apartment, AutoPayDataCallback callback) {
        DatabaseReference ref = getUserRef(apartment);
        if (ref == null) {
            return;
        }
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                HashMap<String, RentPayment> entries = new HashMap<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    // RentPayment has no no-argument constructor, so the entry is built from its fields.
                    Number day = (Number) child.child("day").getValue();
                    Number amount = (Number) child.child("amountToPay").getValue();
                    entries.put(child.getKey(), new RentPayment(day.intValue(), amount.doubleValue(), String.valueOf(child.child("status").getValue())));
                }
                callback.onAutoPayData(entries);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Reads the apartment's autopay entries once; the callback gets them keyed by day, or the error. */
    public static void fetch(ApartmentInfo apartment, AutoPayCallback callback) {
        DatabaseReference ref = getUserRef(apartment);
        if (ref == null) {
            return;
        }
        ref.addListenerForSingleValueEvent(new TaggedValueListener(5, new HashMap(), callback));
    }

    /** A sign-in step succeeded: the callback gets the signed-in user and may enter the app. */
    public static void notifyVerified(OnVerifiedCallback callback) {
        ((SignInListener) callback).onSignInRequested(new SignInResult(FirebaseAuth.getInstance().getCurrentUser()));
    }
}
