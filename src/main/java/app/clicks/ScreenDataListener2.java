/*
 * Feeds Firebase Realtime Database reads into several screens from one listener class. type picks
 * the handler, and target holds the object it works on, cast to the screen or helper class that
 * type expects. onDataChange turns the snapshot into screen state: a default property for payment
 * history, an install record, a feature flag, routing of a rental packet submission, bank,
 * identity and reference profile fields, tenant apartments, or a maintenance error message. Two
 * types instead run a helper call for each child key. onCancelled gives the same type its own
 * failure handling. A target of the wrong class for its type throws ClassCastException at the
 * first cast.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import analytics.MaintenanceRequest;
import analytics.LogFailureListener;
import analytics.MultiSuccessListener;
import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.callbacks2.ApplicationStatusSuccessListener;
import app.callbacks2.PacketDialogRunnable;
import app.callbacks2.StartIntentTask;
import app.callbacks2.TypedDelegate;
import app.core2.ListenerPair;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.listeners.ProfileDataListener;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.submissions.SubmissionAdapter;
import app.submissions.TenantCardSubmission;
import app.ui.listeners.MultiTypeHandler;
import views.ViewUtils;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Home.FirstInstallIncentiveCallback;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.auth.FirebaseUser;

public final class ScreenDataListener2 implements ValueEventListener {
    // Selects which screen's handling this listener performs.
    public final int type;
    /**
     * The object the chosen handler acts on. Its class must match the cast used for the current
     * type in both callbacks.
     */
    public final Object target;

    public ScreenDataListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // log holds the snapshot value as text and stays empty when the node has no value. i
        // starts at 1, the fallback index for type 0. i2 stays 0 and is passed as a type value to
        // helpers in cases 1 and 3.
        String log = "";
        int i = 1;
        int i2 = 0;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                if (dataSnapshot.getValue() != null) {
                    log = dataSnapshot.getValue().toString();
                }
                new AppLogger();
                AppLogger.log("onDataChange: defaultProperty = " + log + " in " + ScreenDataListener2.class.getSimpleName());
                History history = (History) obj;
                history.selectorField.setEnabled(true);
                // subtitles, userNames, userIds and extras are parallel lists read at one index. A
                // property ID not found in subtitles leaves the index at 1, so the second entry is
                // used. For example, subtitles [p1, p2, p3] with value p3 gives index 2, and value
                // p9 gives 1.
                if (history.subtitles.indexOf(log) != -1) {
                    i = history.subtitles.indexOf(log);
                }
                new AppLogger();
                AppLogger.log("onDataChange: index = " + i + " in " + ScreenDataListener2.class.getSimpleName());
                ViewUtils.setText(history.selectorField, (CharSequence) history.userNames.get(i));
                history.ownerID = (String) history.userIds.get(i);
                history.propertyID = (String) history.subtitles.get(i);
                history.unitID = (String) history.extras.get(i);
                // The owner, property and unit IDs set just above are the values
                // TaskCompleteListener type 0 later puts into its payment query.
                history.requestProfile();
                return;
            case 1:
                ListenerPair listenerPair = (ListenerPair) obj;
                FirstInstallIncentiveCallback firstInstallIncentiveCallback = (FirstInstallIncentiveCallback) listenerPair.owner;
                AnalyticsCallback analyticsCallback = (AnalyticsCallback) listenerPair.listener;
                // Only firstAppInstalledAt is copied into the new record.
                MaintenanceRequest installInfo = new MaintenanceRequest();
                installInfo.firstAppInstalledAt = dataSnapshot.child("firstAppInstalledAt").getValue(Long.class);
                String str = dataSnapshot.child("firstAppInstallVersion").getValue(String.class);
                String str2 = dataSnapshot.child("firstAppInstalledPlatform").getValue(String.class);
                Long l = dataSnapshot.child("lastRentPaymentMadeAt").getValue(Long.class);
                Long l2 = dataSnapshot.child("applicationLastSubmittedAt").getValue(Long.class);
                Long l3 = dataSnapshot.child("prequalificationLastSubmittedAt").getValue(Long.class);
                // The result is stored before the check below, so the callback always receives
                // this MaintenanceRequest, even when no install record exists yet.
                analyticsCallback.installRecord = installInfo;
                // When the platform child is absent, the callable function
                // analytics-getOrCreateFirstAppInstall is invoked with a fixed version string and
                // platform. Its result goes to MultiSuccessListener type 0, with this pair's
                // callbacks, and any failure goes only to LogFailureListener.
                if (str2 == null) {
                    analyticsCallback.getClass();
                    HashMap hashMap = new HashMap();
                    hashMap.put("appVersion", "6.581");
                    hashMap.put("appPlatform", "android");
                    com.google.firebase.functions.FirebaseFunctions.getInstance().getHttpsCallable("analytics-getOrCreateFirstAppInstall").call(hashMap).addOnSuccessListener(new MultiSuccessListener(i2, analyticsCallback, firstInstallIncentiveCallback)).addOnFailureListener(new LogFailureListener());
                }
                // This fires at once without waiting for the callable function, so the owner first
                // gets the record built from the snapshot.
                firstInstallIncentiveCallback.onSuccess((MaintenanceRequest) analyticsCallback.installRecord);
                return;
            case 2:
                // A missing node counts as false: the save button is then hidden and disabled, and
                // featureEnabled is stored as false.
                Boolean bool = Boolean.FALSE;
                if (dataSnapshot.getValue() != null) {
                    bool = (Boolean) dataSnapshot.getValue();
                }
                ApplyHomeScreen applyHomeScreen = (ApplyHomeScreen) obj;
                applyHomeScreen.saveButton.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                applyHomeScreen.saveButton.setEnabled(bool);
                applyHomeScreen.featureEnabled = bool;
                applyHomeScreen.updateCheckmarks();
                return;
            case 3:
                Boolean bool2 = Boolean.FALSE;
                if (dataSnapshot.getValue() != null) {
                    bool2 = (Boolean) dataSnapshot.getValue();
                }
                TypedDelegate typedDelegate = (TypedDelegate) obj;
                if (bool2 == null) {
                    bool2 = Boolean.FALSE;
                }
                // The three IDs are copied from the submission onto the activity before any
                // branch, so every path below works with the submission's values.
                SendRentalPacket sendRentalPacket = (SendRentalPacket) typedDelegate.target;
                TenantCardSubmission tenantCardSubmission = sendRentalPacket.submission;
                sendRentalPacket.applicationId = tenantCardSubmission.transUnionApplicationId;
                Integer num = tenantCardSubmission.transUnionScreeningRequestId;
                sendRentalPacket.transUnionScreeningRequestId = num;
                Integer num2 = tenantCardSubmission.transUnionScreeningRequestRenterId;
                sendRentalPacket.transUnionRenterId = num2;
                // This continues unless a screening request ID exists without a renter ID. For
                // example, request 7 with a null renter goes to openTenantScreeningReview with
                // NoActivity, while a null request with a null renter continues.
                if (num == null || num2 != null) {
                    String str3 = tenantCardSubmission.renterEmail;
                    // A null or empty renter email leaves the activity's current userEmail in
                    // place.
                    if (str3 != null && !str3.equals("")) {
                        sendRentalPacket.userEmail = sendRentalPacket.submission.renterEmail;
                    }
                    // With the flag true there are three outcomes. A completed screening goes to
                    // the signature screen behind a callback dialog. A known request ID refreshes
                    // the ID token and hands it to ApplicationStatusSuccessListener. Otherwise
                    // fetchIdTokenAndSubmit takes over.
                    if (bool2.booleanValue()) {
                        if (sendRentalPacket.submission.screeningComplete) {
                            Intent intent = new Intent(sendRentalPacket, SignatureActivity.class);
                            intent.putExtra("prequalificationOrApplication", sendRentalPacket.submissionType);
                            intent.putExtra("viewingMyApartments", sendRentalPacket.viewingMyApartments);
                            intent.putExtra("submission", sendRentalPacket.submission);
                            DialogHelper.showCallbackDialog(sendRentalPacket, new StartIntentTask(typedDelegate, intent, i2));
                            return;
                        }
                        Integer num3 = sendRentalPacket.transUnionScreeningRequestId;
                        if (num3 != null) {
                            FirebaseUser firebaseUser = sendRentalPacket.firebaseUser;
                            int requestId = num3.intValue();
                            // The renter ID cannot be null here, because a non-null request ID
                            // only passes the check above together with a non-null renter ID.
                            int renterId = sendRentalPacket.transUnionRenterId.intValue();
                            String email = sendRentalPacket.userEmail;
                            MultiTypeHandler handler = new MultiTypeHandler(typedDelegate, 15);
                            Boolean debug = BaseApplication.DEBUG;
                            // getIdToken(true) asks for a fresh token. Only a success listener is
                            // attached, so a failed fetch is not handled here.
                            firebaseUser.getIdToken(true).addOnSuccessListener(new ApplicationStatusSuccessListener(sendRentalPacket, handler, requestId, renterId, email));
                            return;
                        } else {
                            sendRentalPacket.fetchIdTokenAndSubmit();
                            return;
                        }
                    }
                    // With the flag false, PacketDialogRunnable type 0 is posted to the UI thread
                    // first, and then the next screen is chosen by submission type.
                    sendRentalPacket.runOnUiThread(new PacketDialogRunnable(typedDelegate, 0));
                    Intent intent2;
                    // Only the exact string prequalification opens ApplicationPDF, and it starts
                    // directly. Any other type opens SignatureActivity behind a dialog whose
                    // StartIntentTask uses type 1, while the flag-true path above uses type 0.
                    if (sendRentalPacket.submissionType.equals("prequalification")) {
                        intent2 = new Intent(sendRentalPacket, ApplicationPDF.class);
                    } else {
                        intent2 = new Intent(sendRentalPacket, SignatureActivity.class);
                    }
                    intent2.putExtra("prequalificationOrApplication", sendRentalPacket.submissionType);
                    intent2.putExtra("viewingMyApartments", sendRentalPacket.viewingMyApartments);
                    intent2.putExtra("submission", sendRentalPacket.submission);
                    if (sendRentalPacket.submissionType.equals("prequalification")) {
                        sendRentalPacket.startActivity(intent2);
                        return;
                    } else {
                        DialogHelper.showCallbackDialog(sendRentalPacket, new StartIntentTask(typedDelegate, intent2, 1));
                        return;
                    }
                }
                SendRentalPacket.openTenantScreeningReview(sendRentalPacket, "NoActivity");
                return;
            case 4:
                if (dataSnapshot.getValue() != null) {
                    Map map = (Map) dataSnapshot.getValue();
                    int i3 = Bank.STABLE;
                    SentryLogcatAdapter.i("Bank", "getting profile data");
                    Bank bank = (Bank) obj;
                    // Each field is looked up in the profile map through AppLogger.stringFrom
                    // under its own key and written to the matching text view. A node with no
                    // value leaves every field as it was.
                    bank.util.getClass();
                    String checkingAccountBank = AppLogger.stringFrom("checkingAccountBank", map);
                    bank.util.getClass();
                    String checkingAccountNumber = AppLogger.stringFrom("checkingAccountNumber", map);
                    bank.util.getClass();
                    String checkingAccountBalance = AppLogger.stringFrom("checkingAccountBalance", map);
                    bank.util.getClass();
                    String savingsAccountBank = AppLogger.stringFrom("savingsAccountBank", map);
                    bank.util.getClass();
                    String savingsAccountNumber = AppLogger.stringFrom("savingsAccountNumber", map);
                    bank.util.getClass();
                    String savingsAccountBalance = AppLogger.stringFrom("savingsAccountBalance", map);
                    ViewUtils.setText(bank.checkingBank, checkingAccountBank);
                    ViewUtils.setText(bank.checkingNumber, checkingAccountNumber);
                    ViewUtils.setText(bank.checkingBalance, checkingAccountBalance);
                    ViewUtils.setText(bank.savingsBank, savingsAccountBank);
                    ViewUtils.setText(bank.savingsNumber, savingsAccountNumber);
                    ViewUtils.setText(bank.savingsBalance, savingsAccountBalance);
                    return;
                }
                return;
            case 5:
                if (dataSnapshot.getValue() != null) {
                    Map map2 = (Map) dataSnapshot.getValue();
                    int i4 = Identity.STABLE;
                    SentryLogcatAdapter.i("Identity", "getting profile data");
                    Identity identity = (Identity) obj;
                    identity.util.getClass();
                    // Identity fields are filled by the same map lookup, and an empty node changes
                    // nothing.
                    String socialSecurityNumber = AppLogger.stringFrom("socialSecurityNumber", map2);
                    identity.util.getClass();
                    String driversLicenseNumber = AppLogger.stringFrom("driversLicenseNumber", map2);
                    identity.util.getClass();
                    String driversLicenseState = AppLogger.stringFrom("driversLicenseState", map2);
                    ViewUtils.setText(identity.ssnField, socialSecurityNumber);
                    ViewUtils.setText(identity.licenseNumberField, driversLicenseNumber);
                    ViewUtils.setText(identity.licenseStateField, driversLicenseState);
                    return;
                }
                return;
            case 6:
                if (dataSnapshot.getValue() != null) {
                    Map map3 = (Map) dataSnapshot.getValue();
                    int i5 = References.STABLE;
                    SentryLogcatAdapter.i("References", "getting profile data");
                    References references = (References) obj;
                    references.helper.getClass();
                    // The first and second reference each get a name, phone and relationship from
                    // the map, one key per input.
                    String firstReferenceName = AppLogger.stringFrom("firstReferenceName", map3);
                    references.helper.getClass();
                    String firstReferencePhone = AppLogger.stringFrom("firstReferencePhone", map3);
                    references.helper.getClass();
                    String firstReferenceRelationship = AppLogger.stringFrom("firstReferenceRelationship", map3);
                    references.helper.getClass();
                    String secondReferenceName = AppLogger.stringFrom("secondReferenceName", map3);
                    references.helper.getClass();
                    String secondReferencePhone = AppLogger.stringFrom("secondReferencePhone", map3);
                    references.helper.getClass();
                    String secondReferenceRelationship = AppLogger.stringFrom("secondReferenceRelationship", map3);
                    ViewUtils.setText(references.firstReferenceNameInput, firstReferenceName);
                    ViewUtils.setText(references.firstReferencePhoneInput, firstReferencePhone);
                    ViewUtils.setText(references.firstReferenceRelationInput, firstReferenceRelationship);
                    ViewUtils.setText(references.secondReferenceNameInput, secondReferenceName);
                    ViewUtils.setText(references.secondReferencePhoneInput, secondReferencePhone);
                    ViewUtils.setText(references.secondReferenceRelationInput, secondReferenceRelationship);
                    return;
                }
                return;
            case 7:
                // For each child, its key goes to the helper call along with the submission
                // adapter's user ID and the fixed segments tenantScreenings and pending. The
                // result is then given null.
                for (DataSnapshot next : dataSnapshot.getChildren()) {
                    String key = next.getKey();
                    PickerClickListener pickerClickListener = (PickerClickListener) obj;
                    com.stripe.android.a_2.i(((SubmissionAdapter) pickerClickListener.target).firestore.C("allUsers").C("renterProfiles"), ((SubmissionAdapter) pickerClickListener.target).userId, "tenantScreenings", "pending", key).F(null);
                }
                return;
            case 8:
                Map map4 = (Map) dataSnapshot.getValue();
                int i6 = ViewPaymentMethods.STABLE;
                SentryLogcatAdapter.i("ViewPaymentMethods", "getting profile data");
                // Only children whose value is a map and whose status is exactly Current Tenant
                // are used. Each ApartmentInfo label is the address and unit joined by a comma and
                // a space, so A and B give "A, B".
                for (DataSnapshot snapshotNode : dataSnapshot.getChildren()) {
                    if (snapshotNode.getValue() instanceof Map) {
                        Map map5 = (Map) snapshotNode.getValue();
                        ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) obj;
                        viewPaymentMethods.databaseFunctions.getClass();
                        if (AppLogger.stringFrom("status", map5).equals("Current Tenant")) {
                            viewPaymentMethods.databaseFunctions.getClass();
                            String address = AppLogger.stringFrom("address", map5);
                            viewPaymentMethods.databaseFunctions.getClass();
                            String ownerID = AppLogger.stringFrom("ownerID", map5);
                            viewPaymentMethods.databaseFunctions.getClass();
                            String propertyID = AppLogger.stringFrom("propertyID", map5);
                            viewPaymentMethods.databaseFunctions.getClass();
                            String unitID = AppLogger.stringFrom("unitID", map5);
                            viewPaymentMethods.databaseFunctions.getClass();
                            String renterID = AppLogger.stringFrom("renterID", map5);
                            // Entries are appended to the existing apartments list, which is not
                            // cleared in this handler.
                            viewPaymentMethods.apartments.add(new ApartmentInfo(address + ", " + unitID, propertyID, ownerID, unitID, renterID));
                        }
                    }
                }
                ((ViewPaymentMethods) obj).refreshPropertyState();
                return;
            case 9:
                Object e = dataSnapshot.getValue();
                ProfileDataListener profileDataListener = (ProfileDataListener) obj;
                // The error text is set only when the node has a value. The status view is shown
                // and the layout shifted in either case.
                if (e != null) {
                    String valueOf = String.valueOf(dataSnapshot.getValue());
                    Maintenance maintenanceScreen = (Maintenance) profileDataListener.owner;
                    ViewUtils.setText(maintenanceScreen.statusText, maintenanceScreen.getString(R.string.ticket_failed_message, valueOf));
                }
                ((Maintenance) profileDataListener.owner).statusText.setVisibility(View.VISIBLE);
                Maintenance maintenance = (Maintenance) profileDataListener.owner;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maintenance.contentLayout.getLayoutParams();
                // The margin grows from its current value, so each delivery pushes the content
                // down a further 200 pixels.
                layoutParams.topMargin += 200;
                maintenance.contentLayout.setLayoutParams(layoutParams);
                return;
            default:
                // This follows the same per-child pattern as type 7, using the review's user ID
                // and the segments tenantCardSubmissions, the child key, and the application ID
                // field.
                for (DataSnapshot next3 : dataSnapshot.getChildren()) {
                    String key3 = next3.getKey();
                    TenantScreeningReview review = (TenantScreeningReview) obj;
                    com.stripe.android.a_2.i(review.database.C("allUsers").C("renterProfiles"), review.userId, "tenantCardSubmissions", key3, "transUnionApplicationID").F(null);
                }
                return;
        }
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        Object obj = this.target;
        // The types mirror onDataChange. Types 0 and 9 ignore the error. Type 1 passes it on as an
        // exception. Types 2 and 3 post runnables to the UI thread. Types 4 and 8 only log. Types
        // 5 and 6 log and then close their screen. Type 7 and the rest print the error code.
        switch (this.type) {
            case 0:
                return;
            case 1:
                ((FirstInstallIncentiveCallback) ((ListenerPair) obj).owner).onFailure(databaseError.toException());
                return;
            case 2:
                ((ApplyHomeScreen) obj).runOnUiThread(new com.google.firebase.storage.DatabaseErrorToast(3, obj, databaseError));
                return;
            case 3:
                TypedDelegate typedDelegate = (TypedDelegate) obj;
                ((SendRentalPacket) typedDelegate.target).runOnUiThread(new PacketDialogRunnable(typedDelegate, 1));
                return;
            case 4:
                int i = Bank.STABLE;
                SentryLogcatAdapter.e("Bank", "fetching data from firebase failed");
                return;
            case 5:
                int i2 = Identity.STABLE;
                SentryLogcatAdapter.e("Identity", "fetching data from firebase failed");
                ((Identity) obj).closeOnProfileReadFailure();
                return;
            case 6:
                int i3 = References.STABLE;
                SentryLogcatAdapter.e("References", "fetching data from firebase failed");
                ((References) obj).closeOnProfileReadFailure();
                return;
            case 7:
                System.out.println("The read failed: " + databaseError.getCode());
                return;
            case 8:
                int i4 = ViewPaymentMethods.STABLE;
                SentryLogcatAdapter.e("ViewPaymentMethods", "fetching data from firebase failed");
                return;
            case 9:
                return;
            default:
                System.out.println("The read failed: " + databaseError.getCode());
                return;
        }
    }

    private final void handleCancelError(DatabaseError databaseError) {
    }

    private final void handleReadError(DatabaseError databaseError) {
    }
}
