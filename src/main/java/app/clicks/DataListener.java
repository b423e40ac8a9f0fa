/*
 * Routes Firebase Realtime Database read results to one of several app screens, choosing the
 * screen by the integer type fixed at construction. onDataChange casts the target activity to the
 * class that matches the type and copies values from the snapshot into that screen's views, lists,
 * fields or buttons. onCancelled does the failure handling for the same type: it logs, sends an
 * error report with the IDs that were being read, closes the screen, or completes loading. Apart
 * from the type and the target, the listener holds no state. Every result is written into the
 * target activity's public fields, so the caller must pass an activity whose class matches the
 * type.
 */
package app.clicks;

import android.widget.EditText;
import android.widget.Toast;

import app.listeners.AppLogger;
import app.listeners.PropertyAddress;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.submissions.TenantCardSubmission;
import app.submissions.TimestampExtractor;
import tasks2.TaskRunnable;
import utils.MapUtils;
import app.ui.BaseActivity;
import views.ViewUtils;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import firebase.database.FirebaseDatabaseUtils;

import java.text.SimpleDateFormat;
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
 * Both callbacks switch on type. A new screen therefore needs a case in onDataChange and in
 * onCancelled. Without them, its type falls into the default branches, which cast the target to
 * MirerioInformation.
 */
public final class DataListener implements ValueEventListener {
    // Selects which screen this listener serves.
    public final int type;
    /**
     * Each branch casts this to the activity class its type selects. A target of any other class
     * makes that cast throw ClassCastException inside the callback. The callback has no other way
     * to hand back results.
     */
    public final BaseActivity target;

    /**
     * The pair is fixed for the life of the listener. Any type other than 0 to 9 reaches the
     * default branches, which expect a MirerioInformation.
     */
    public DataListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    private final void ignoreCancellation(DatabaseError databaseError) {}

    private final void ignoreError(DatabaseError databaseError) {}

