/*
 * Routes Firebase Realtime Database value callbacks into one of three flows chosen by type, and
 * each flow casts the five Object fields to different classes. Type 0 takes the snapshot
 * reference's key as a tenant card submission id, stores it on the submission and hands it to the
 * callback. It may also link the id under the renter profile before the service posts the
 * submission. Type 1 attaches a chat notification observer when the node has data. Other types
 * turn the first child's enrollmentEndDate into a DueState or request payments, and every flow
 * reports cancellations.
 */
package app.listeners;

import androidx.lifecycle.LiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;

import app.chat.ChatListHolder;
import app.chat2.ChatService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.list.MultiValueHolder;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.observers.ChatNotificationObserver;
import app.submissions.TenantCardSubmission;
import wellador.DueState;
import wellador.PaymentsDueViewModel;
import firebase.database.FirebaseDatabaseUtils;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 🧩 DataListener
 * ------------------
 * ValueListener whose callbacks are selected by {@code type}:
 *    -> 0: tenant card submission key creation
 *    -> 1: realtime chat notifications
 *    -> any other value: rent reporting status for payments due
 */

public final class DataListener implements ValueEventListener {
    /**
     * Picks the flow in both callbacks; only 0 and 1 are special, and every other value takes the
     * rent reporting path.
     */
    public final int type;
    /**
     * Its class depends on type: TenantDataService for 0, MultiValueHolder for 1,
     * PaymentsDueViewModel otherwise; a mismatched object fails with a ClassCastException only
     * when a callback runs.
     */
    public final Object compF8;
    public final Object apartmentEntity;
    public final Object parkerTenantCardCallback;
    public final Object abountUseApartment;
    public final Object uid;

