/*
 * Listens to Firebase Realtime Database reads for the payments-due screen, with two roles chosen
 * by the constructor's type. Any non-zero type reads the rented units, adds every "Current Tenant"
 * unit to the screen's apartmentList and then calls loadApartments. Type 0 reads the user's
 * default property and selects the matching apartment, falling back to index 0. Type 0 depends on
 * apartmentList already being filled: if the list is null or empty when its snapshot arrives, it
 * logs a warning and selects nothing. A failed read of either kind is reported with an operation
 * name and the screen's renterId.
 */
package app.clicks;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.stripe.android.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import firebase.database.FirebaseDatabaseUtils;
import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import io.sentry.android.core.SentryLogcatAdapter;

public final class PaymentsDueValueListener implements ValueEventListener {
    public final int type;
    public final PaymentsDue screen;

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        PaymentsDue paymentsDue = this.screen;
        switch (this.type) {
            case 0:
                int i2 = PaymentsDue.REQUEST_CODE;
                // The "operation" and "userID" entries label the error report. Only the type-0
                // failure also shows a dialog to the user.
                SentryLogcatAdapter.e("PaymentsDue", "Fetch users default property");
                HashMap hashMap = new HashMap();
                hashMap.put("operation", "Fetch users default property");
                hashMap.put("userID", paymentsDue.renterId);
                FirebaseDatabaseUtils.reportDatabaseError(databaseError, hashMap);
                paymentsDue.logger.showDialog(
                        paymentsDue,
                        true,
                        false,
                        paymentsDue.getString(2131886839),
                        paymentsDue.getString(2131887922),
                        null);
                break;
            default:
                int i3 = PaymentsDue.REQUEST_CODE;
                SentryLogcatAdapter.e("PaymentsDue", "Fetch apartments rented");
                HashMap hashMap2 = new HashMap();
                hashMap2.put("operation", "Fetch apartments rented");
                hashMap2.put("userID", paymentsDue.renterId);
                FirebaseDatabaseUtils.reportDatabaseError(databaseError, hashMap2);
                break;
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        PaymentsDue paymentsDue = this.screen;
        switch (this.type) {
            case 0:
                int i2 = 0;
                ArrayList arrayList = paymentsDue.apartmentList;
                if (arrayList != null && !arrayList.isEmpty()) {
                    // A missing value becomes the empty string, which counts as "no default" and
                    // selects the first apartment.
                    String obj =
                            dataSnapshot.getValue() != null ? dataSnapshot.getValue().toString() : "";
                    if (obj.equals("")) {
                        PaymentsDue.selectApartment(paymentsDue, 0);
                    } else {
                        AppLogger appLogger = paymentsDue.logger;
                        StringBuilder r =
                                a_2.r("onDataChange: defaultProperty = ", obj, " in ");
                        r.append(PaymentsDueValueListener.class.getSimpleName());
                        String sb = r.toString();
                        appLogger.getClass();
                        AppLogger.debug(sb);
                        AppLogger appLogger2 = paymentsDue.logger;
                        ArrayList arrayList2 = paymentsDue.apartmentList;
                        appLogger2.getClass();
                        // indexOfApartment returns -1 when nothing matches, and i2 then stays 0.
                        // Example: a default found at index 2 selects element 2, and an unknown
                        // default selects element 0.
                        int indexOfApartment = AppLogger.indexOfApartment(obj, arrayList2);
                        if (indexOfApartment != -1) {
                            i2 = indexOfApartment;
                        }
                        AppLogger appLogger3 = paymentsDue.logger;
                        String str = "onDataChange: index = " + i2;
                        appLogger3.getClass();
                        AppLogger.debug(str);
                        // This path sets selectedApartment itself before calling selectApartment;
                        // the no-default path above only calls selectApartment.
                        paymentsDue.selectedApartment =
                                (ApartmentInfo) paymentsDue.apartmentList.get(i2);
                        PaymentsDue.selectApartment(paymentsDue, i2);
                    }
                } else {
                    int i3 = PaymentsDue.REQUEST_CODE;
                    SentryLogcatAdapter.w(
                            "PaymentsDue",
                            "setupApartment: defaultProperty callback returned but apartmentArrayList is empty. Skipping selection.");
                }
                break;
            default:
                paymentsDue.logger.showDialog(
                        paymentsDue,
                        false,
                        false,
                        paymentsDue.getString(2131886839),
                        paymentsDue.getString(2131887919),
                        null);
                // Collects every unit whose status is "Current Tenant".
                for (DataSnapshot snapshotNode : dataSnapshot.getChildren()) {
                        // Children whose value is not a Map, such as a bare string or number, are
                        // skipped without a log.
                        if (snapshotNode.getValue() instanceof Map) {
                            Map map = (Map) snapshotNode.getValue();
                            paymentsDue.logger.getClass();
                            // The result of getStringValue is dereferenced, so it must not return
                            // null for a missing "status" key.
                            if (AppLogger.getStringValue("status", map).equals("Current Tenant")) {
                                paymentsDue.logger.getClass();
                                String stringValue = AppLogger.getStringValue("address", map);
                                paymentsDue.logger.getClass();
                                String stringValue2 = AppLogger.getStringValue("ownerID", map);
                                paymentsDue.logger.getClass();
                                String stringValue3 = AppLogger.getStringValue("propertyID", map);
                                paymentsDue.logger.getClass();
                                String stringValue4 = AppLogger.getStringValue("unitID", map);
                                paymentsDue.logger.getClass();
                                String stringValue5 = AppLogger.getStringValue("renterID", map);
                                // The first ApartmentInfo argument joins the address and the unit
                                // ID with ", ". Example: address "12 Main St" and unit "4B" give
                                // "12 Main St, 4B". Rows are appended to whatever apartmentList
                                // already holds.
                                paymentsDue.apartmentList.add(
                                        new ApartmentInfo(
                                                stringValue + ", " + stringValue4,
                                                stringValue3,
                                                stringValue2,
                                                stringValue4,
                                                stringValue5));
                            }
                        }
                }
                // loadApartments runs once after the loop, even when no unit matched.
                paymentsDue.loadApartments();
                break;
        }
    }

    public PaymentsDueValueListener(PaymentsDue paymentsDue, int i) {
        this.type = i;
        this.screen = paymentsDue;
    }
}
