/*
 * Sends the results and failures of Firebase Realtime Database reads to one of fourteen handling
 * paths (types 0 to 12 and a default). Each path is picked by the integer given at construction
 * and acts on the object passed with it. onDataChange reads the snapshot for that screen: it fills
 * profile form fields, builds property, submission or payment-method lists, caches shared global
 * data, or settles a payment fee flag. onCancelled runs the matching failure path: a log line, an
 * error report, a dialog, a fallback load, or a null result handed to a callback. Types 1 and 8
 * share GlobalDataStore.globalSnapshot. Type 1 stores an existing snapshot there, and type 8
 * either reuses it or starts a new type-1 read. Type 10 chains into a second read through
 * FirebaseValueListener.
 */
package app.clicks;

import android.widget.EditText;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.domain.exceptions.FetchFailed;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.google.firebase.database.DatabaseException;
import io.sentry.android.core.SentryLogcatAdapter;
import app.quarara.lifecycle.DelayedRunnable;
import app.listeners.AppLogger;
import app.listeners.FirebaseListener;
import app.contracts.ResultCallback;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.ForwardingListener;
import app.errors.KeyEventMapper;
import app.list.CheckBoxClickListener;
import app.submissions.LongValue;
import app.submissions.TimestampExtractor;
import app.submissions.TenantCardSubmission;
import views.ViewUtils;
import analytics.GlobalDataStore;
import firebase.database.FirebaseDatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Firebase value listener shared by several screens; {@code type} selects which screen it serves.
 */
public final class ScreenDataListener implements ValueEventListener {
    /**
     * Fixed at construction and switched on in both callbacks, so one instance serves one path for
     * its whole life; registering the same instance on another reference still runs the same path.
     */
    public final int type;
    /**
     * The only object each path changes or calls; it is cast to the class for the current type on
     * every callback rather than once, so a mismatch surfaces only at that point.
     */
    public final Object target;

