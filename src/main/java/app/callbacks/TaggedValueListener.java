/*
 * Handles Firebase Realtime Database read callbacks for several unrelated screens through one
 * ValueEventListener. The integer tag picks the behaviour, and the two untyped payload slots are
 * cast differently for each tag. Several tags form chains: a step reads one value, then starts the
 * next read with a new listener whose primary is the current listener and whose secondary is the
 * value just read, so the last step walks back through primary links to collect every earlier
 * value. The lease chain runs 2 then 1, the ConnectToApartment address chain runs 8, 7, 6, the
 * MirerioHomeScreen chain runs 12, 11, 10, and the screening review chain runs from the default
 * branch through 19 and 18 to 17, while tag 13 can hand off to 14. onCancelled handles the same
 * tags, so each step reports its own failure by logging, a dialog, a toast or a failure callback.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.stripe.android.a_2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.Query;
import data.AutoPayCallback;
import callbacks.DocumentCallback;
import io.sentry.android.core.SentryLogcatAdapter;
import firebase.database.FirebaseDatabaseUtils;
import app.listeners.AppLogger;
import app.listeners.LeaseDataListener;
import app.listeners.TaggedHolder;
import app.listeners.ProfileDataListener;
import app.ui.listeners.FirebaseDataListener;
import app.submissions.TenantCardSubmission;
import app.payment.RentPayment;
import tasks2.TaskRunnable;
import app.clicks.PlaidBalanceCallback;
import app.delegate.ForwardingHandler;
import app.network.callbacks.VerificationCallback;
import app.network.callbacks.TenantScreeningDataListener;
import app.core4.ServiceHelper;
import views.ViewUtils;
import app.text.StringUtils;

/**
 * Holds no state beyond its three final fields. Each caller must pair a tag with the primary and
 * secondary types that the matching branch casts to, or the callback throws ClassCastException
 * when it fires.
 */
public final class TaggedValueListener implements ValueEventListener {

    public final int tag;     // which callback site this listener is for
    /**
     * Payload for each tag: a host or helper object, or, in chained lookups, the previous step's
     * listener, which later steps follow back to reach the host.
     */
    public final Object primary;
    /**
     * Payload for each tag: usually the value read by the previous step or the callback to notify;
     * for tag 1 it is the Long lease start date.
     */
    public final Object secondary;