    /**
     * Failure handling follows the same types. Types 2 and 9 send a report naming the read. Types
     * 4 and 5 close their screen. Type 6 still calls SubmissionList.onLoadComplete, as on success.
     * Types 1, 3 and 8 only log. Types 0 and 7 do nothing.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
        BaseActivity baseActivity = this.target;
        switch (this.type) {
            case 0:
                break;
            case 1:
                int defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                io.sentry.android.core.SentryLogcatAdapter.e("HomeScreen", "fetching data from firebase failed");
                break;
            case 2:
                int defaultCode = SendRentalPacket.DEFAULT_CODE;
                io.sentry.android.core.SentryLogcatAdapter.e("SendRentalPacket", "Fetch rent data");
                // The context map names the failed operation and the ownerID, propertyID and
                // unitID that SendRentalPacket was reading.
                // FirebaseDatabaseUtils.reportDatabaseError therefore receives the error together
                // with the record it concerns.
                HashMap hashMap = new HashMap();
                hashMap.put("operation", "Fetch rent data");
                SendRentalPacket sendRentalPacket = (SendRentalPacket) baseActivity;
                hashMap.put("ownerID", sendRentalPacket.ownerId);
                hashMap.put("propertyID", sendRentalPacket.propertyId);
                hashMap.put("unitID", sendRentalPacket.unitId);
                FirebaseDatabaseUtils.reportDatabaseError(databaseError, hashMap);
                return;
            case 3:
                int vehicleDefault = AddVehicle.DEFAULT_VALUE;
                io.sentry.android.core.SentryLogcatAdapter.e("AddVehicle", "fetching data from firebase failed");
                return;
            case 4:
                int contactDefault = EmergencyContact.DEFAULT_INT;
                io.sentry.android.core.SentryLogcatAdapter.e("EmergencyContact", "fetching data from firebase failed");
                // Types 4 and 5 go on to call closeOnProfileReadFailure on the target after
                // logging. Types 1 and 3 stop at the log.
                baseActivity.closeOnProfileReadFailure();
                return;
            case 5:
                int personalDefault = Personal.DEFAULT_VALUE;
                io.sentry.android.core.SentryLogcatAdapter.e("Personal", "fetching data from firebase failed");
                baseActivity.closeOnProfileReadFailure();
                return;
            case 6:
                // This is the same completion call as the success path, so SubmissionList gets it
                // whether or not the read worked. Here allSubmissions is not cleared, so the list
                // passed along is whatever the previous load left.
                SubmissionList.onLoadComplete((SubmissionList) baseActivity);
                return;
            // Type 8 logs and then shares type 7's bare return. Type 7 ignores the failure
            // entirely.
            case 8:
                int paymentDefault = PaymentActivity.DEFAULT_INDEX;
                io.sentry.android.core.SentryLogcatAdapter.e("PaymentActivity", "fetching data from firebase failed");
                // falls through
            case 7:
                return;
            case 9:
                int defaultCount = PaymentsDue.REQUEST_CODE;
                io.sentry.android.core.SentryLogcatAdapter.e("PaymentsDue", "Update Landlord reminder");
                // Same report shape as type 2, but keyed by the renterId and apartmentId of the
                // PaymentsDue screen. A failed reminder read can then be matched to the renter and
                // apartment involved.
                HashMap hashMap2 = new HashMap();
                hashMap2.put("operation", "Update Landlord reminder");
                PaymentsDue paymentsDue = (PaymentsDue) baseActivity;
                hashMap2.put("userID", paymentsDue.renterId);
                hashMap2.put("apartmentID", paymentsDue.apartmentId);
                FirebaseDatabaseUtils.reportDatabaseError(databaseError, hashMap2);
                return;
            // The message and the exception both come from
            // databaseError.toException().
            default:
                // The default branch makes three log calls and then shows a short toast with the
                // exception text. The toast's context is the target cast to MirerioInformation, so
                // this line throws for any activity of another class.
                new AppLogger();
                AppLogger.log(databaseError.toException().getMessage());
                new AppLogger();
                AppLogger.log("onCancelled: databaseError = " + databaseError);
                new AppLogger();
                AppLogger.logException(databaseError.toException());
                String errorText = databaseError.toException().toString();
                Toast.makeText((MirerioInformation) baseActivity, errorText, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * With a null value, types 1, 3, 4, 5 and 8 return without touching the screen, and type 9
     * goes on with -99. Types 2 and 6 and the default still run their full paths. Every branch
     * that reads the value as a Map throws ClassCastException if the snapshot holds a plain value
     * such as a string or number.
     */
    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // Stays empty when dataSnapshot.getValue() is null. Types 0 and 7 then search their lists for an
        // empty key.
        String defaultProperty = "";
        BaseActivity baseActivity = this.target;
        switch (this.type) {
            case 0:
                if (dataSnapshot.getValue() != null) {
                    defaultProperty = dataSnapshot.getValue().toString();
                }
                ((ViewPaymentMethods) baseActivity).databaseFunctions.getClass();
                AppLogger.log("onDataChange: defaultProperty = " + defaultProperty);
                ((ViewPaymentMethods) baseActivity).paymentMethodField.setEnabled(true);
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) baseActivity;
                viewPaymentMethods.databaseFunctions.getClass();
                // A result of -1 is taken as no match and replaced by 0. With apartments [A, B]
                // and a key that matches neither, A is chosen. The apartments list must therefore
                // be non-empty, because the chosen index is read with get below.
                int index = AppLogger.indexOfApartment(defaultProperty, viewPaymentMethods.apartments);
                if (index == -1) {
                    index = 0;
                }
                AppLogger appLogger = viewPaymentMethods.databaseFunctions;
                StringBuilder builder = MapUtils.buildMessage(index, "onDataChange: index = ", " in ");
                builder.append(DataListener.class.getSimpleName());
                String message = builder.toString();
                appLogger.getClass();
                AppLogger.log(message);
                // The apartment is assigned before the field text, loadDefaultPaymentMethod and
                // fetchPaymentInformation, because all three read it.
                viewPaymentMethods.apartment = (ApartmentInfo) viewPaymentMethods.apartments.get(index);
                ViewUtils.setText(viewPaymentMethods.paymentMethodField, viewPaymentMethods.apartment.getAddress());
                viewPaymentMethods.loadDefaultPaymentMethod();
                // The three IDs come from the apartment chosen above. The screen is passed twice:
                // once as viewPaymentMethods and once as the target cast again, and both name the
                // same object.
                viewPaymentMethods.databaseFunctions.fetchPaymentInformation(viewPaymentMethods.apartment.getOwnerID(), viewPaymentMethods.apartment.getPropertyID(), viewPaymentMethods.apartment.getUnitID(), viewPaymentMethods, (ViewPaymentMethods) baseActivity);
                return;
            case 1:
                if (dataSnapshot.getValue() != null) {
                    // The profile map fills five views. Because the code goes by key, firstName
                    // lands in nameField and lastName in phoneField. The three landlord keys fill
                    // nameLabel, phoneLabel and emailLabel in that order.
                    Map settingsProfile = (Map) dataSnapshot.getValue();
                    int defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                    io.sentry.android.core.SentryLogcatAdapter.i("HomeScreen", "getting profile data");
                    SettingsOldActivity settingsOldActivity = (SettingsOldActivity) baseActivity;
                    settingsOldActivity.settingsHelper.getClass();
                    ViewUtils.setText(settingsOldActivity.nameField, AppLogger.getString("firstName", settingsProfile));
                    settingsOldActivity.settingsHelper.getClass();
                    ViewUtils.setText(settingsOldActivity.phoneField, AppLogger.getString("lastName", settingsProfile));
                    settingsOldActivity.settingsHelper.getClass();
                    ViewUtils.setText(settingsOldActivity.nameLabel, AppLogger.getString("landlordName", settingsProfile));
                    settingsOldActivity.settingsHelper.getClass();
                    ViewUtils.setText(settingsOldActivity.phoneLabel, AppLogger.getString("landlordPhoneNumber", settingsProfile));
                    settingsOldActivity.settingsHelper.getClass();
                    ViewUtils.setText(settingsOldActivity.emailLabel, AppLogger.getString("landlordEmail", settingsProfile));
                    return;
                }
                return;
            case 2:
                ((SendRentalPacket) baseActivity).runOnUiThread(new TaskRunnable(this, false, dataSnapshot, 18));
                return;
            case 3:
                if (dataSnapshot.getValue() != null) {
                    // Each child of the snapshot is one vehicle. A child whose value is not a Map
                    // throws on the cast below, and the children after it are not read.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Map vehicleValue = (Map) child.getValue();
                        AddVehicle addVehicle = (AddVehicle) baseActivity;
                        addVehicle.helper.getClass();
                        String makeAndModel = AppLogger.getString("makeAndModel", vehicleValue);
                        addVehicle.helper.getClass();
                        String modelYear = AppLogger.getString("modelYear", vehicleValue);
                        addVehicle.helper.getClass();
                        String licensePlate = AppLogger.getString("licensePlate", vehicleValue);
                        addVehicle.helper.getClass();
                        String state = AppLogger.getString("state", vehicleValue);
                        new AppLogger();
                        AppLogger.log("onDataChange: makeAndModel = ".concat(makeAndModel));
                        new AppLogger();
                        AppLogger.log("onDataChange: modelYear = ".concat(modelYear));
                        new AppLogger();
                        AppLogger.log("onDataChange: licensePlate = ".concat(licensePlate));
                        new AppLogger();
                        AppLogger.log("onDataChange: state = ".concat(state));
                        // The four values are appended in one step, so index i in
                        // makeAndModelList, modelYearList, licensePlateList and stateList always
                        // refers to the same child. Nothing here clears these lists, so a second
                        // callback appends its vehicles after the first batch.
                        addVehicle.makeAndModelList.add(makeAndModel);
                        addVehicle.modelYearList.add(modelYear);
                        addVehicle.licensePlateList.add(licensePlate);
                        addVehicle.stateList.add(state);
                        new AppLogger();
                        // These log labels name other arrays, but the values printed are the four
                        // vehicle lists in the order they were filled.
                        AppLogger.log("onDataChange: addressArray = " + addVehicle.makeAndModelList);
                        new AppLogger();
                        AppLogger.log("onDataChange: ownerIDArray = " + addVehicle.modelYearList);
                        new AppLogger();
                        AppLogger.log("onDataChange: propertyIDArray = " + addVehicle.licensePlateList);
                        new AppLogger();
                        AppLogger.log("onDataChange: unitIDArray = " + addVehicle.stateList);
                    }
                    return;
                }
                return;
            case 4:
                if (dataSnapshot.getValue() != null) {
                    // Four emergency contact keys fill the first name, last name, cell phone and
                    // secondary phone fields, one to one.
                    Map contactProfile = (Map) dataSnapshot.getValue();
                    int contactDefault = EmergencyContact.DEFAULT_INT;
                    io.sentry.android.core.SentryLogcatAdapter.i("EmergencyContact", "getting profile data");
                    EmergencyContact emergencyContact = (EmergencyContact) baseActivity;
                    emergencyContact.sessionHelper.getClass();
                    ViewUtils.setText(emergencyContact.firstNameField, AppLogger.getString("emergencyContactFirstName", contactProfile));
                    emergencyContact.sessionHelper.getClass();
                    ViewUtils.setText(emergencyContact.lastNameField, AppLogger.getString("emergencyContactLastName", contactProfile));
                    emergencyContact.sessionHelper.getClass();
                    ViewUtils.setText(emergencyContact.cellPhoneField, AppLogger.getString("emergencyContactCellPhone", contactProfile));
                    emergencyContact.sessionHelper.getClass();
                    ViewUtils.setText(emergencyContact.secondaryPhoneField, AppLogger.getString("emergencyContactSecondaryPhone", contactProfile));
                    return;
                }
                return;
            case 5:
                if (dataSnapshot.getValue() != null) {
                    Map personalProfile = (Map) dataSnapshot.getValue();
                    int personalDefault = Personal.DEFAULT_VALUE;
                    io.sentry.android.core.SentryLogcatAdapter.i("Personal", "getting profile data");
                    Personal personal = (Personal) baseActivity;
                    personal.helper.getClass();
                    ViewUtils.setText(personal.firstNameField, AppLogger.getString("firstName", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.lastNameField, AppLogger.getString("lastName", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.emailField, AppLogger.getString("email", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.phoneField, AppLogger.getString("phone", personalProfile));
                    personal.helper.getClass();
                    // The date of birth is kept as a string holding a long. An empty string skips
                    // both personal.dob and dobField, so they keep whatever they held before this
                    // callback.
                    String dobText = AppLogger.getString("DOB", personalProfile);
                    if (!dobText.equals("")) {
                        // The parse sits in a try, so a bad value only costs the date. The toast
                        // asks the user to re-enter it, the exception is logged, and the address
                        // fields below are still filled.
                        try {
                            // personal.dob is assigned before formatting. If formatDate throws,
                            // the parsed number is kept even though dobField's text is not
                            // updated.
                            long dob = personal.dob = Long.valueOf(dobText);
                            EditText editText = personal.dobField;
                            personal.helper.getClass();
                            ViewUtils.setText(editText, AppLogger.formatDate(dob, "MM/dd/yyyy"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(personal, "Date of birth is invalid. Please re-enter your birthday.", Toast.LENGTH_LONG).show();
                            new AppLogger();
                            AppLogger.logException(e);
                        }
                    }
                    personal.helper.getClass();
                    ViewUtils.setText(personal.addressField, AppLogger.getString("currentAddress", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.addressUnitField, AppLogger.getString("currentAddressUnit", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.cityField, AppLogger.getString("currentAddressCity", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.stateField, AppLogger.getString("currentAddressState", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.zipField, AppLogger.getString("currentAddressZip", personalProfile));
                    personal.helper.getClass();
                    String startDateText = AppLogger.getString("currentAddressStartDate", personalProfile);
                    new AppLogger();
                    AppLogger.log("getInfo: currentAddressStartDateAsString = ".concat(startDateText));
                    if (!startDateText.equals("")) {
                        // Unlike the date of birth, the start and end dates are parsed with
                        // Long.parseLong outside any try. A non-numeric string throws
                        // NumberFormatException out of onDataChange, and the fields after it are
                        // left as they were. An empty string skips the parse, and startDate keeps
                        // its earlier value.
                        personal.startDate = Long.parseLong(startDateText);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: currentAddressStartDateInMilliseconds = ").append(personal.startDate).toString());
                        com.stripe.android.a_2.w(personal.helper, personal.startDate, "MM/dd/yyyy", personal.startDateField);
                    }
                    personal.helper.getClass();
                    String endDateText = AppLogger.getString("currentAddressEndDate", personalProfile);
                    new AppLogger();
                    AppLogger.log("getInfo: currentAddressEndDateAsString = ".concat(endDateText));
                    if (!endDateText.equals("")) {
                        // Same rule as the start date: an empty string leaves endDate and
                        // endDateField unchanged. Otherwise the parsed long is logged and then
                        // passed along with the helper, the MM/dd/yyyy pattern and the field.
                        personal.endDate = Long.parseLong(endDateText);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: currentAddressEndDateInMilliseconds = ").append(personal.endDate).toString());
                        com.stripe.android.a_2.w(personal.helper, personal.endDate, "MM/dd/yyyy", personal.endDateField);
                    }
                    personal.helper.getClass();
                    ViewUtils.setText(personal.reasonField, AppLogger.getString("currentAddressReasonForLeaving", personalProfile));
                    personal.helper.getClass();
                    String rentOrOwn = AppLogger.getString("currentAddressRentOrOwn", personalProfile);
                    if (rentOrOwn.equals("")) {
                        ViewUtils.setText(personal.rentOrOwnField, rentOrOwn);
                    } else {
                        ViewUtils.setText(personal.rentOrOwnField, rentOrOwn);
                    }
                    personal.helper.getClass();
                    ViewUtils.setText(personal.monthlyRentField, AppLogger.getString("currentMonthlyRent", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.buildingContactNameField, AppLogger.getString("currentAddressBuildingContactName", personalProfile));
                    personal.helper.getClass();
                    ViewUtils.setText(personal.buildingContactPhoneField, AppLogger.getString("currentAddressBuildingContactPhone", personalProfile));
                    return;
                }
                return;
            case 6:
                SubmissionList submissionList = (SubmissionList) baseActivity;
                // The list is cleared first, so each callback rebuilds it from this snapshot
                // alone. That differs from the vehicle lists of type 3, which only grow.
                submissionList.allSubmissions.clear();
                // The count is taken before any filtering and printed as rawCount in the summary
                // log. It includes children that end up ignored.
                long childrenCount = dataSnapshot.getChildrenCount();
                Object submissionsValue = dataSnapshot.getValue();
                ArrayList allSubmissions = submissionList.allSubmissions;
                int ignoredCount = 0;
                // When dataSnapshot.getValue() is null, the list stays empty. The log still runs, and
                // onLoadComplete still fires.
                if (submissionsValue != null) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        DatabaseReference reference = child.getRef();
                        Map submissionValue = (Map) child.getValue();
                        TenantCardSubmission submission;
                        if (submissionValue != null) {
                            submissionList.helper.getClass();
                            String address = AppLogger.getString("address", submissionValue);
                            submissionList.helper.getClass();
                            String applicationFee = AppLogger.getString("applicationFee", submissionValue);
                            submissionList.helper.getClass();
                            String city = AppLogger.getString("city", submissionValue);
                            submissionList.helper.getClass();
                            String guarantorApplicationFee = AppLogger.getString("guarantorApplicationFee", submissionValue);
                            submissionList.helper.getClass();
                            long leaseEndDate = AppLogger.getLong("leaseEndDate", submissionValue);
                            submissionList.helper.getClass();
                            long leaseStartDate = AppLogger.getLong("leaseStartDate", submissionValue);
                            submissionList.helper.getClass();
                            String monthlyRent = AppLogger.getString("monthlyRent", submissionValue);
                            submissionList.helper.getClass();
                            String ownerID = AppLogger.getString("ownerID", submissionValue);
                            submissionList.helper.getClass();
                            String propertyID = AppLogger.getString("propertyID", submissionValue);
                            submissionList.helper.getClass();
                            String renterID = AppLogger.getString("renterID", submissionValue);
                            submissionList.helper.getClass();
                            String state = AppLogger.getString("state", submissionValue);
                            submissionList.helper.getClass();
                            String status = AppLogger.getString("status", submissionValue);
                            submissionList.helper.getClass();
                            String submissionType = AppLogger.getString("submissionType", submissionValue);
                            submissionList.helper.getClass();
                            long timestamp = AppLogger.getLong("timestamp", submissionValue);
                            submissionList.helper.getClass();
                            String unitCode = AppLogger.getString("unitCode", submissionValue);
                            submissionList.helper.getClass();
                            String unitID = AppLogger.getString("unitID", submissionValue);
                            submissionList.helper.getClass();
                            String zip = AppLogger.getString("zip", submissionValue);
                            submissionList.helper.getClass();
                            String tenantCardSubmissionID = AppLogger.getString("tenantCardSubmissionID", submissionValue);
                            submissionList.helper.getClass();
                            String linkedPrequalificationID = AppLogger.getString("linkedPrequalificationID", submissionValue);
                            submissionList.helper.getClass();
                            String linkedApplicationID = AppLogger.getString("linkedApplicationID", submissionValue);
                            Integer transUnionApplicationID = null;
                            try {
                                submissionList.helper.getClass();
                                transUnionApplicationID = Integer.parseInt(AppLogger.getString("transUnionApplicationID", submissionValue));
                            } catch (NumberFormatException e) {
                                // left null when the value is not a number
                            }
                            Integer transUnionScreeningRequestID = null;
                            try {
                                submissionList.helper.getClass();
                                transUnionScreeningRequestID = Integer.parseInt(AppLogger.getString("transUnionScreeningRequestID", submissionValue));
                            } catch (NumberFormatException e) {
                                // left null when the value is not a number
                            }
                            Integer transUnionScreeningRequestRenterID = null;
                            try {
                                submissionList.helper.getClass();
                                transUnionScreeningRequestRenterID = Integer.parseInt(AppLogger.getString("transUnionScreeningRequestRenterID", submissionValue));
                            } catch (NumberFormatException e) {
                                // left null when the value is not a number
                            }
                            submissionList.helper.getClass();
                            boolean tenantScreeningComplete = AppLogger.getBoolean("tenantScreeningComplete", submissionValue);
                            submissionList.helper.getClass();
                            String renterEmail = AppLogger.getString("renterEmail", submissionValue);
                            submissionList.helper.getClass();
                            boolean completedDocuments = AppLogger.getBoolean("completedDocuments", submissionValue);
                            submissionList.helper.getClass();
                            boolean incomeVerificationComplete = AppLogger.getBoolean("incomeVerificationComplete", submissionValue);
                            // Arguments follow the constructor's order, which differs from the
                            // order the values were read above. Editing either list needs a check
                            // against TenantCardSubmission's parameter order. The first argument
                            // comes from the child's reference, not from the map.
                            submission = new TenantCardSubmission(reference.D(), unitCode, ownerID, propertyID, leaseStartDate, leaseEndDate, monthlyRent, address, unitID, city, state, zip,
                                    applicationFee, guarantorApplicationFee, timestamp, status, submissionType, renterID, tenantCardSubmissionID, tenantScreeningComplete, transUnionApplicationID, transUnionScreeningRequestID, transUnionScreeningRequestRenterID, renterEmail, linkedPrequalificationID,
                                    linkedApplicationID, completedDocuments, incomeVerificationComplete);
                            // Submissions already linked to an application are not listed
                            if (!linkedApplicationID.isEmpty()) {
                                io.sentry.android.core.SentryLogcatAdapter.d("SubmissionList", "parseSubmission: item ignorado (linkedApplicationID presente) key=" + reference.D() + " unitCode=" + unitCode);
                                submission = null;
                            }
                        } else {
                            submission = null;
                        }
                        // Both kinds of discard raise ignoredCount: children with a null value and
                        // submissions that carry a linkedApplicationID. So rawCount equals listed
                        // plus ignored. For example, 5 children with 2 linked give 3 listed and 2
                        // ignored.
                        if (submission != null) {
                            allSubmissions.add(submission);
                        } else {
                            ignoredCount++;
                        }
                    }
                }
                // This runs after the loop and before the sort. It logs even when the snapshot was
                // null, and then shows rawCount 0, 0 listed and 0 ignored.
                io.sentry.android.core.SentryLogcatAdapter.d("SubmissionList", "Firebase tenantCardSubmissions: rawCount=" + childrenCount + ", exibidos na lista=" + allSubmissions.size() + ", ignorados (ex: linkedApplicationID)=" + ignoredCount);
                // The list is sorted by the long that TimestampExtractor(0) yields per submission
                // and reversed to descending order. Keys 100, 300, 200 end up as 300, 200, 100.
                // onLoadComplete runs after the sort, so it sees the ordered list.
                Collections.sort(allSubmissions, Comparator.comparingLong(new TimestampExtractor(0)).reversed());
                SubmissionList.onLoadComplete(submissionList);
                return;
            case 7:
                if (dataSnapshot.getValue() != null) {
                    defaultProperty = dataSnapshot.getValue().toString();
                }
                Documents documents = (Documents) baseActivity;
                // The selector is enabled before the search, whatever the search finds.
                documents.propertySelect.setEnabled(true);
                int position = 0;
                // A linear search for the first PropertyAddress whose state field equals the
                // snapshot value. Entries with a null state fail the null check and are passed
                // over instead of throwing.
                while (true) {
                    if (position >= documents.apartments.size()) {
                        position = 1;
                        break;
                    }
                    if (((PropertyAddress) documents.apartments.get(position)).state != null && ((PropertyAddress) documents.apartments.get(position)).state.equals(defaultProperty)) {
                        break;
                    }
                    position++;
                }
                // The chosen entry becomes documents.apt, and its street fills the selector before
                // the fetch. Documents.documentsPath builds the fetch path from the same screen,
                // so documents.apt must be set first.
                PropertyAddress propertyAddress = documents.apt = (PropertyAddress) documents.apartments.get(position);
                ViewUtils.setText(documents.propertySelect, propertyAddress.street);
                if (documents.apt == null) {
                    Toast.makeText(documents, documents.getString(R.string.this_address_was_not_found), Toast.LENGTH_LONG).show();
                    documents.logger.showDialog(documents, false, false, documents.getString(R.string.file_download_failure_title), documents.getString(R.string.file_download_failure_subtitle), null);
                } else {
                    documents.storageHelper.fetchDocument(Documents.documentsPath(documents), documents);
                }
                return;
            case 8:
                if (dataSnapshot.getValue() != null) {
                    Map paymentMap = (Map) dataSnapshot.getValue();
                    ((PaymentActivity) baseActivity).retryableErrorCodes = new ArrayList(paymentMap.keySet());
                    return;
                }
                return;
            case 9:
                // A missing value becomes -99, which lies just before the epoch, so its formatted
                // day can never match today. A non-numeric value makes Long.parseLong throw
                // NumberFormatException out of the callback.
                long lastReminder = dataSnapshot.getValue() != null ? Long.parseLong(dataSnapshot.getValue().toString()) : -99L;
                // Both instants are formatted with yyyyMMdd in the default time zone, so the
                // comparison is by calendar day, not by elapsed time. A reminder at 23:50 and a
                // check at 00:10 the next day count as different days, and the button is
                // re-enabled.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                if (simpleDateFormat.format(Long.valueOf(lastReminder)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())))) {
                    ((PaymentsDue) baseActivity).payButton.setEnabled(false);
                    ViewUtils.setText(((PaymentsDue) baseActivity).payButton, ((PaymentsDue) baseActivity).getString(R.string.reminder_sent_today));
                    ((PaymentsDue) baseActivity).payButton.setBackground(((PaymentsDue) baseActivity).getDrawable(R.drawable.round_text_button_gray));
                    return;
                } else {
                    ((PaymentsDue) baseActivity).payButton.setEnabled(true);
                    ViewUtils.setText(((PaymentsDue) baseActivity).payButton, ((PaymentsDue) baseActivity).getString(R.string.send_reminder));
                    ((PaymentsDue) baseActivity).payButton.setBackground(((PaymentsDue) baseActivity).getDrawable(R.drawable.round_text_button_black));
                    return;
                }
            default:
                // Types outside 0 to 9 land here.
                MirerioInformation mirerioInformation = (MirerioInformation) baseActivity;
                // showDialog runs with true flags and the loading texts before the fields are
                // filled. It runs again with false flags and empty texts afterwards, even when the
                // value is null. A throw between the two calls, such as a failed Map cast, skips
                // the second call.
                mirerioInformation.dialogHelper.showDialog(mirerioInformation, true, true, mirerioInformation.getString(R.string.loading_data_from_database_title), mirerioInformation.getString(R.string.loading_data_from_database_subtitle), null);
                new AppLogger();
                AppLogger.log("onDataChange: dataSnapshot = " + dataSnapshot);
                if (dataSnapshot.getValue() != null) {
                    Map profile = (Map) dataSnapshot.getValue();
                    new AppLogger();
                    AppLogger.log("onDataChange: profile = " + profile);
                    EditText firstNameText = mirerioInformation.firstNameInput;
                    mirerioInformation.dialogHelper.getClass();
                    // Each input gets the string stored under its key. Some keys differ from their
                    // field names: numberOfTotalOccupants goes to occupantsInput,
                    // currentIncomeAssistance to incomeAssistanceInput, and guarantorCurrentIncome
                    // to guarantorIncomeInput.
                    ViewUtils.setText(firstNameText, AppLogger.getString("firstName", profile));
                    EditText lastNameText = mirerioInformation.lastNameInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(lastNameText, AppLogger.getString("lastName", profile));
                    EditText emailText = mirerioInformation.emailField;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(emailText, AppLogger.getString("email", profile));
                    EditText phoneText = mirerioInformation.phoneInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(phoneText, AppLogger.getString("phone", profile));
                    EditText petStatusText = mirerioInformation.petStatusInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(petStatusText, AppLogger.getString("petStatus", profile));
                    EditText petsDescriptionText = mirerioInformation.petsDescriptionInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(petsDescriptionText, AppLogger.getString("petsDescription", profile));
                    EditText smokeStatusText = mirerioInformation.smokeStatusInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(smokeStatusText, AppLogger.getString("smokeStatus", profile));
                    EditText occupantsText = mirerioInformation.occupantsInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(occupantsText, AppLogger.getString("numberOfTotalOccupants", profile));
                    EditText currentIncomeText = mirerioInformation.currentIncomeInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(currentIncomeText, AppLogger.getString("currentIncome", profile));
                    EditText currentIncomeAssistanceText = mirerioInformation.incomeAssistanceInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(currentIncomeAssistanceText, AppLogger.getString("currentIncomeAssistance", profile));
                    EditText creditScoreText = mirerioInformation.creditScoreInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(creditScoreText, AppLogger.getString("creditScore", profile));
                    EditText guarantorStatusText = mirerioInformation.guarantorStatusInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(guarantorStatusText, AppLogger.getString("guarantorStatus", profile));
                    EditText guarantorIncomeText = mirerioInformation.guarantorIncomeInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(guarantorIncomeText, AppLogger.getString("guarantorCurrentIncome", profile));
                    EditText lawsuitStatusText = mirerioInformation.lawsuitStatusInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(lawsuitStatusText, AppLogger.getString("lawsuitStatus", profile));
                    EditText felonyStatusText = mirerioInformation.felonyStatusInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(felonyStatusText, AppLogger.getString("felonyStatus", profile));
                    // The last key, felonyLawsuitDescription, fills felonyLawsuitDescriptionInput.
                    // After it the map is not read again.
                    EditText felonyDescriptionText = mirerioInformation.felonyLawsuitDescriptionInput;
                    mirerioInformation.dialogHelper.getClass();
                    ViewUtils.setText(felonyDescriptionText, AppLogger.getString("felonyLawsuitDescription", profile));
                }
                mirerioInformation.dialogHelper.showDialog(mirerioInformation, false, false, "", "", null);
                return;
        }
    }
}