    /**
     * Each type casts target to one fixed class: 0 History, 1 ResultCallback, 2 ApplyHomeScreen, 3
     * SendRentalPacket, 4 AdditionalPersonal, 5 Guarantor, 6 PriorEmployment, 7 SubmissionList, 8
     * PaymentMethodsListener, 9 PaymentActivity, 10 ViewPaymentMethods, 11 FirebaseListener, 12
     * TenantScreeningReview, and any other value TenantScreeningVerifyIdentity. A wrong pairing is
     * not caught here and only fails with ClassCastException when a callback arrives.
     */
    public ScreenDataListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Failure side of the read: each type gets its own fallback, and several types only log,
     * leaving their screen as it was before the read started.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
        // No case falls through: every branch ends in its own return, so exactly one failure path
        // runs per call.
        switch (this.type) {
            case 0:
                int i = History.INITIAL_FLAGS;
                SentryLogcatAdapter.e("History", "fetching data from firebase failed");
                return;
            case 1:
                // The DatabaseError is turned into an exception once, and that same object is both
                // logged and handed on, so the callback gets a non-null error together with a null
                // snapshot.
                DatabaseException exception = error.toException();
                new AppLogger();
                AppLogger.logError(exception);
                ((ResultCallback) this.target).onFeesFetched(exception, null);
                return;
            // The error toast is posted through runOnUiThread and carries the target and the
            // error, so showing it is left to that runnable on the activity's UI thread.
            case 2:
                ((ApplyHomeScreen) this.target).runOnUiThread(new com.google.firebase.storage.DatabaseErrorToast(2, this.target, error));
                return;
            case 3:
                int i2 = SendRentalPacket.DEFAULT_CODE;
                SentryLogcatAdapter.e("SendRentalPacket", "Search by unit code");
                // The report map gives the error its context: a fixed operation label plus the
                // unitCode and submissionType that the failed search used, all read from the
                // target at failure time.
                HashMap hashMap = new HashMap();
                hashMap.put("operation", "Search by unit code");
                SendRentalPacket sendRentalPacket = (SendRentalPacket) this.target;
                hashMap.put("unitCode", sendRentalPacket.unitCode);
                hashMap.put("submissionType", sendRentalPacket.submissionType);
                FirebaseDatabaseUtils.reportDatabaseError(error, hashMap);
                return;
            case 4:
                int i3 = AdditionalPersonal.DEFAULT_INDEX;
                SentryLogcatAdapter.e("AdditionalPersonal", "fetching data from firebase failed");
                return;
            case 5:
                int i4 = Guarantor.DEFAULT_INDEX;
                // Guarantor and PriorEmployment (type 6) both close via closeOnProfileReadFailure
                // after logging, unlike AdditionalPersonal above, which only logs and stays open.
                SentryLogcatAdapter.e("Guarantor", "fetching data from firebase failed");
                ((Guarantor) this.target).closeOnProfileReadFailure();
                return;
            case 6:
                int i5 = PriorEmployment.DEFAULT_INDEX;
                SentryLogcatAdapter.e("PriorEmployment", "fetching data from firebase failed");
                ((PriorEmployment) this.target).closeOnProfileReadFailure();
                return;
            case 7:
                // The submission list is not cleared or filled here, so the screen completes
                // loading with whatever screeningList held before the failed read.
                SubmissionList.onLoadComplete((SubmissionList) this.target);
                return;
            case 8:
                // The logger is reached through the listener's PaymentActivity, and only the error
                // message is logged; no payment method is selected and no fee data is requested on
                // this path.
                AppLogger appUtils = ((PaymentMethodsListener) this.target).activity.logger;
                String error2 = error.getMessage().toString();
                appUtils.getClass();
                AppLogger.log(error2);
                return;
            case 9:
                int i6 = PaymentActivity.DEFAULT_INDEX;
                SentryLogcatAdapter.e("PaymentActivity", "fetching data from firebase failed");
                // A failed fee-flag read is treated as if fees apply: the flag becomes TRUE and
                // both payment-method loads run, so the screen still shows methods.
                Boolean bool = Boolean.TRUE;
                PaymentActivity paymentActivity = (PaymentActivity) this.target;
                paymentActivity.chargeFeeFlag = bool;
                paymentActivity.loadDefaultPaymentMethods();
                paymentActivity.loadPaymentMethods();
                return;
            case 10:
                int i7 = ViewPaymentMethods.DEFAULT_INDEX;
                SentryLogcatAdapter.e("ViewPaymentMethods", "fetching data from firebase failed");
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) this.target;
                // The dialog uses the info title and the loading-failure text from string
                // resources, both resolved through the activity at failure time.
                viewPaymentMethods.databaseFunctions.showDialog(viewPaymentMethods, true, false, viewPaymentMethods.getString(R.string.info), viewPaymentMethods.getString(R.string.view_payment_methods_loading_payment_fail), null);
                return;
            case 11:
                FirebaseListener firebaseListener = (FirebaseListener) this.target;
                // The error is reported under the paymentMethods label with the listener's ref
                // cast to String. The owner then receives null, which success paths never pass, so
                // it can tell a failed read from an empty one.
                KeyEventMapper.reportError(error, "paymentMethods", (String) firebaseListener.ref);
                ((CallbackDispatcher) firebaseListener.owner).getPaymentMethods(null);
                return;
            case 12:
                // Types 12 and the default only print the numeric error code to standard output;
                // neither screen is told that the read failed.
                System.out.println("The read failed: " + error.getCode());
                return;
            default:
                System.out.println("The read failed: " + error.getCode());
                return;
        }
    }

    /**
     * Success side of the read; each type reads the snapshot in its own shape (a map of child
     * maps, a single value, a Boolean or a plain string), so a node stored in another shape makes
     * the casts below throw ClassCastException.
     */
    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // i is the search index for type 8's scan of payment methods; readValue is type 10's
        // fallback, so a missing value stores the empty string in selectedApartmentID.
        int i = 0;
        String readValue = "";
        switch (this.type) {
            case 0: {
                History history = (History) this.target;
                // Each child is one apartment entry; only children whose value is a Map are read,
                // and other children are skipped without a log line.
                for (DataSnapshot node : dataSnapshot.getChildren()) {
                    if (node.getValue() instanceof Map) {
                        Map map = (Map) node.getValue();
                        new AppLogger();
                        String str = ScreenDataListener.class.getSimpleName();
                        AppLogger.log("onDataChange: apartment = " + map + " in " + str);
                        history.progressHelper.getClass();
                        String string2 = AppLogger.getString("status", map);
                        new AppLogger();
                        AppLogger.log("onDataChange: status = " + string2 + " in " + ScreenDataListener.class.getSimpleName());
                        // Only entries whose status equals the exact text Current Tenant are
                        // collected; any other status or a missing one leaves the lists unchanged.
                        if (string2.equals("Current Tenant")) {
                            AppLogger appUtils = history.progressHelper;
                            appUtils.getClass();
                            String string3 = AppLogger.getString("address", map);
                            AppLogger appUtils2 = history.progressHelper;
                            appUtils2.getClass();
                            String string4 = AppLogger.getString("ownerID", map);
                            AppLogger appUtils3 = history.progressHelper;
                            appUtils3.getClass();
                            String string5 = AppLogger.getString("propertyID", map);
                            AppLogger appUtils4 = history.progressHelper;
                            appUtils4.getClass();
                            String string6 = AppLogger.getString("unitID", map);
                            // The four lists are appended to, never cleared here, and stay
                            // index-aligned because each match adds one entry to every list.
                            // Example: address 12 Main St and unitID 4B give the name 12 Main St,
                            // 4B; ownerID o1 goes to userIds, propertyID p1 to subtitles and 4B to
                            // extras.
                            history.userNames.add(string3 + ", " + string6);
                            history.userIds.add(string4);
                            history.subtitles.add(string5);
                            history.extras.add(string6);
                        }
                    }
                }
                int i2 = History.INITIAL_FLAGS;
                // Runs after the scan even when no child matched, so the screen always moves on
                // from loading, possibly with empty lists.
                history.loadDefaultProperty();
                return;
            }
            case 1:
                // The snapshot is cached only when the node exists, so a missing node is read
                // again next time. Case 8 later reuses any cached snapshot and passes it on with a
                // null error.
                boolean exists = dataSnapshot.exists();
                Object obj = this.target;
                // When the node is missing the callback still receives the snapshot, alongside a
                // FetchFailed error, so callers must check the error before using the snapshot.
                if (exists) {
                    GlobalDataStore.globalSnapshot = dataSnapshot;
                    ((ResultCallback) obj).onFeesFetched(null, GlobalDataStore.globalSnapshot);
                    return;
                } else {
                    ((ResultCallback) obj).onFeesFetched(new FetchFailed("Failed to fetch global data"), dataSnapshot);
                    return;
                }
            case 2:
                // A missing value leaves userEmail as it was; a value that is not a String throws
                // ClassCastException on the cast.
                if (dataSnapshot.getValue() != null) {
                    ((ApplyHomeScreen) this.target).userEmail = (String) dataSnapshot.getValue();
                    return;
                }
                return;
            case 3: {
                // An empty node means no submission exists yet for anyone, so the unit's details
                // are loaded directly by its code.
                long childrenCount = dataSnapshot.getChildrenCount();
                SendRentalPacket sendRentalPacket = (SendRentalPacket) this.target;
                if (childrenCount == 0L) {
                    sendRentalPacket.loadUnitDetails(sendRentalPacket.unitCode);
                    return;
                }
                // The scan stops at the first child whose submissionType and unitCode both equal
                // the packet's own; later children are never looked at.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Every child must hold a map of fields; a scalar child throws
                    // ClassCastException here.
                    Map map2 = (Map) child.getValue();
                    AppLogger appUtils5 = sendRentalPacket.appUtils;
                    appUtils5.getClass();
                    if (AppLogger.getString("submissionType", map2).equals(sendRentalPacket.submissionType)) {
                        AppLogger appUtils6 = sendRentalPacket.appUtils;
                        appUtils6.getClass();
                        if (AppLogger.getString("unitCode", map2).equals(sendRentalPacket.unitCode)) {
                            AppLogger appUtils7 = sendRentalPacket.appUtils;
                            appUtils7.getClass();
                            // A match whose status is invite is adopted as this packet's
                            // submission, and its tenantCardSubmissionId becomes apartmentId; any
                            // other status posts the delayed runnable to the UI thread instead and
                            // ends the scan.
                            if (AppLogger.getString("status", map2).equals("invite")) {
                                AppLogger appUtils8 = sendRentalPacket.appUtils;
                                sendRentalPacket.submission = new TenantCardSubmission(map2, appUtils8);
                                sendRentalPacket.apartmentId = sendRentalPacket.submission.tenantCardSubmissionId;
                                return;
                            }
                            sendRentalPacket.runOnUiThread(new DelayedRunnable(this, 28));
                            return;
                        }
                    }
                }
                // Reached only when children exist but none matches both submissionType and
                // unitCode, which is handled the same as an empty node.
                sendRentalPacket.loadUnitDetails(sendRentalPacket.unitCode);
                return;
            }
            case 4:
                // A missing profile node leaves every field as it is; a present one must be a map
                // or the cast throws ClassCastException.
                if (dataSnapshot.getValue() != null) {
                    Map map3 = (Map) dataSnapshot.getValue();
                    int i3 = AdditionalPersonal.DEFAULT_INDEX;
                    SentryLogcatAdapter.i("AdditionalPersonal", "getting profile data");
                    AdditionalPersonal additionalPersonal = (AdditionalPersonal) this.target;
                    AppLogger appUtils9 = additionalPersonal.util;
                    appUtils9.getClass();
                    // Each stored key is copied into the view of the same meaning, one key per
                    // view, in a fixed order.
                    String petStatus = AppLogger.getString("petStatus", map3);
                    ViewUtils.setText(additionalPersonal.petStatus, petStatus);
                    AppLogger appUtils10 = additionalPersonal.util;
                    appUtils10.getClass();
                    String string7 = AppLogger.getString("petsDescription", map3);
                    ViewUtils.setText(additionalPersonal.petsDescription, string7);
                    AppLogger appUtils11 = additionalPersonal.util;
                    appUtils11.getClass();
                    String string8 = AppLogger.getString("smokeStatus", map3);
                    ViewUtils.setText(additionalPersonal.smokeStatus, string8);
                    AppLogger appUtils12 = additionalPersonal.util;
                    appUtils12.getClass();
                    String string9 = AppLogger.getString("lawsuitStatus", map3);
                    ViewUtils.setText(additionalPersonal.lawsuitStatus, string9);
                    AppLogger appUtils13 = additionalPersonal.util;
                    appUtils13.getClass();
                    String string10 = AppLogger.getString("felonyStatus", map3);
                    ViewUtils.setText(additionalPersonal.felonyStatus, string10);
                    AppLogger appUtils14 = additionalPersonal.util;
                    appUtils14.getClass();
                    // The stored key is felonyLawsuitDescription while the view is
                    // felonyDescription, so renaming either side needs this line changed too.
                    String string11 = AppLogger.getString("felonyLawsuitDescription", map3);
                    ViewUtils.setText(additionalPersonal.felonyDescription, string11);
                    return;
                }
                return;
            case 5:
                // Same shape as the personal profile: nothing happens when the node is missing,
                // and every field below comes from the one map read here.
                if (dataSnapshot.getValue() != null) {
                    Map map4 = (Map) dataSnapshot.getValue();
                    int i4 = Guarantor.DEFAULT_INDEX;
                    SentryLogcatAdapter.i("Guarantor", "getting profile data");
                    Guarantor guarantor = (Guarantor) this.target;
                    AppLogger appUtils15 = guarantor.util;
                    appUtils15.getClass();
                    String string12 = AppLogger.getString("guarantorStatus", map4);
                    ViewUtils.setText(guarantor.status, string12);
                    AppLogger appUtils16 = guarantor.util;
                    appUtils16.getClass();
                    String string13 = AppLogger.getString("guarantorName", map4);
                    ViewUtils.setText(guarantor.name, string13);
                    AppLogger appUtils17 = guarantor.util;
                    appUtils17.getClass();
                    String string14 = AppLogger.getString("guarantorEmail", map4);
                    ViewUtils.setText(guarantor.email, string14);
                    AppLogger appUtils18 = guarantor.util;
                    appUtils18.getClass();
                    String string15 = AppLogger.getString("guarantorPhone", map4);
                    ViewUtils.setText(guarantor.phone, string15);
                    AppLogger appUtils19 = guarantor.util;
                    appUtils19.getClass();
                    String string16 = AppLogger.getString("guarantorDOB", map4);
                    new AppLogger();
                    // Dates are stored as strings of epoch milliseconds. An empty string skips
                    // parsing, so dobMillis and the date field keep whatever they held; any other
                    // text must be a base-10 long or Long.parseLong throws NumberFormatException
                    // and the remaining fields are not filled.
                    AppLogger.log("getInfo: guarantorDateOfBirthAsString = ".concat(string16));
                    if (!string16.equals("")) {
                        // The parsed millis are kept on the screen as well as shown, so later code
                        // can reuse the number without parsing the text field again.
                        guarantor.dobMillis = Long.parseLong(string16);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: guarantorDateOfBirthInMilliseconds = ")
                                .append(guarantor.dobMillis).toString());
                        EditText editText = guarantor.dobField;
                        com.stripe.android.a_2.w(guarantor.util, guarantor.dobMillis, "MM/dd/yyyy", editText);
                    }
                    AppLogger appUtils21 = guarantor.util;
                    appUtils21.getClass();
                    String string17 = AppLogger.getString("guarantorAddress", map4);
                    ViewUtils.setText(guarantor.address, string17);
                    AppLogger appUtils22 = guarantor.util;
                    appUtils22.getClass();
                    String string18 = AppLogger.getString("guarantorAddressUnit", map4);
                    ViewUtils.setText(guarantor.addressUnit, string18);
                    AppLogger appUtils23 = guarantor.util;
                    appUtils23.getClass();
                    String string19 = AppLogger.getString("guarantorAddressCity", map4);
                    ViewUtils.setText(guarantor.city, string19);
                    AppLogger appUtils24 = guarantor.util;
                    appUtils24.getClass();
                    String string20 = AppLogger.getString("guarantorAddressState", map4);
                    ViewUtils.setText(guarantor.state, string20);
                    AppLogger appUtils25 = guarantor.util;
                    appUtils25.getClass();
                    String string21 = AppLogger.getString("guarantorAddressZip", map4);
                    ViewUtils.setText(guarantor.zip, string21);
                    AppLogger appUtils26 = guarantor.util;
                    appUtils26.getClass();
                    String string22 = AppLogger.getString("guarantorAddressStartDate", map4);
                    new AppLogger();
                    AppLogger.log("getInfo: guarantorAddressStartDateAsString = ".concat(string22));
                    // Same empty-string rule as the birth date: an empty address start date leaves
                    // addressStartMillis and its field untouched.
                    if (!string22.equals("")) {
                        guarantor.addressStartMillis = Long.parseLong(string22);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: guarantorAddressStartDateInMilliseconds = ")
                                .append(guarantor.addressStartMillis).toString());
                        EditText editText2 = guarantor.addressStartField;
                        com.stripe.android.a_2.w(guarantor.util, guarantor.addressStartMillis, "MM/dd/yyyy", editText2);
                    }
                    AppLogger appUtils28 = guarantor.util;
                    appUtils28.getClass();
                    String string23 = AppLogger.getString("guarantorRentOrOwn", map4);
                    ViewUtils.setText(guarantor.rentOrOwn, string23);
                    AppLogger appUtils29 = guarantor.util;
                    appUtils29.getClass();
                    String string24 = AppLogger.getString("guarantorMonthlyRent", map4);
                    ViewUtils.setText(guarantor.monthlyRent, string24);
                    AppLogger appUtils30 = guarantor.util;
                    appUtils30.getClass();
                    String string25 = AppLogger.getString("guarantorCurrentEmployerOccupation", map4);
                    ViewUtils.setText(guarantor.occupation, string25);
                    AppLogger appUtils31 = guarantor.util;
                    appUtils31.getClass();
                    String string26 = AppLogger.getString("guarantorCurrentEmployerBusinessName", map4);
                    ViewUtils.setText(guarantor.businessName, string26);
                    AppLogger appUtils32 = guarantor.util;
                    appUtils32.getClass();
                    String string27 = AppLogger.getString("guarantorCurrentEmployerBusinessAddress", map4);
                    ViewUtils.setText(guarantor.businessAddress, string27);
                    AppLogger appUtils33 = guarantor.util;
                    appUtils33.getClass();
                    String string28 = AppLogger.getString("guarantorCurrentEmployerBusinessAddressCity", map4);
                    ViewUtils.setText(guarantor.businessCity, string28);
                    AppLogger appUtils34 = guarantor.util;
                    appUtils34.getClass();
                    String string29 = AppLogger.getString("guarantorCurrentEmployerBusinessAddressState", map4);
                    ViewUtils.setText(guarantor.businessState, string29);
                    AppLogger appUtils35 = guarantor.util;
                    appUtils35.getClass();
                    String string30 = AppLogger.getString("guarantorCurrentEmployerBusinessAddressZip", map4);
                    ViewUtils.setText(guarantor.businessZip, string30);
                    AppLogger appUtils36 = guarantor.util;
                    appUtils36.getClass();
                    String string31 = AppLogger.getString("guarantorCurrentEmployerStartDate", map4);
                    new AppLogger();
                    AppLogger.log("getInfo: guarantorCurrentEmployerStartDateAsString = ".concat(string31));
                    // Same rule for the employer start date; a non-numeric value throws here,
                    // before the supervisor, income, bank and license fields below are filled.
                    if (!string31.equals("")) {
                        guarantor.employerStartMillis = Long.parseLong(string31);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: guarantorCurrentEmployerStartDateInMilliseconds = ")
                                .append(guarantor.employerStartMillis).toString());
                        EditText editText3 = guarantor.employerStartField;
                        com.stripe.android.a_2.w(guarantor.util, guarantor.employerStartMillis, "MM/dd/yyyy", editText3);
                    }
                    AppLogger appUtils38 = guarantor.util;
                    appUtils38.getClass();
                    String string32 = AppLogger.getString("guarantorCurrentEmployerSupervisorsName", map4);
                    ViewUtils.setText(guarantor.supervisorName, string32);
                    AppLogger appUtils39 = guarantor.util;
                    appUtils39.getClass();
                    String string33 = AppLogger.getString("guarantorCurrentEmployerSupervisorsPhone", map4);
                    ViewUtils.setText(guarantor.supervisorPhone, string33);
                    AppLogger appUtils40 = guarantor.util;
                    appUtils40.getClass();
                    String string34 = AppLogger.getString("guarantorCurrentIncome", map4);
                    ViewUtils.setText(guarantor.currentIncome, string34);
                    AppLogger appUtils41 = guarantor.util;
                    appUtils41.getClass();
                    String string35 = AppLogger.getString("guarantorCheckingAccountBank", map4);
                    ViewUtils.setText(guarantor.checkingBank, string35);
                    AppLogger appUtils42 = guarantor.util;
                    appUtils42.getClass();
                    String string36 = AppLogger.getString("guarantorCheckingAccountNumber", map4);
                    ViewUtils.setText(guarantor.checkingNumber, string36);
                    AppLogger appUtils43 = guarantor.util;
                    appUtils43.getClass();
                    String string37 = AppLogger.getString("guarantorSavingsAccountBank", map4);
                    ViewUtils.setText(guarantor.savingsBank, string37);
                    AppLogger appUtils44 = guarantor.util;
                    appUtils44.getClass();
                    String string38 = AppLogger.getString("guarantorSavingsAccountNumber", map4);
                    ViewUtils.setText(guarantor.savingsNumber, string38);
                    AppLogger appUtils45 = guarantor.util;
                    appUtils45.getClass();
                    // Bank, social security and license values are copied into the form exactly as
                    // stored, with no masking or formatting in this path.
                    String string39 = AppLogger.getString("guarantorSocialSecurityNumber", map4);
                    ViewUtils.setText(guarantor.ssn, string39);
                    AppLogger appUtils46 = guarantor.util;
                    appUtils46.getClass();
                    String string40 = AppLogger.getString("guarantorDriversLicenseNumber", map4);
                    ViewUtils.setText(guarantor.driversLicenseNumber, string40);
                    AppLogger appUtils47 = guarantor.util;
                    appUtils47.getClass();
                    String string41 = AppLogger.getString("guarantorDriversLicenseState", map4);
                    ViewUtils.setText(guarantor.driversLicenseState, string41);
                    return;
                }
                return;
            case 6:
                // Prior employment follows the guarantor pattern: text fields are copied one by
                // one and the two dates go through the empty-string check and millisecond parsing.
                if (dataSnapshot.getValue() != null) {
                    Map map5 = (Map) dataSnapshot.getValue();
                    int i5 = PriorEmployment.DEFAULT_INDEX;
                    SentryLogcatAdapter.i("PriorEmployment", "getting profile data");
                    PriorEmployment priorEmployment = (PriorEmployment) this.target;
                    AppLogger appUtils48 = priorEmployment.util;
                    appUtils48.getClass();
                    String string42 = AppLogger.getString("priorEmploymentStatus", map5);
                    ViewUtils.setText(priorEmployment.status, string42);
                    AppLogger appUtils49 = priorEmployment.util;
                    appUtils49.getClass();
                    String string43 = AppLogger.getString("priorEmployerOccupation", map5);
                    ViewUtils.setText(priorEmployment.occupation, string43);
                    AppLogger appUtils50 = priorEmployment.util;
                    appUtils50.getClass();
                    String string44 = AppLogger.getString("priorEmployerBusinessName", map5);
                    ViewUtils.setText(priorEmployment.businessName, string44);
                    AppLogger appUtils51 = priorEmployment.util;
                    appUtils51.getClass();
                    String string45 = AppLogger.getString("priorEmployerBusinessAddress", map5);
                    ViewUtils.setText(priorEmployment.businessAddress, string45);
                    AppLogger appUtils52 = priorEmployment.util;
                    appUtils52.getClass();
                    String string46 = AppLogger.getString("priorEmployerBusinessAddressCity", map5);
                    ViewUtils.setText(priorEmployment.businessCity, string46);
                    AppLogger appUtils53 = priorEmployment.util;
                    appUtils53.getClass();
                    String string47 = AppLogger.getString("priorEmployerBusinessAddressState", map5);
                    ViewUtils.setText(priorEmployment.businessState, string47);
                    AppLogger appUtils54 = priorEmployment.util;
                    appUtils54.getClass();
                    String string48 = AppLogger.getString("priorEmployerBusinessAddressZip", map5);
                    ViewUtils.setText(priorEmployment.businessZip, string48);
                    AppLogger appUtils55 = priorEmployment.util;
                    appUtils55.getClass();
                    String string49 = AppLogger.getString("priorEmployerStartDate", map5);
                    new AppLogger();
                    AppLogger.log("getInfo: priorEmployerStartDateAsString = ".concat(string49));
                    // An empty start date keeps startMillis and startField as they were; a
                    // non-numeric one throws NumberFormatException and stops the fields after it.
                    if (!string49.equals("")) {
                        priorEmployment.startMillis = Long.parseLong(string49);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: priorEmployerStartDateInMilliseconds = ")
                                .append(priorEmployment.startMillis).toString());
                        EditText editText4 = priorEmployment.startField;
                        com.stripe.android.a_2.w(priorEmployment.util, priorEmployment.startMillis, "MM/dd/yyyy", editText4);
                    }
                    AppLogger appUtils57 = priorEmployment.util;
                    appUtils57.getClass();
                    String string50 = AppLogger.getString("priorEmployerEndDate", map5);
                    new AppLogger();
                    AppLogger.log("getInfo: priorEmployerEndDateAsString = ".concat(string50));
                    // The end date is parsed on its own, so a record with a start date but no end
                    // date fills only the start.
                    if (!string50.equals("")) {
                        priorEmployment.endMillis = Long.parseLong(string50);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: priorEmployerEndDateInMilliseconds = ")
                                .append(priorEmployment.endMillis).toString());
                        EditText editText5 = priorEmployment.endField;
                        com.stripe.android.a_2.w(priorEmployment.util, priorEmployment.endMillis, "MM/dd/yyyy", editText5);
                    }
                    AppLogger appUtils59 = priorEmployment.util;
                    appUtils59.getClass();
                    String string51 = AppLogger.getString("priorEmployerSupervisorsName", map5);
                    ViewUtils.setText(priorEmployment.supervisorName, string51);
                    AppLogger appUtils60 = priorEmployment.util;
                    appUtils60.getClass();
                    String string52 = AppLogger.getString("priorEmployerSupervisorsPhone", map5);
                    ViewUtils.setText(priorEmployment.supervisorPhone, string52);
                    AppLogger appUtils61 = priorEmployment.util;
                    appUtils61.getClass();
                    String string53 = AppLogger.getString("priorIncome", map5);
                    ViewUtils.setText(priorEmployment.income, string53);
                    return;
                }
                return;
            case 7: {
                SubmissionList submissionList = (SubmissionList) this.target;
                // The list is cleared before refilling, so each delivery replaces the previous
                // contents rather than adding to them.
                submissionList.screeningList.clear();
                Object value = dataSnapshot.getValue();
                ArrayList arrayList = submissionList.screeningList;
                // A missing node skips the loop, but the sort and onLoadComplete still run, so the
                // screen finishes with an empty list.
                if (value != null) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        DatabaseReference ref2 = child.getRef();
                        Map map6 = (Map) child.getValue();
                        AppLogger appUtils62 = submissionList.helper;
                        appUtils62.getClass();
                        // Only each submission's timestamp is kept, wrapped in a LongValue; a
                        // child that is not a map throws ClassCastException.
                        long timestamp = AppLogger.getLong("timestamp", map6);
                        ref2.D();
                        // Example: timestamps 100, 300 and 200 are added in that order and leave
                        // the sort below as 300, 200, 100.
                        arrayList.add(new LongValue(timestamp));
                    }
                }
                // Newest submissions first
                Collections.sort(arrayList, Comparator.comparingLong(new TimestampExtractor(1)).reversed());
                // Called on both this path and the failure path, so the list screen leaves its
                // loading state whichever way the read ends.
                SubmissionList.onLoadComplete(submissionList);
                return;
            }
            case 8:
                // The stored value is the ID of the last chosen payment method; when it is missing
                // nothing is selected and no fee data is fetched.
                if (dataSnapshot.getValue() != null) {
                    PaymentMethodsListener paymentMethodsListener = (PaymentMethodsListener) this.target;
                    // String.valueOf turns any stored type into text, so a numeric ID is still
                    // compared as text against getID.
                    paymentMethodsListener.activity.selectedPaymentName = String.valueOf(dataSnapshot.getValue());
                    PaymentActivity paymentActivity3;
                    // Linear search by ID. Example: IDs pm_a and pm_b with stored value pm_b stop
                    // at i = 1 and select index 1; no match selects nothing here.
                    while (true) {
                        paymentActivity3 = paymentMethodsListener.activity;
                        if (i >= paymentActivity3.paymentMethods.size()) {
                            break;
                        }
                        if (paymentActivity3.selectedPaymentName.equals(((PaymentMethod2) paymentActivity3.paymentMethods.get(i)).getID())) {
                            paymentActivity3.setSelectedPaymentMethod(i);
                            break;
                        }
                        i++;
                    }
                    // After the search, selectedIndex is applied again whenever it is within the
                    // list's size, so the final choice comes from selectedIndex.
                    if (paymentActivity3.paymentMethods.size() > paymentActivity3.selectedIndex.intValue()) {
                        paymentActivity3.setSelectedPaymentMethod(paymentActivity3.selectedIndex);
                    }
                    // If nothing ends up selected the path stops after a warning, before account
                    // IDs are set or fee data is requested.
                    PaymentMethod2 selectedPaymentMethod = paymentActivity3.getSelectedPaymentMethod();
                    if (selectedPaymentMethod == null) {
                        int i1 = PaymentActivity.DEFAULT_INDEX;
                        SentryLogcatAdapter.w("PaymentActivity", "Payment Method Selected is null");
                        return;
                    }
                    // A Plaid-backed method supplies accountID and itemID; any other method clears
                    // both, so values from an earlier selection never carry over.
                    if (selectedPaymentMethod.getPlaidAccount() != null) {
                        PaymentAccount plaidAccount = paymentActivity3.getSelectedPaymentMethod().getPlaidAccount();
                        paymentActivity3.accountID = plaidAccount.getAccountID();
                        paymentActivity3.itemID = plaidAccount.getItemID();
                        plaidAccount.getInstitutionID();
                        paymentActivity3.getClass();
                    } else {
                        paymentActivity3.accountID = null;
                        paymentActivity3.itemID = null;
                    }
                    GlobalDataStore globalDataService = paymentActivity3.globalDataService;
                    // The forwarding listener is the one fee-data callback for both branches
                    // below, whether the data comes from the cache or from a fresh read.
                    ForwardingListener forwardingListener = new ForwardingListener(paymentActivity3, 18);
                    globalDataService.getClass();
                    // Reuse the cached global snapshot when it was already fetched
                    DataSnapshot globalSnapshot = GlobalDataStore.globalSnapshot;
                    if (globalSnapshot != null) {
                        forwardingListener.onFeesFetched(null, globalSnapshot);
                        return;
                    }
                    // With no cached snapshot a type-1 listener reads the global node once. If the
                    // node exists it is cached for later calls; if not, FetchFailed is sent to the
                    // forwarding listener.
                    ScreenDataListener globalListener = new ScreenDataListener(forwardingListener, 1);
                    GlobalDataStore.globalDataRef.addListenerForSingleValueEvent(globalListener);
                    return;
                }
                return;
            case 9:
                // A stored Boolean decides whether card fees apply; a missing value is treated as
                // TRUE, as on the failure path, and a non-Boolean value throws ClassCastException.
                Object value2 = dataSnapshot.getValue();
                PaymentActivity paymentActivity8 = (PaymentActivity) this.target;
                if (value2 != null) {
                    paymentActivity8.chargeFeeFlag = (Boolean) dataSnapshot.getValue();
                } else {
                    paymentActivity8.chargeFeeFlag = Boolean.TRUE;
                    paymentActivity8.loadDefaultPaymentMethods();
                }
                // With fees off, every method whose type text is card is removed through the
                // iterator, which avoids ConcurrentModificationException. Example: card, bank,
                // card becomes bank.
                if (!paymentActivity8.chargeFeeFlag) {
                    Iterator<PaymentMethod2> it2 = paymentActivity8.paymentMethods.iterator();
                    while (it2.hasNext()) {
                        if (it2.next().getType().toString().equals("card")) {
                            it2.remove();
                        }
                    }
                } else {
                    // With fees on, the defaults are loaded; when the value was missing this is
                    // the second call, since the else branch above already made one.
                    paymentActivity8.loadDefaultPaymentMethods();
                }
                // The filtered or reloaded list is pushed to the screen last, after the flag and
                // the removals are settled.
                paymentActivity8.updatePaymentMethodList(paymentActivity8.paymentMethods);
                return;
            // The runnable is posted to the UI thread before the snapshot is read, so it is queued
            // regardless of the value.
            case 10:
                ((ViewPaymentMethods) this.target).runOnUiThread(new CheckBoxClickListener(this, 15));
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) this.target;
                // The value is stored as its text, so a missing value leaves the empty string
                // prepared at the top of the method.
                if (dataSnapshot.getValue() != null) {
                    readValue = dataSnapshot.getValue().toString();
                }
                viewPaymentMethods.selectedApartmentID = readValue;
                ((ViewPaymentMethods) this.target).databaseFunctions.getClass();
                AppLogger.log("onDataChange: fetch the payment methods from firebase");
                AppLogger appUtils63 = ((ViewPaymentMethods) this.target).databaseFunctions;
                DatabaseReference databaseReference = ((ViewPaymentMethods) this.target).ref;
                // The payment-methods path is built twice in the same way, once for this log line
                // and once for the read below, so a change to the path must be made in both
                // places.
                String str19 = "onDataChange: ref.child(\"allUsers\").child(\"renterProfiles\").child(userID).child(\"paymentMethods\") = " + databaseReference.C("allUsers").C("renterProfiles").C(((ViewPaymentMethods) this.target).userID).C("paymentMethods");
                appUtils63.getClass();
                AppLogger.log(str19);
                ((ViewPaymentMethods) this.target).ref.C("allUsers").C("renterProfiles").C(((ViewPaymentMethods) this.target).userID).C("paymentMethods").addListenerForSingleValueEvent(new FirebaseValueListener(this, 0));
                return;
            case 11: {
                // Builds the list in the listener's payload; children without paymentType are
                // skipped with a warning naming their key, and the rest are converted by
                // PaymentMethod2.fromSnapshot.
                Object value3 = dataSnapshot.getValue();
                FirebaseListener firebaseListener = (FirebaseListener) this.target;
                // A missing node sends a new empty list rather than the payload, and the failure
                // path sends null, so the owner can tell no saved methods apart from a failed
                // read.
                if (value3 != null) {
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        DatabaseReference childRef = childSnapshot.getRef();
                        if (childSnapshot.hasChild("paymentType")) {
                            ((ArrayList) firebaseListener.payload).add(PaymentMethod2.fromSnapshot(childSnapshot));
                        } else {
                            SentryLogcatAdapter.w("e", "[fetchAllPaymentMethods] Skipping invalid payment method: missing 'paymentType'. Snapshot key: " + childRef.D());
                        }
                    }
                    // The payload is added to, not cleared, so the logged count and the list
                    // handed on include whatever the payload held before this read.
                    SentryLogcatAdapter.d("e", "[fetchAllPaymentMethods] paymentMethods count: " + ((ArrayList) firebaseListener.payload).size());
                    ((CallbackDispatcher) firebaseListener.owner).getPaymentMethods((ArrayList) firebaseListener.payload);
                    return;
                }
                ((CallbackDispatcher) firebaseListener.owner).getPaymentMethods(new ArrayList());
                return;
            }
            case 12: {
                // Each child's key names one tenant card submission; for each one, the path from
                // renterProfiles, userId, tenantCardSubmissions, that key and
                // transUnionApplicationID is handed to F with null.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    DatabaseReference childRef = child.getRef();
                    String key = childRef.D();
                    TenantScreeningReview tenantScreeningReview = (TenantScreeningReview) this.target;
                    com.stripe.android.a_2.i(tenantScreeningReview.database.C("allUsers").C("renterProfiles"), tenantScreeningReview.userId, "tenantCardSubmissions", key, "transUnionApplicationID").F(null);
                }
                return;
            }
            default:
                // Only a missing value or one whose text is empty leads to a write; any stored
                // email leaves the profile as it is.
                if (dataSnapshot.getValue() == null || dataSnapshot.getValue().toString().equals("")) {
                    TenantScreeningVerifyIdentity tenantScreeningVerifyIdentity = (TenantScreeningVerifyIdentity) this.target;
                    DatabaseReference databaseReference2 = tenantScreeningVerifyIdentity.database;
                    // The path is built from the allUsers/renterProfiles/ prefix, the screen's
                    // userId and /profile/email, and renterEmail is passed to F on it.
                    com.stripe.android.a_2.j(new StringBuilder("allUsers/renterProfiles/"), tenantScreeningVerifyIdentity.userId, "/profile/email", databaseReference2).F(tenantScreeningVerifyIdentity.renterEmail);
                    return;
                }
                return;
        }
    }
}