    /**
     * Arguments come in the order tag, primary, secondary; every chain step created in this class
     * uses this constructor except the tag-14 listener.
     */
    public TaggedValueListener(int tag, Object primary, Object secondary) {
        this.tag = tag;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Sets the same fields with the argument order reversed; tag 13 uses it to build the tag-14
     * listener, passing the submission as primary and the handler as secondary.
     */
    public TaggedValueListener(Object secondary, Serializable primary, int tag) {
        this.tag = tag;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Dispatches on tag; any tag not listed, including values above 19 or below 0, falls to the
     * default branch, which starts the screening review street lookup.
     */
    @Override
    public final void onDataChange(DataSnapshot ds) {
        switch (tag) {
            case 0: {
                // Tag 0 passes the snapshot unchanged to the DocumentCallback held in secondary.
                DocumentCallback callback = (DocumentCallback) secondary;
                callback.loadDocuments(ds);
                break;
            }
            case 1: {
                Object value = ds.getValue();
                // Any value that is not a Long, including null or a numeric string, gives an end
                // date of 0.
                long leaseEndDate = (value instanceof Long) ? (Long) value : 0L;
                SentryLogcatAdapter.d("DatabaseService", "Set Lease information with leaseEndDate: " + leaseEndDate);
                // The start date is the Long carried in secondary by the tag-2 step; primary is
                // that tag-2 listener, whose own primary holds the LeaseDataListener, and the call
                // always passes Boolean.TRUE as its third argument.
                Long leaseStartDate = (Long) secondary;
                ((LeaseDataListener) ((TaggedValueListener) primary).primary).callback.setLeaseInformation(leaseStartDate, leaseEndDate, Boolean.TRUE);
                break;
            }
            case 2: {
                Object raw = ds.getValue();
                // Accepts either a Long or a decimal string: a stored 1700 or "1700" both give
                // 1700L, while "abc" or a missing value leave the start date null.
                Long leaseStartDate1 = null;
                if (raw instanceof Long) {
                    leaseStartDate1 = (Long) raw;
                } else if (raw instanceof String) {
                    try {
                        leaseStartDate1 = Long.parseLong((String) raw);
                    } catch (NumberFormatException ignored) { }
                }

                LeaseDataListener host1 = (LeaseDataListener) primary;

                // Without a start date the end date is never fetched, but the callback is still
                // called with 0 and 0, so the caller always gets an answer.
                if (leaseStartDate1 == null) {
                    SentryLogcatAdapter.e("DatabaseService", "[fetchLeaseData] ❌ Lease start date missing or invalid. Value: " + raw);

                    host1.callback.setLeaseInformation(0L, 0L, Boolean.TRUE);
                } else {
                    // secondary holds the tenant card ID; the end-date query is built from the
                    // owner, property, renter and this card, with renterProfile and leaseEndDate
                    // as the final path pieces.
                    String tenantCardID = (String) secondary;
                    Query leaseEndRef =
                            a_2.h(a_2.h(host1.host.database.child("allUsers").child("ownerProfiles"),
                                            host1.ownerId, "profile", "properties").child(host1.propertyId).child("renters").child(host1.renterId).child("tenantCards"),
                                    tenantCardID, "renterProfile", "leaseEndDate");
                    SentryLogcatAdapter.d("DatabaseService", "leaseEndRef URL: " + leaseEndRef);
                    // The tag-1 step gets this listener as primary, so it can reach the
                    // LeaseDataListener and the tenant card ID on failure, and the parsed start
                    // date as secondary.
                    leaseEndRef.addListenerForSingleValueEvent(new TaggedValueListener(1, this, leaseStartDate1));
                }
                break;
            }
            case 3: {
                Query host3 = (Query) primary;
                ValueEventListener delegate = (ValueEventListener) secondary;
                // Removing itself before forwarding makes a persistent listener act once: only the
                // first snapshot reaches the delegate, and the removal has already happened even
                // if the delegate throws.
                host3.removeEventListener(this);

                delegate.onDataChange(ds);
                break;
            }
            case 4: {
                String renterId = (String) primary;
                String chatID = (String) secondary;
                SentryLogcatAdapter.d("ChatService", "[markNotificationAsRead()] Update Notification status - chatID: " + chatID + " - status: opened");
                // An empty notifications node ends the branch without any write.
                if (ds.getValue() == null) break;
                String statusPath = "";
                for (DataSnapshot child : ds.getChildren()) {
                    DatabaseReference notificationIDRef = child.getRef();
                    Map notificationMap = (Map) child.getValue();
                    String status = FirebaseDatabaseUtils.getStringOrEmpty("status", notificationMap);
                    String notificationChatID = FirebaseDatabaseUtils.getStringOrEmpty("chatID", notificationMap);
                    // Only notifications for this chat whose status is not already opened are
                    // updated; the others are skipped.
                    if (!chatID.equals(notificationChatID) || status.equals("opened")) continue;
                    String notificationID = notificationIDRef.getKey();
                    statusPath = "allUsers" + "/" + "renterProfiles" + "/" + renterId + "/" + "notifications" + "/" + notificationID + "/" + "status";
                    // Each matching notification gets its own write through the root reference;
                    // after the loop, statusPath holds only the last path written.
                    FirebaseDatabaseUtils.rootReference.child(statusPath).setValue("opened");
                }
                break;
            }
            case 5: {
                AutoPayCallback host5 = (AutoPayCallback) secondary;
                // Results are merged into the map passed in primary, which is never cleared, so
                // entries from earlier reads stay unless a day with the same key replaces them.
                HashMap<Integer, RentPayment> autoPayData = (HashMap<Integer, RentPayment>) primary;
                if (ds.exists()) {
                    for (DataSnapshot child : ds.getChildren()) {
                        // paymentRef is the DatabaseReference to the specific day's node.
                        DatabaseReference paymentRef = child.getRef();

                        String key = paymentRef.getKey();
                        if (key == null) {
                            SentryLogcatAdapter.w("j", "[fetchFor] Skipping autoPayData with null key");
                            continue;
                        }

                        // 1) Pull the Map safely
                        Map<String, Object> m = (Map<String, Object>) child.getValue();
                        if (m == null) {
                            SentryLogcatAdapter.w("j", "[fetchFor] Skipping child " + key + " (null value)");
                            continue;
                        }

                        // 2) Parse amountToPay: Use String.valueOf() to handle nulls and numbers gracefully.
                        String amountStr = String.valueOf(m.get("amountToPay"));
                        // A missing amountToPay becomes the string "null" through String.valueOf
                        // and fails to parse, so that day is skipped rather than stored as 0.
                        double amount;
                        try {
                            // Attempt to parse the string safely.
                            amount = Double.parseDouble(amountStr);
                        } catch (NumberFormatException nfe) {
                            // Log the error without crashing the thread.
                            SentryLogcatAdapter.w("j", "[fetchFor] NumberFormatException: Invalid amountToPay at key " + key + ": " + amountStr);
                            continue; // Skip this day if it's corrupted
                        }

                        // 3) Parse status (default to "active" if missing): Use toString() to handle potential non-String stored values.
                        Object statusObj = m.get("status");
                        String status = (statusObj == null)
                                ? "active" // Default value
                                : statusObj.toString();

                        // 4) Parse day from key (handle dashes):
                        int dayInt;
                        try {
                            // Remove hyphens to allow integer parsing
                            String cleanKey = key.replace("-", "");
                            // All hyphens are stripped first, so a key such as "0-5" becomes "05"
                            // and then day 5, while a key containing letters is skipped.
                            dayInt = Math.abs(Integer.parseInt(cleanKey));
                        } catch (NumberFormatException nfe) {
                            SentryLogcatAdapter.w("j", "[fetchFor] NumberFormatException: Invalid key format: " + key);
                            continue; // Skip malformed key
                        }

                        // 5) Build the RentPayment object
                        RentPayment payment = new RentPayment(dayInt, amount, status);

                        // 6) Add to map
                        autoPayData.put(payment.getDay(), payment);
                    }

                    // Call back with the fully refreshed map (still inside the 'if' block)
                    host5.onAutoPayData(autoPayData);

                } else {
                    // Log and call back with the existing map (empty or stale)
                    SentryLogcatAdapter.i("j", "[fetchFor] DataSnapshot does not exist for apartment on AutoPay path.");
                    // With no data the callback still fires, with the map exactly as it was passed
                    // in.
                    host5.onAutoPayData(autoPayData);
                }
                break;
            }
            case 6: {
                // A missing zip becomes an empty string and is left out of the location line
                // below.
                String zipCode = ds.exists() ? ds.getValue().toString() : "";
                SentryLogcatAdapter.i("ConnectToApartment", "zipCode = " + zipCode);
                new AppLogger();
                AppLogger.log(
                        "onDataChange: \"address (before setUnitSelected) = \" + address"
                );
                // primary is the tag-7 listener, whose secondary holds the city. Its primary is
                // the tag-8 listener, holding the address it was created with, and that listener's
                // primary is the selected unit.
                TaggedValueListener cityStep = (TaggedValueListener) primary;
                TaggedValueListener addressStep = (TaggedValueListener) cityStep.primary;
                FirebaseDataListener unit = (FirebaseDataListener) addressStep.primary;
                ConnectToApartment activity = (ConnectToApartment) ((ProfileDataListener) unit.host).owner;
                String ownerId = unit.ownerId;
                String propertyId = unit.propertyId;
                String unitId = unit.tag;

                // Mark the unit as selected and show its address
                new AppLogger();
                AppLogger.log("setUnitSelected: \"address (in setUnitSelected) = \" + address");
                activity.searchResultsView.setVisibility(View.VISIBLE);
                // The selection is stored on the activity before any text is set; the owner ID
                // goes through ownerIdSelected.setValue.
                activity.ownerIdSelected.setValue(ownerId);
                activity.apartmentId = propertyId;
                activity.searchedUnitCode = unitId;
                ViewUtils.setText(activity.selectedPropertyUnitNumber, activity.getString(2131886584, activity.emailSendToTextBox.getText().toString()));
                String address = (String) addressStep.secondary;
                // An empty unit ID shows the address alone; for address "12 Elm St" and unit "4B"
                // the line reads "12 Elm St (4B)".
                String addressLine = !"".equals(unitId) ? address + " (" + unitId + ")" : address;
                ViewUtils.setText(activity.apartmentNameText, addressLine);
                String cityLine = (String) cityStep.secondary;
                String state = (String) secondary;
                // State and zip are each joined on with ", " only when they are non-empty; when
                // both are empty, the city is shown as it was read.
                if (!state.isEmpty()) {
                    cityLine = StringUtils.join(cityLine, ", ", state);
                }
                String cityStateZip = !zipCode.isEmpty() ? StringUtils.join(cityLine, ", ", zipCode) : cityLine;
                ViewUtils.setText(activity.selectedPropertyName, cityStateZip);
                // Hides the unit code search area and the instructions, shows one dialog through
                // dialogHelper, then calls the activity's confirmation dialog.
                activity.unitCodeSearchArea.setVisibility(View.GONE);
                activity.ownerFoundInstructions.setVisibility(View.GONE);
                activity.dialogHelper.showDialog(activity, false, false, activity.getString(2131886839), activity.getString(2131886602), null);
                activity.showConfirmationDialog();
                break;
            }
            case 7: {
                String state2 = ds.exists() ? ds.getValue().toString() : ""; // pass state on to the zip code lookup
                SentryLogcatAdapter.i("ConnectToApartment", "state = " + state2);
                // primary is the tag-8 listener, whose primary is the unit; the city stays
                // reachable from the next step through that tag-8 listener's secondary.
                FirebaseDataListener unit = (FirebaseDataListener) ((TaggedValueListener) primary).primary;
                DatabaseReference dbRef = ((ConnectToApartment) ((ProfileDataListener) unit.host).owner).databaseReference;
                // The zip step is created with this listener as primary and the state as
                // secondary, which is the shape case 6 unpacks.
                a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(unit.ownerId).append("/profile/properties/"),
                        unit.propertyId, "/propertyDetails/zipCode", dbRef).addListenerForSingleValueEvent(new TaggedValueListener(6, this, state2));
                break;
            }
            case 8: {
                String city = ds.exists() ? ds.getValue().toString() : ""; // pass city on to the state lookup
                SentryLogcatAdapter.i("ConnectToApartment", "city = " + city);
                // primary is the unit itself, so this step begins the address chain, reading the
                // property's state from the activity's database reference.
                FirebaseDataListener unit = (FirebaseDataListener) primary;
                DatabaseReference databaseReference = ((ConnectToApartment) ((ProfileDataListener) unit.host).owner).databaseReference;
                // The state step gets this listener as primary and the city as secondary, the
                // shape case 7 expects.
                a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(unit.ownerId).append("/profile/properties/"),
                        unit.propertyId, "/propertyDetails/state", databaseReference).addListenerForSingleValueEvent(new TaggedValueListener(7, this, city));
                break;
            }
            case 9: {
                // A missing value does nothing: no payment and no dialog.
                if (ds.getValue() != null) {
                    // The stored value must be a Boolean. True submits the payment through the
                    // PaymentActivity reached via the task's forwarding handler; false shows the
                    // Plaid error dialog with the message in secondary and the activity's charge
                    // description.
                    boolean accountStable = (Boolean) ds.getValue();
                    TaskRunnable task = (TaskRunnable) primary;
                    if (accountStable) {
                        ((PlaidBalanceCallback) ((ForwardingHandler) task.target).target).activity.submitPayment();
                    } else {
                        PaymentActivity paymentActivity = ((PlaidBalanceCallback) ((ForwardingHandler) task.target).target).activity;
                        String chargeDescription = paymentActivity.chargeDescription;
                        paymentActivity.showPlaidErrorDialog((String) secondary, chargeDescription);
                    }
                }
                break;
            }
            case 10: {
                Object value = ds.getValue();
                TaggedValueListener cityStep = (TaggedValueListener) primary;
                // A missing zip shows an error dialog and stops, so no submission record is
                // written and no submission is stored on the screen.
                if (value == null) {
                    MirerioHomeScreen mirerioHomeScreen = (MirerioHomeScreen) ((FirebaseDataListener) ((TaggedValueListener) cityStep.primary).primary).host;
                    String string = mirerioHomeScreen.getString(2131886593);
                    mirerioHomeScreen.progressHelper.showDialog(mirerioHomeScreen, true, false, mirerioHomeScreen.getString(2131886839), string, null);
                } else {
                    String zip = ds.getValue().toString();
                    Calendar calendar = Calendar.getInstance();
                    // One timestamp is taken here, so the database record and the in-memory
                    // submission carry the same value.
                    long timeInMillis = calendar.getTimeInMillis();
                    TaggedValueListener addressStep = (TaggedValueListener) cityStep.primary;
                    FirebaseDataListener unit = (FirebaseDataListener) addressStep.primary;
                    MirerioHomeScreen mirerioHomeScreen2 = (MirerioHomeScreen) unit.host;
                    DatabaseReference mdRef = mirerioHomeScreen2.database;
                    // push() creates a new unique child key on the client; the same key names the
                    // record and is also stored inside it as tenantCardSubmissionIDForRenter.
                    String tenantCardSubmissionID = mdRef.child("allUsers").child("renterProfiles").child(mirerioHomeScreen2.renterId).child("tenantCardSubmissions").push().getKey();
                    DatabaseReference submissionRef = a_2.h(mdRef.child("allUsers").child("renterProfiles"),
                            mirerioHomeScreen2.renterId, "tenantCardSubmissions", tenantCardSubmissionID);
                    // Each field is sent as its own setValue write rather than as one map update.
                    submissionRef.child("tenantCardSubmissionIDForRenter").setValue(tenantCardSubmissionID);
                    submissionRef.child("address").setValue((String) addressStep.secondary);
                    submissionRef.child("unitID").setValue(unit.tag);
                    submissionRef.child("city").setValue((String) cityStep.secondary);
                    // secondary holds the state read by the tag-11 step; the city comes from that
                    // step's listener and the address from the tag-12 listener.
                    submissionRef.child("state").setValue((String) secondary);
                    submissionRef.child("zip").setValue(zip);
                    submissionRef.child("propertyID").setValue(unit.propertyId);
                    submissionRef.child("submissionType").setValue("prequalification");
                    submissionRef.child("status").setValue("draft");
                    submissionRef.child("ownerID").setValue(unit.ownerId);
                    submissionRef.child("unitCode").setValue(mirerioHomeScreen2.unitCode);
                    submissionRef.child("timestamp").setValue(timeInMillis);
                    submissionRef.child("renterEmail").setValue(mirerioHomeScreen2.currentUser.getEmail());
                    String unitCode = mirerioHomeScreen2.unitCode;
                    String txt = unit.ownerId;
                    String txt3 = unit.propertyId;
                    String txt4 = unit.tag;
                    String renterEmail = mirerioHomeScreen2.currentUser.getEmail();
                    String address = (String) addressStep.secondary;
                    String city2 = (String) cityStep.secondary;
                    String state3 = (String) secondary;
                    // Builds the matching local object from the same values and timestamp; the
                    // remaining arguments are fixed: two Long.MAX_VALUE values, empty strings,
                    // nulls and false.
                    TenantCardSubmission tenantCardSubmission = new TenantCardSubmission(tenantCardSubmissionID, unitCode, txt, txt3, Long.MAX_VALUE, Long.MAX_VALUE, "", address, txt4, city2, state3, zip, "", "", timeInMillis, "draft", "prequalification", "", "", false, null, null, null, renterEmail, null, null, false, false);
                    // The screen keeps this submission only when the zip was found; the earlier
                    // error branches leave the field untouched.
                    mirerioHomeScreen2.submission = tenantCardSubmission;
                }
                break;
            }
            case 11: {
                Object value = ds.getValue();
                // primary is the tag-12 listener, whose primary is the unit.
                FirebaseDataListener unit = (FirebaseDataListener) ((TaggedValueListener) primary).primary;
                // A missing state stops the chain with a dialog; each step in this chain uses its
                // own message string for its missing value.
                if (value == null) {
                    MirerioHomeScreen mirerioHomeScreen = (MirerioHomeScreen) unit.host;
                    String string = mirerioHomeScreen.getString(2131886592);
                    mirerioHomeScreen.progressHelper.showDialog(mirerioHomeScreen, true, false, mirerioHomeScreen.getString(2131886839), string, null);
                } else {
                    String state4 = ds.getValue().toString(); // pass state on to the zip code lookup
                    DatabaseReference database = ((MirerioHomeScreen) unit.host).database;
                    // The zip step gets this listener as primary and the state as secondary, the
                    // shape case 10 unpacks.
                    a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(unit.ownerId).append("/profile/properties/"),
                            unit.propertyId, "/propertyDetails/zipCode", database).addListenerForSingleValueEvent(new TaggedValueListener(10, this, state4));
                }
                break;
            }
            case 12: {
                Object value = ds.getValue();
                // primary is the unit itself, so this step begins the MirerioHomeScreen chain.
                FirebaseDataListener unit = (FirebaseDataListener) primary;
                if (value == null) {
                    MirerioHomeScreen mirerioHomeScreen = (MirerioHomeScreen) unit.host;
                    String string = mirerioHomeScreen.getString(2131886591);
                    mirerioHomeScreen.progressHelper.showDialog(mirerioHomeScreen, true, false, mirerioHomeScreen.getString(2131886839), string, null);
                } else {
                    String city1 = ds.getValue().toString(); // pass city on to the state lookup
                    DatabaseReference database = ((MirerioHomeScreen) unit.host).database;
                    // The state step gets this listener and the city, as case 11 expects.
                    a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(unit.ownerId).append("/profile/properties/"),
                            unit.propertyId, "/propertyDetails/state", database).addListenerForSingleValueEvent(new TaggedValueListener(11, this, city1));
                }
                break;
            }
            case 13: {
                if (ds.getValue() != null) {
                    // A stored stability flag goes straight to the TaggedHolder; when none exists,
                    // the unit's incomeVerificationDisabled setting is read instead and handled by
                    // tag 14.
                    Boolean incomeReportStability = (Boolean) ds.getValue();
                    ((TaggedHolder) secondary).onSuccess(incomeReportStability);
                } else {
                    // The handler is given this listener and 28, and the tag-14 step reports its
                    // result through it.
                    ForwardingHandler statusHandler = new ForwardingHandler(this, 28);
                    // Reads from the default database root rather than a host's reference.
                    final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
                    TenantCardSubmission submission = (TenantCardSubmission) primary;
                    // The path runs through the owner, property and units of the submission, then
                    // the unit ID and the tenantScreeningSettings/incomeVerificationDisabled
                    // suffix.
                    a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(submission.ownerId)
                                    .append("/profile/properties/").append(submission.propertyId).append("/units/"),
                            submission.unitId, "/tenantScreeningSettings/incomeVerificationDisabled", database)
                            .addListenerForSingleValueEvent(new TaggedValueListener(statusHandler, submission, 14));
                }
                break;
            }
            case 14: {
                // A missing setting is reported as Boolean.FALSE.
                if (ds.getValue() != null) {
                    ((ForwardingHandler) secondary).onResult((Boolean) ds.getValue());
                } else {
                    ((ForwardingHandler) secondary).onResult(Boolean.FALSE);
                }
                break;
            }
            case 15: {
                // Unlike tags 14 and 16, a missing value is passed on as null, so this callback
                // receives true, false or null.
                if (ds.getValue() != null) {
                    ((VerificationCallback) secondary).onResult((Boolean) ds.getValue());
                } else {
                    ((VerificationCallback) secondary).onResult(null);
                }
                break;
            }
            case 16: {
                // A missing value is reported as Boolean.FALSE, as in tag 14.
                if (ds.getValue() != null) {
                    ((ServiceHelper) secondary).onResult((Boolean) ds.getValue());
                } else {
                    ((ServiceHelper) secondary).onResult(Boolean.FALSE);
                }
                break;
            }
            case 17: {
                String zipCode1 = "";
                if (ds.exists()) {
                    zipCode1 = ds.getValue().toString();
                }
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] ZipCode: " + zipCode1);
                // stateStep is the tag-18 listener, so its secondary holds the city. cityStep is
                // the tag-19 listener, holding the street. streetStep is the default-branch
                // listener, holding the value it was created with, and secondary here is the
                // state.
                TaggedValueListener stateStep = (TaggedValueListener) primary;
                TaggedValueListener cityStep = (TaggedValueListener) stateStep.primary;
                TaggedValueListener streetStep = (TaggedValueListener) cityStep.primary;
                TenantScreeningDataListener host5 = (TenantScreeningDataListener) streetStep.primary;
                String unitId = host5.review.unitId;
                // Format arguments in order: the default-branch listener's own secondary, the
                // street, the unit ID, the city, the state and the zip.
                String addressMessage = host5.review.getString(2131888630,
                        (String) streetStep.secondary,
                        (String) cityStep.secondary,
                        unitId,
                        (String) stateStep.secondary,
                        (String) secondary,
                        zipCode1);
                // These three chains reach the same review object as host5.review; the text is set
                // first, then a dialog shows a second string.
                ViewUtils.setText(((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) stateStep.primary).primary).primary).review.detailText, addressMessage);
                TenantScreeningReview host = ((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) stateStep.primary).primary).primary).review;
                String setNotes = ((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) stateStep.primary).primary).primary).review.getString(2131888580);
                host.errorReporter.showDialog(host, false, true, host.getString(2131886839), setNotes, null);
                break;
            }

            case 18: {    // OnDataChange - Get State
                // A missing state becomes an empty string rather than stopping the chain, unlike
                // the MirerioHomeScreen chain.
                String state5 = "";
                if (ds.exists()) {
                    state5 = ds.getValue().toString();
                }
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] State: " + state5);

                // primary is the tag-19 listener, whose primary is the default-branch listener
                // holding the TenantScreeningDataListener.
                TenantScreeningReview review = ((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).review;
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching zipCode for propertyID: " + review.propertyId);
                // The zip step gets this listener as primary and the state as secondary, which
                // case 17 unpacks.
                a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(review.ownerId).append("/profile/properties/"),
                        review.propertyId, "/propertyDetails/zipCode", review.database)
                        .addListenerForSingleValueEvent(new TaggedValueListener(17, this, state5));
                break;
            }

            case 19: {    // OnDataChange - Get City
                // A missing city becomes an empty string, and the chain carries on.
                String city1 = "";
                if (ds.exists()) {
                    city1 = ds.getValue().toString();
                }
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] City: " + city1);

                // primary is the default-branch listener, whose primary is the
                // TenantScreeningDataListener.
                TenantScreeningReview review = ((TenantScreeningDataListener) ((TaggedValueListener) primary).primary).review;
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching state for propertyID: " + review.propertyId);
                // The state step gets this listener and the city, the shape case 18 expects.
                a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(review.ownerId).append("/profile/properties/"),
                        review.propertyId, "/propertyDetails/state", review.database)
                        .addListenerForSingleValueEvent(new TaggedValueListener(18, this, city1));
                break;
            }

            default: {    // OnDataChange - Get Street
                // A missing street becomes an empty string; primary must be the
                // TenantScreeningDataListener whose review supplies the owner, property and
                // database.
                String street = "";
                if (ds.exists()) {
                    street = ds.getValue().toString();
                }
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Street: " + street);

                TenantScreeningReview review = ((TenantScreeningDataListener) primary).review;
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching city for propertyID: " + review.propertyId);
                // The city step gets this listener as primary and the street as secondary, the
                // shape case 19 expects.
                a_2.j(new StringBuilder("allUsers/ownerProfiles/").append(review.ownerId).append("/profile/properties/"),
                        review.propertyId, "/propertyDetails/city", review.database)
                        .addListenerForSingleValueEvent(new TaggedValueListener(19, this, street));
                break;
            }
        }
    }

    /**
     * Handles failure for each tag; chained steps reach their host through the same primary links
     * that onDataChange uses.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
        switch (tag) {
            case 0: {
                // Tag 0 expects a PdfDocumentHelper in primary here, not the secondary used on
                // success, and activityRef.get() is dereferenced for the log tag, so the activity
                // must still be held.
                PdfDocumentHelper host = (PdfDocumentHelper) primary;
                SentryLogcatAdapter.e(host.activityRef.get().getClass().getSimpleName(), "fetching data from firebase failed");
                break;
            }
            case 1: {
                SentryLogcatAdapter.e("DatabaseService",
                        "[fetchLeaseData] ❌ Failed to retrieve leaseEndDate. Reason: " + error.getMessage());

                TaggedValueListener startListener = (TaggedValueListener) primary;
                // primary is the tag-2 listener. The LeaseDataListener's base map is copied, so
                // the added error keys never change the shared map.
                HashMap<String, Object> errorMap = new HashMap<>(((LeaseDataListener) startListener.primary).baseMap);
                errorMap.put("Error", "DatabaseError on leaseEndDate request");
                // The tag-2 listener's secondary is the tenant card ID.
                errorMap.put("tenantCardID", (String) startListener.secondary);
                errorMap.put("FirebaseErrorCode", error.getCode());
                errorMap.put("FirebaseErrorMessage", error.getMessage());

                IllegalStateException leaseEnd =
                        new IllegalStateException("onCancelled - leaseEndDate fetch failed");
                LeaseDataListener host2 = (LeaseDataListener) startListener.primary;
                host2.host.appLogger.getClass();
                AppLogger.reportException(leaseEnd, errorMap);
                // The caller still gets a result, both dates 0, the same as when the start date
                // cannot be parsed.
                host2.callback.setLeaseInformation(0L, 0L, Boolean.TRUE);
                break;
            }
            case 2: {
                SentryLogcatAdapter.e("DatabaseService",
                        "[fetchLeaseData] ❌ Failed to retrieve leaseStartDate. Reason: " + error.getMessage());

                LeaseDataListener host = (LeaseDataListener) primary;

                // The copy keeps the added keys out of the LeaseDataListener's base map.
                HashMap<String, Object> errorMap2 =
                        new HashMap<>(host.baseMap);

                errorMap2.put("Error", "DatabaseError on leaseStartDate request");
                errorMap2.put("tenantCardID", (String) secondary);
                errorMap2.put("FirebaseErrorCode", error.getCode());
                errorMap2.put("FirebaseErrorMessage", error.getMessage());

                IllegalStateException leaseStart =
                        new IllegalStateException("onCancelled - leaseStartDate fetch failed");

                host.host.appLogger.getClass();
                AppLogger.reportException(leaseStart, errorMap2);
                // As with a missing start date, the caller receives 0 and 0, so the lease flow
                // always completes.
                host.callback.setLeaseInformation(0L, 0L, Boolean.TRUE);
                break;
            }
            case 3: {
                ValueEventListener delegate = (ValueEventListener) secondary;
                // Forwards the error unchanged to the wrapped delegate.
                delegate.onCancelled(error);
                break;
            }
            case 4: {
                // The failure is only logged; no notification status is changed.
                String message2 = error.toString();
                SentryLogcatAdapter.i("ChatService", "[markNotificationAsRead()] ❌ databaseError: " + message2);
                break;
            }
            case 5: {
                // Reports through onError instead of onAutoPayData, so the map is not delivered on
                // failure.
                SentryLogcatAdapter.e("j", "[fetchFor] onCancelled: code=" + error.getCode() + " msg=" + error.getMessage());
                ((AutoPayCallback) secondary).onError(error);
                break;
            }
            case 6: {
                // Each address step reaches the activity through its own depth of primary links
                // (two for tag 6, one for tag 7, none for tag 8) and shows the same error dialog.
                ConnectToApartment activity = (ConnectToApartment) ((ProfileDataListener) ((FirebaseDataListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).host).owner;
                activity.dialogHelper.showDialog(activity, true, false, activity.getString(2131886839), activity.getString(2131886595), null);
                break;
            }
            case 7: {
                ConnectToApartment activity = (ConnectToApartment) ((ProfileDataListener) ((FirebaseDataListener) ((TaggedValueListener) primary).primary).host).owner;
                activity.dialogHelper.showDialog(activity, true, false, activity.getString(2131886839), activity.getString(2131886595), null);
                break;
            }
            case 8: {
                ConnectToApartment activity = (ConnectToApartment) ((ProfileDataListener) ((FirebaseDataListener) primary).host).owner;
                activity.dialogHelper.showDialog(activity, true, false, activity.getString(2131886839), activity.getString(2131886595), null);
                break;
            }
            case 9: {
                // The failure is only logged; neither submitPayment nor the Plaid error dialog
                // runs.
                SentryLogcatAdapter.e("PaymentActivity", "fetching data from firebase failed");
                break;
            }
            case 10: {
                // All three MirerioHomeScreen steps show the same failure message, unlike their
                // separate messages for missing values.
                MirerioHomeScreen host1 = (MirerioHomeScreen) ((FirebaseDataListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).host;
                host1.progressHelper.showDialog(host1, true, false, host1.getString(2131886839), host1.getString(2131886595), null);
                break;
            }
            case 11: {
                MirerioHomeScreen host23 = (MirerioHomeScreen) ((FirebaseDataListener) ((TaggedValueListener) primary).primary).host;
                host23.progressHelper.showDialog(host23, true, false, host23.getString(2131886839), host23.getString(2131886595), null);
                break;
            }
            case 12: {
                MirerioHomeScreen host3 = (MirerioHomeScreen) ((FirebaseDataListener) primary).host;
                host3.progressHelper.showDialog(host3, true, false, host3.getString(2131886839), host3.getString(2131886595), null);
                break;
            }
            case 13: {
                // Download failed
                HashMap<String, Object> errorMap3 = new HashMap<>();
                // The submission object itself is attached as context for the reported exception
                // before the holder's failure callback.
                errorMap3.put("tenantCardSubmission", (TenantCardSubmission) primary);

                new AppLogger();
                AppLogger.reportException(error.toException(), errorMap3);

                ((TaggedHolder) secondary).onFailure();
                break;
            }
            case 14: {
                // Download failed

                HashMap<String, Object> errorMap4 = new HashMap<>();
                // The same submission context is reported, then the forwarding handler's onFailure
                // runs.
                errorMap4.put("tenantCardSubmission", (TenantCardSubmission) primary);

                new AppLogger();
                AppLogger.reportException(error.toException(), errorMap4);

                ((ForwardingHandler) secondary).onFailure();
                break;
            }
            case 15: {
                // Download failed

                HashMap<String, Object> errorMap6 = new HashMap<>();
                // For tag 15, primary is the screening ID string, attached as context.
                errorMap6.put("tenantScreeningID", (String) primary);

                new AppLogger();
                AppLogger.reportException(error.toException(), errorMap6);

                ((VerificationCallback) secondary).onFailure();
                break;
            }
            case 16: {
                HashMap<String, Object> errorMap7 = new HashMap<>();
                // For tag 16, primary is a TenantCardSubmission, reported as context before
                // ServiceHelper.onFailure.
                errorMap7.put("tenantCardSubmission", (TenantCardSubmission) primary);

                new AppLogger();
                AppLogger.reportException(error.toException(), errorMap7);

                ((ServiceHelper) secondary).onFailure();
                break;
            }
            case 17: {    // OnCancelled - Get ZipCode
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] Error fetching zip code: " + error.getCode() + " - " + error.getMessage());
                // The toast's context and message both come from the review reached through the
                // tag-18, tag-19 and default-branch listeners.
                Toast.makeText(((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).primary).review,
                        ((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).primary).review.getString(2131888512), Toast.LENGTH_SHORT).show();
                break;
            }
            case 18: {    // OnCancelled - Get State
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] Error fetching state: " + error.getCode() + " - " + error.getMessage());
                // The review is reached through the tag-19 and default-branch listeners.
                Toast.makeText(((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).review,
                        ((TenantScreeningDataListener) ((TaggedValueListener) ((TaggedValueListener) primary).primary).primary).review.getString(2131888510), Toast.LENGTH_SHORT).show();
                break;
            }
            case 19: {    // OnCancelled - Get City
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] Error fetching city: " + error.getCode() + " - " + error.getMessage());
                // The review is reached through the default-branch listener in primary.
                Toast.makeText(((TenantScreeningDataListener) ((TaggedValueListener) primary).primary).review,
                        ((TenantScreeningDataListener) ((TaggedValueListener) primary).primary).review.getString(2131888508), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {    // OnCancelled - Get Street
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] Error fetching street: " + error.getCode() + " - " + error.getMessage());
                // The default-branch failure uses the TenantScreeningDataListener in primary
                // directly.
                Toast.makeText(((TenantScreeningDataListener) primary).review,
                        ((TenantScreeningDataListener) primary).review.getString(2131888511), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
