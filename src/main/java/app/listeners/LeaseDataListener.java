/*
 * Handles the single read of a tenant card id for a lease lookup. onDataChange checks that the id
 * exists and passes AppLogger.isValidId, then attaches a TaggedValueListener to the leaseStartDate
 * node under that card. On cancellation, a missing id or an invalid id, it logs to Sentry logcat,
 * reports an exception with a copy of baseMap plus error details, and answers the callback with
 * zeros and true. The host supplies both the logger and the database root that the lease query is
 * built from.
 */
package app.listeners;

import app.callbacks.TaggedValueListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

public final class LeaseDataListener implements ValueEventListener {
    public final TenantDataService host;
    /**
     * Shared context for error reports; each failure path copies it before adding keys, so the
     * caller's map is not modified here.
     */
    public final HashMap baseMap;
    public final TenantCardCallback callback;
    public final String ownerId;
    public final String propertyId;
    public final String renterId;

    public LeaseDataListener(TenantDataService host, HashMap baseMap, TenantCardCallback callback, String ownerId, String propertyId, String renterId) {
        this.host = host;
        this.baseMap = baseMap;
        this.callback = callback;
        this.ownerId = ownerId;
        this.propertyId = propertyId;
        this.renterId = renterId;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        String message = "[fetchLeaseData] \u274c Failed to retrieve tenantCardID. Reason: " + databaseError.getMessage();
        SentryLogcatAdapter.e("DatabaseService", message);
        HashMap errorMap = new HashMap(this.baseMap);
        errorMap.put("Error", "DatabaseError on tenantCardID request");
        errorMap.put("FirebaseErrorCode", databaseError.getCode());
        errorMap.put("FirebaseErrorMessage", databaseError.getMessage());
        IllegalStateException ex = new IllegalStateException("onCancelled - tenantCardID fetch failed");
        this.host.appLogger.getClass();
        AppLogger.logExceptionWithData(ex, errorMap);
        // Each failure path ends with this same call, 0 for both longs and true as the flag, so
        // the callback hears back once on every failure.
        this.callback.setLeaseInformation(0L, 0L, true);
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        Object value = dataSnapshot.getValue();
        if (value == null) {
            String message1 = "[fetchLeaseData] \u274c TenantCardID is null.";
            SentryLogcatAdapter.e("DatabaseService", message1);
            HashMap errorMap = new HashMap(this.baseMap);
            errorMap.put("Error", "TenantCardID is null");
            IllegalStateException ex = new IllegalStateException("TenantCardID not found in fetchLeaseData");
            this.host.appLogger.getClass();
            AppLogger.logExceptionWithData(ex, errorMap);
            this.callback.setLeaseInformation(0L, 0L, true);
            return;
        }
        // The raw value is turned into text and trimmed, so a stored number also becomes a string,
        // and a value of only spaces trims to empty and is rejected below.
        String tenantCardID = value.toString().trim();
        if (tenantCardID.isEmpty() || !AppLogger.isValidId(tenantCardID)) {
            String message = "[fetchLeaseData] \u274c TenantCardID is empty or invalid.";
            SentryLogcatAdapter.e("DatabaseService", message);
            HashMap errorMap = new HashMap(this.baseMap);
            errorMap.put("Error", "TenantCardID is empty or invalid");
            errorMap.put("tenantCardID", tenantCardID);
            IllegalArgumentException ex = new IllegalArgumentException("Invalid tenantCardID in fetchLeaseData");
            this.host.appLogger.getClass();
            AppLogger.logExceptionWithData(ex, errorMap);
            this.callback.setLeaseInformation(0L, 0L, true);
            return;
        }
        // The path is assembled from ownerId, propertyId, renterId and the checked tenantCardID
        // and ends at the leaseStartDate child; it is only reached after the id passed both checks
        // above, which keeps empty ids out of the path.
        Query leaseStartReference = com.stripe.android.a_2.i(com.stripe.android.a_2.h(this.host.database.child("allUsers").child("ownerProfiles"), this.ownerId, "profile", "properties").child(this.propertyId).child("renters"), this.renterId, "tenantCards", tenantCardID, "renterProfile").child("leaseStartDate");
        SentryLogcatAdapter.d("DatabaseService", "LeaseStartRef URL: " + leaseStartReference);
        // addValueEventListener stays attached and fires again on every later change to
        // leaseStartDate, each time handing this listener and the card id to the
        // TaggedValueListener created with tag 2.
        TaggedValueListener listener = new TaggedValueListener(2, this, tenantCardID);
        leaseStartReference.addValueEventListener(listener);
    }
}