    public DataListener(Object compF8, Object apartmentEntity, Object parkerTenantCardCallback, Object abountUseApartment, Object uid, int type) {
        this.type = type;
        this.compF8 = compF8;
        this.apartmentEntity = apartmentEntity;
        this.parkerTenantCardCallback = parkerTenantCardCallback;
        this.abountUseApartment = abountUseApartment;
        this.uid = uid;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (type) {
            // Here apartmentEntity is a HashMap of error context, parkerTenantCardCallback an
            // optional TenantCardCallback, abountUseApartment the TenantCardSubmission and uid the
            // renter id String.
            case 0:
                String finalTenantCardSubmissionKey = snapshot.getRef().getKey();

                // A null or empty key ends the flow after reporting, so no submission is written.
                if (finalTenantCardSubmissionKey == null || finalTenantCardSubmissionKey.isEmpty()) {
                    SentryLogcatAdapter.e("DatabaseService", "[postNewTenantCardSubmissionToFireBase] ❌ Failed to generate Firebase key");

                    // Copied so that adding the Error entry leaves the caller's map untouched.
                    HashMap<String, Object> errorData = new HashMap<>((HashMap<String, Object>) apartmentEntity);
                    errorData.put("Error", "Generated key is null or empty");

                    IllegalStateException error = new IllegalStateException("Generated tenantCardSubmissionIDForRenter is null/empty");
                    AppLogger.reportError(error, errorData);

                    // Null tells the waiting caller that no id was produced.
                    if (parkerTenantCardCallback != null) {
                        ((TenantCardCallback) parkerTenantCardCallback).setApartmentID(null);
                    }
                    return;
                }

                // Save the generated Firebase key
                TenantCardSubmission tenantCardSubmission = (TenantCardSubmission) abountUseApartment;
                // Set before the callback and the post so both see the new id.
                tenantCardSubmission.tenantCardSubmissionId = finalTenantCardSubmissionKey;

                if (parkerTenantCardCallback != null) {
                    ((TenantCardCallback) parkerTenantCardCallback).setApartmentID(finalTenantCardSubmissionKey);
                }

                // Only submissions carrying a transUnionApplicationId get the back link:
                // allUsers/renterProfiles/<uid>/tenantCardSubmissions/<that
                // id>/linkedApplicationID receives the new key.
                if (tenantCardSubmission.transUnionApplicationId != null) {
                    ((TenantDataService) compF8).database.child("allUsers")
                            .child("renterProfiles").child((String) uid)
                            .child("tenantCardSubmissions")
                            .child(String.valueOf(tenantCardSubmission.transUnionApplicationId))
                            .child("linkedApplicationID")
                            .setValue(finalTenantCardSubmissionKey);
                }
                ((TenantDataService) compF8).postTenantCardSubmissionToFirebase(finalTenantCardSubmissionKey, tenantCardSubmission, (TenantCardCallback) parkerTenantCardCallback);
                break;
            // Here compF8 is a MultiValueHolder, apartmentEntity and parkerTenantCardCallback are
            // ChatListActivity instances with the second used as lifecycle owner, uid is a
            // ChatListHolder and abountUseApartment is a ChatService.
            case 1:
                // A missing node means nothing is observed.
                if (snapshot.exists()) {
                    SentryLogcatAdapter.d("NotificationsService", "[NotificationsService] 📥 Realtime chat notification detected");

                    ChatListActivity activity = (ChatListActivity) apartmentEntity;
                    LiveData multiLiveData = ((MultiValueHolder) compF8).fetchNotifications2(activity);
                    ChatListActivity activityLifeCycle = (ChatListActivity) parkerTenantCardCallback;
                    ChatListHolder chatListHolder = (ChatListHolder) uid;
                    ChatService chatService = (ChatService) abountUseApartment;

                    // Bound to the activity's lifecycle; each data change that finds data adds one
                    // more ChatNotificationObserver to a freshly fetched LiveData.
                    multiLiveData.observe(
                            activityLifeCycle,
                            new ChatNotificationObserver(chatListHolder, activity, activityLifeCycle, chatService, 0)
                    );
                }
                break;
            // Here compF8 is a PaymentsDueViewModel, apartmentEntity an ApartmentInfo,
            // parkerTenantCardCallback and abountUseApartment are PaymentsDue screens, and uid is
            // the user id String.
            default:
                final Object snapshotValue = snapshot.getValue();
                // No stored value means no enrollment record, so payments are requested straight
                // away.
                if ((snapshotValue == null) || !snapshot.exists()) {
                    PaymentsDueViewModel.requestPayments((PaymentsDueViewModel) compF8, (ApartmentInfo) apartmentEntity, (PaymentsDue) parkerTenantCardCallback, (PaymentsDue) abountUseApartment);
                } else {
                    // Only the first child is inspected, and it must be a map to carry
                    // enrollmentEndDate.
                    Object value = snapshot.getChildren().iterator().next().getValue();
                    // A non-map child posts DueState code 2 with no date.
                    if (!(value instanceof Map)) {
                        ((PaymentsDueViewModel) compF8).resultLiveData.postValue(new DueState(2, 0L, false, null, null));
                    } else {
                        Object enrollmentEndDate = ((Map<?, ?>) value).get("enrollmentEndDate");
                        // A missing or empty end date also posts code 2.
                        if ((enrollmentEndDate == null) || "".equals(enrollmentEndDate)) {
                            ((PaymentsDueViewModel) compF8).resultLiveData.postValue(new DueState(2, 0L, false, null, null));
                        } else {
                            // The end date must be a Long. Example: an end date 60,000 ms after
                            // now posts code 3 with that date and true, while an end date equal to
                            // now fails the strict comparison and requests payments.
                            if ((Long) enrollmentEndDate > System.currentTimeMillis()) {
                                ((PaymentsDueViewModel) compF8).resultLiveData.postValue(new DueState(3, (Long) enrollmentEndDate, true, null, null));
                            } else {
                                PaymentsDueViewModel.requestPayments((PaymentsDueViewModel) compF8, (ApartmentInfo) apartmentEntity, (PaymentsDue) parkerTenantCardCallback, (PaymentsDue) abountUseApartment);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        switch (type) {
            case 0:
                // Only reports when a callback exists. The callback then receives null so the
                // caller is not left waiting.
                if (parkerTenantCardCallback != null) {
                    SentryLogcatAdapter.e("DatabaseService", "[postNewTenantCardSubmissionToFireBase] ❌ Firebase error during submission key creation. Reason: " + error.getMessage());
                    // The same copy as in onDataChange, extended with the Firebase error code and
                    // message.
                    HashMap<String, Object> errorData = new HashMap<>((HashMap<String, Object>) apartmentEntity);
                    errorData.put("Error", "Firebase error during submission key creation");
                    errorData.put("FirebaseErrorCode", error.getCode());
                    errorData.put("FirebaseErrorMessage", error.getMessage());
                    IllegalStateException exception = new IllegalStateException("onCancelled - postNewTenantCardSubmissionToFireBase");
                    AppLogger.reportError(exception, errorData);
                    ((TenantCardCallback) parkerTenantCardCallback).setApartmentID(null);
                }
                break;
            case 1:
                // Type 1 only logs; no observer is attached and nothing is posted.
                SentryLogcatAdapter.e("NotificationsService", "[NotificationsService] ❌ Listener cancelled", error.toException());
                break;
            default:

                // The helper's map gets userID and apartmentID added, then goes to the database
                // error reporter.
                HashMap<String, Object> errorData = com.stripe.android.a_2.t("operation", "loadRentReportingStatusLegacyFlow: Check rent reporting status");
                errorData.put("userID", (String) uid);
                errorData.put("apartmentID", ((ApartmentInfo) apartmentEntity).getApartmentID());
                // After reporting, the view model receives DueState code 6 carrying the
                // payments_loading_error text resolved through the PaymentsDue screen.
                FirebaseDatabaseUtils.reportDatabaseError(error, errorData);

                ((PaymentsDueViewModel) compF8).resultLiveData.postValue(new DueState(6, 0L, false, ((PaymentsDue) parkerTenantCardCallback).getString(R.string.payments_loading_error), null));
                break;
        }
    }
}
