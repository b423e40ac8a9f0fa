/*
 * Turns Firebase Realtime Database value events into screen updates by pairing a target object
 * with a numeric kind, and both callbacks switch on that kind. On data, each kind casts the target
 * to its screen type. It then fills form fields from a profile map, rebuilds lists from child
 * nodes, sets flags, or starts a further read or an authenticated request. On cancellation the
 * same kind picks a log line, a dialog, a close call or a report. Kinds 0 to 11 have their own
 * cases, and every other value runs the default branch; kinds 0 and 8 receive a wrapper whose own
 * target field holds the activity.
 */
package app.clicks;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseUser;
import app.ui.BaseActivity;
import app.callbacks.BaseApplication;
import app.callbacks.CreatePdfSuccessListener;
import app.callbacks.PdfDocumentHelper;
import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod;
import com.google.firebase.database.DatabaseException;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import app.capture3.NavigationBaseFragment;
import app.format.BooleanFormatter;
import app.callbacks2.ForwardingListener;
import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;
import app.listeners.PropertyAddress;
import app.listeners.ScreeningRequestListener;
import app.ui.listeners.FirebaseDataListener;
import app.profile.listeners.StringFieldHolder;
import app.util3.InternalUtils;
import firebase.database.FirebaseDatabaseUtils;
import app.list.CheckBoxClickListener;
import app.submissions.TenantCardSubmission;
import tasks2.TaskRunnable;
import views.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One instance serves one registration; kind and target are fixed at construction, so reusing the
 * listener on another reference repeats the same branch against the same target.
 */
public final class FirebaseValueListener implements ValueEventListener {
    /**
     * Selects the branch in both onDataChange and onCancelled; values 0 to 11 have their own cases
     * and every other value, negatives included, runs the default branch that treats the target as
     * a TenantScreeningReview.
     */
    public final int kind;
    /**
     * Object the results are written to; its expected type depends on kind (a ScreenDataListener
     * wrapping ViewPaymentMethods for 0, PaymentsDue for 9), and a mismatch fails only when an
     * event arrives, not here.
     */
    public final Object target;

    /**
     * Stores both values without checks; a null target is accepted here, but every onDataChange
     * branch throws once it dereferences the target.
     */
    public FirebaseValueListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void handleError(DatabaseError databaseError) {
    }

    /**
     * Failure path for a read; kind 2 does nothing, kinds 3, 6, 7, 11 and the default only log,
     * and the other kinds show a dialog, close the screen, hand a null to the callback or report
     * the error.
     */
    @Override
    public final void onCancelled(DatabaseError databaseError) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                int defaultIndex = ViewPaymentMethods.DEFAULT_INDEX;
                io.sentry.android.core.SentryLogcatAdapter.e("ViewPaymentMethods", "fetching data from firebase failed");
                // The target for kind 0 is the ScreenDataListener wrapper, so the activity is read
                // from its target field before the failure dialog is shown with the info title and
                // the load-failure message.
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) ((ScreenDataListener) obj).target;
                viewPaymentMethods.databaseFunctions.showDialog(viewPaymentMethods, true, false, viewPaymentMethods.getString(R.string.info), viewPaymentMethods.getString(R.string.view_payment_methods_loading_payment_fail), null);
                return;
            }
            // Failure is passed to the b_2 callback as null, the same value onDataChange passes
            // when the node is missing, so the callback cannot tell a cancelled read from an
            // absent value.
            case 1:
                ((com.stripe.android.googlepaylauncher.b_2) obj).call(null);
                return;
            case 2:
                break;
            case 3: {
                int defaultIndex = ABitAboutYou.DEFAULT_INDEX;
                io.sentry.android.core.SentryLogcatAdapter.e("ABitAboutYou", "fetching data from firebase failed");
                // Only logs; the ABitAboutYou fields keep whatever they showed before the read.
                break;
            }
            case 4: {
                int defaultIndex = Education.DEFAULT_INT;
                // After logging, Education here and Occupants in kind 5 both call
                // closeOnProfileReadFailure on the target, unlike kinds 3 and 6, which leave their
                // screens open.
                io.sentry.android.core.SentryLogcatAdapter.e("Education", "fetching data from firebase failed");
                ((Education) obj).closeOnProfileReadFailure();
                return;
            }
            case 5: {
                int defaultIndex = Occupants.DEFAULT_INDEX;
                io.sentry.android.core.SentryLogcatAdapter.e("Occupants", "fetching data from firebase failed");
                ((Occupants) obj).closeOnProfileReadFailure();
                return;
            }
            case 6: {
                int defaultIndex = Vehicles.DEFAULT_VALUE;
                io.sentry.android.core.SentryLogcatAdapter.e("Vehicles", "fetching data from firebase failed");
                return;
            }
            case 7: {
                int defaultIndex = Documents.MODE_DEFAULT;
                io.sentry.android.core.SentryLogcatAdapter.e("Documents", "fetching data from firebase failed");
                return;
            }
            case 8: {
                // Kind 8 also arrives through a wrapper, a ForwardingListener whose target is the
                // PaymentActivity; the DatabaseError is converted to an exception so the
                // activity's logger records the exception itself rather than a text line.
                AppLogger logger = ((PaymentActivity) ((ForwardingListener) obj).target).logger;
                DatabaseException exception = databaseError.toException();
                logger.logException(exception);
                return;
            }
            case 9: {
                int defaultIndex = PaymentsDue.REQUEST_CODE;
                io.sentry.android.core.SentryLogcatAdapter.e("PaymentsDue", "Fetch payment methods");
                // The context map tags the report with the operation name and the renter id from
                // the PaymentsDue target, and reportDatabaseError receives it together with the
                // original error.
                HashMap hashMap = new HashMap<>();
                hashMap.put("operation", "Fetch payment methods");
                hashMap.put("userID", ((PaymentsDue) obj).renterId);
                FirebaseDatabaseUtils.reportDatabaseError(databaseError, hashMap);
                return;
            }
            case 10: {
                // Shows a dialog with the same title resource the success dialogs use and a
                // message looked up by numeric resource id; nothing is logged on this path.
                MirerioHomeScreen screen = (MirerioHomeScreen) obj;
                screen.progressHelper.showDialog(screen, true, false, screen.getString(R.string.apply_one_special_moment),
                        ((MirerioHomeScreen) obj).getString(2131886595), null);
                return;
            }
            case 11: {
                int defaultIndex = TenantScreeningRequiredFields.DEFAULT_INT;
                io.sentry.android.core.SentryLogcatAdapter.e("TenantScreeningRequiredFields", "fetching data from firebase failed");
                return;
            }
            default: {
                // Every kind outside 0 to 11 lands here, and it is the only cancel branch that
                // puts the Firebase error code and message into its log line.
                int defaultIndex = TenantScreeningReview.initialIndex;
                io.sentry.android.core.SentryLogcatAdapter.e("TenantScreeningReview",
                        "[getTenantScreening] The read failed: " + databaseError.getCode() + " - " + databaseError.getMessage());
                return;
            }
        }
    }

    /**
     * Success path; every branch casts the target first, so a wrong target type throws here rather
     * than in the constructor, and for kinds 3, 4, 5, 6 and 11 a null snapshot value returns
     * without changes.
     */
    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        Object obj = this.target;
        switch (this.kind) {
            // Kind 0 loads payment methods: a null value means no saved methods, otherwise each
            // child node is one stored method identified by its database key.
            case 0: {
                Object value = dataSnapshot.getValue();
                ScreenDataListener perfSection = (ScreenDataListener) obj;
                if (value != null) {
                    ((ViewPaymentMethods) perfSection.target).databaseFunctions.log("onDataChange: !(snapshot.value is NSNull)");
                    ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) perfSection.target;
                    // Children are walked in snapshot order, and each one is logged, mapped,
                    // filtered and possibly posted to the UI on its own; an exception on one child
                    // stops the rest and skips the closing dialog.
                    for (DataSnapshot paymentMethodSnapshot : dataSnapshot.getChildren()) {
                        DatabaseReference reference = paymentMethodSnapshot.getRef();
                        viewPaymentMethods.databaseFunctions.log("onDataChange: paymentMethodData = " + paymentMethodSnapshot + " in " + FirebaseValueListener.class.getSimpleName());
                        // The cast assumes every child is a map; a scalar child throws
                        // ClassCastException here.
                        Map<String, Object> paymentMethodMap = (Map) paymentMethodSnapshot.getValue();
                        viewPaymentMethods.databaseFunctions.log("onDataChange: paymentMethod = " + paymentMethodMap + " in " + FirebaseValueListener.class.getSimpleName());
                        viewPaymentMethods.databaseFunctions.getValueWithKey("emailSendTo", paymentMethodMap);
                        viewPaymentMethods.databaseFunctions.getDateWithKey("leaseStartDate", paymentMethodMap);
                        viewPaymentMethods.databaseFunctions.getDateWithKey("leaseEndDate", paymentMethodMap);
                        viewPaymentMethods.databaseFunctions.getValueWithKey("monthlyRent", paymentMethodMap);
                        viewPaymentMethods.databaseFunctions.getValueWithKey("type", paymentMethodMap);
                        String intuitPaymentMethodID = viewPaymentMethods.databaseFunctions.getValueWithKey("intuitPaymentMethodID", paymentMethodMap);
                        String last4 = viewPaymentMethods.databaseFunctions.getValueWithKey("last4", paymentMethodMap);
                        String ownerID = viewPaymentMethods.databaseFunctions.getValueWithKey("ownerID", paymentMethodMap);
                        String paymentType = viewPaymentMethods.databaseFunctions.getValueWithKey("paymentType", paymentMethodMap);
                        int timestampAdded = viewPaymentMethods.databaseFunctions.getIntWithKey("timestampAdded", paymentMethodMap);
                        String paymentMethodKey = reference.getKey();
                        String paymentAccountType = viewPaymentMethods.databaseFunctions.getValueWithKey("paymentAccountType", paymentMethodMap);
                        viewPaymentMethods.databaseFunctions.getValueWithKey("plaidItemID", paymentMethodMap);
                        // The last constructor argument marks the method as selected when its
                        // database key equals selectedApartmentID, so the node key drives
                        // selection, not an id field inside the map.
                        PaymentMethod paymentMethod = new PaymentMethod(intuitPaymentMethodID, last4, ownerID, paymentMethodKey, paymentType, timestampAdded, viewPaymentMethods.selectedApartmentID.equals(paymentMethodKey));
                        // A method is shown when any of three rules holds: it has the first listed
                        // type and its ownerID equals the apartment owner's id; both it and
                        // chargeAccountType belong to the two-type group in the second clause,
                        // where they may differ within that group; or its type equals
                        // chargeAccountType exactly. For example, a method of one group type with
                        // a charge type of the other group type passes the second rule even though
                        // the strings differ.
                        if ((paymentAccountType.equals("intuit") && viewPaymentMethods.apartment.getOwnerID().equals(ownerID))
                                || ((paymentAccountType.equals("digitzs") || paymentAccountType.equals("propay"))
                                && (viewPaymentMethods.chargeAccountType.equals("digitzs") || viewPaymentMethods.chargeAccountType.equals("propay")))
                                || paymentAccountType.equals(viewPaymentMethods.chargeAccountType)) {
                            // The list change is posted to the UI thread through TaskRunnable kind
                            // 29, which carries this listener and the new PaymentMethod; the loop
                            // itself only decides and logs.
                            viewPaymentMethods.runOnUiThread(new TaskRunnable(this, false, paymentMethod, 29));
                        } else if (!paymentAccountType.isEmpty() && !viewPaymentMethods.supportedAccountTypes.contains(paymentAccountType)) {
                            // Methods that fail every rule are dropped silently when their type is
                            // empty or listed in supportedAccountTypes; only a non-empty
                            // unsupported type shows the permission dialog and logs a warning
                            // carrying both types and the whole snapshot, once for each such
                            // child.
                            viewPaymentMethods.progressHelper.showPermissionDialog(viewPaymentMethods);
                            HashMap hashMap2 = new HashMap<>();
                            hashMap2.put("paymentAccountType", paymentAccountType);
                            hashMap2.put("paymentAccountTypeForCharge", viewPaymentMethods.chargeAccountType);
                            hashMap2.put("paymentSnapshot", dataSnapshot);
                            viewPaymentMethods.databaseFunctions.logWarning("unknown paymentAccountType", hashMap2);
                        }
                        viewPaymentMethods.databaseFunctions.log("onDataChange: newpaymentMethod = " + paymentMethod + " in " + FirebaseValueListener.class.getSimpleName());
                    }
                    // The fetched-methods dialog is shown after the loop even when no child passed
                    // the filter, so it means the node had a value, not that anything was listed.
                    viewPaymentMethods.databaseFunctions.showDialog(viewPaymentMethods, false, false, viewPaymentMethods.getString(R.string.apply_one_special_moment), viewPaymentMethods.getString(R.string.payment_fetched_payment_methods), null);
                    return;
                }
                ((ViewPaymentMethods) perfSection.target).databaseFunctions.log("onDataChange: no saved payment methods in ".concat(FirebaseValueListener.class.getSimpleName()));
                // A null value ends with the did-not-fetch dialog; no TaskRunnable is posted, so
                // the list is left as it was.
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) perfSection.target;
                viewPaymentMethods.databaseFunctions.showDialog(viewPaymentMethods, false, false, viewPaymentMethods.getString(R.string.apply_one_special_moment), viewPaymentMethods.getString(R.string.payment_did_not_fetch_payment_methods), null);
                return;
            }
            // Kind 1 forwards the node as a nullable Boolean; a stored value of another type, such
            // as the string "true", makes the cast throw ClassCastException.
            case 1: {
                Object value = dataSnapshot.getValue();
                com.stripe.android.googlepaylauncher.b_2 callback = (com.stripe.android.googlepaylauncher.b_2) obj;
                if (value == null) {
                    callback.call(null);
                } else {
                    callback.call((Boolean) dataSnapshot.getValue());
                }
                return;
            }
            case 2: {
                // Kind 2 starts PDF creation once the renter profile read returns; the profile is
                // only logged, and the ids for the request come from fields already set on the
                // ApplicationPDF target.
                ApplicationPDF applicationPDF = (ApplicationPDF) obj;
                applicationPDF.databaseFunctions.log("onDataChange (myRef.child(\"allUsers\").child(\"renterProfiles\").child(userID).child(\"profile\")): dataSnapshot = "
                        + dataSnapshot.getValue());
                Map profile = (Map) dataSnapshot.getValue();
                PdfDocumentHelper pdfHelper = applicationPDF.pageState;
                FirebaseUser currentUser = applicationPDF.currentUser;
                String apiBaseUrl = applicationPDF.apiBaseUrl;
                String ownerId = applicationPDF.ownerId;
                String apartmentId = applicationPDF.apartmentId;
                String submissionId = applicationPDF.submissionId;
                // The activity is read from pdfHelper.activityRef and is used both for the dialog
                // below and by CreatePdfSuccessListener.
                NavigationBaseFragment activity = pdfHelper.activityRef.get();
                String title = activity.getString(R.string.apply_one_special_moment);
                String message = activity.getString(2131887188);
                pdfHelper.logger.showDialog(activity, true, true, title, message, null);
                // getIdToken(true) forces a token refresh, and only on success does the listener
                // receive the helper, activity, base URL and the owner, apartment and submission
                // ids; no failure listener is registered here.
                currentUser.getIdToken(true).addOnSuccessListener(new CreatePdfSuccessListener(pdfHelper, activity, apiBaseUrl, ownerId, apartmentId, submissionId, applicationPDF));
                return;
            }
            // Kind 3 fills the ABitAboutYou form; a null value leaves every field untouched.
            case 3:
                if (dataSnapshot.getValue() != null) {
                    Map profile = (Map) dataSnapshot.getValue();
                    int defaultIndex = ABitAboutYou.DEFAULT_INDEX;
                    io.sentry.android.core.SentryLogcatAdapter.i("ABitAboutYou", "getting profile data");
                    ABitAboutYou aBitAboutYou = (ABitAboutYou) obj;
                    ViewUtils.setText(aBitAboutYou.schoolStatus, aBitAboutYou.util.getValueWithKey("schoolStatus", profile));
                    ViewUtils.setText(aBitAboutYou.annualIncome, aBitAboutYou.util.getValueWithKey("currentIncome", profile));
                    ViewUtils.setText(aBitAboutYou.sharingRent, aBitAboutYou.util.getValueWithKey("numberOfTotalOccupants", profile));
                    ViewUtils.setText(aBitAboutYou.creditScore, aBitAboutYou.util.getValueWithKey("creditScore", profile));
                    // The stored bedroom count selects an entry in bedroomOptions offset by one,
                    // so "0" shows bedroomOptions[1] and "2" shows bedroomOptions[3]; a
                    // non-numeric string throws NumberFormatException, and a count of length minus
                    // one or more throws ArrayIndexOutOfBoundsException.
                    String minimumBedrooms = aBitAboutYou.util.getValueWithKey("desiredMinimumNumberOfBedrooms", profile);
                    new AppLogger().log("getInfo: minimumNumberOfRooms = ".concat(minimumBedrooms));
                    if (!minimumBedrooms.equals("")) {
                        int optionIndex = Integer.parseInt(minimumBedrooms) + 1;
                        ViewUtils.setText(aBitAboutYou.minimumRooms, aBitAboutYou.bedroomOptions[optionIndex]);
                    } else {
                        // An empty string clears the field rather than leaving an earlier
                        // selection in place.
                        ViewUtils.setText(aBitAboutYou.minimumRooms, "");
                    }
                    ViewUtils.setText(aBitAboutYou.maximumMonthlyRent, aBitAboutYou.util.getValueWithKey("desiredMaxMonthlyRent", profile));
                }
                return;
            // Kind 4 fills the Education form from the profile map; a null value leaves it
            // unchanged.
            case 4:
                if (dataSnapshot.getValue() != null) {
                    Map profile = (Map) dataSnapshot.getValue();
                    int defaultIndex = Education.DEFAULT_INT;
                    io.sentry.android.core.SentryLogcatAdapter.i("Education", "getting profile data");
                    Education education = (Education) obj;
                    ViewUtils.setText(education.schoolLastAttendedField, education.sessionHelper.getValueWithKey("schoolLastAttended", profile));
                    // A non-empty start date string is parsed with Long.parseLong into
                    // schoolStartDateMillis and passed with the MM/dd/yyyy pattern and the field
                    // to a_2.w; an empty string skips both, so the field and the stored value keep
                    // what they had, and non-digits throw NumberFormatException.
                    String schoolStartDate = education.sessionHelper.getValueWithKey("schoolStartDate", profile);
                    new AppLogger().log("getInfo: currentEmployerStartDateAsString = ".concat(schoolStartDate));
                    if (!schoolStartDate.equals("")) {
                        education.schoolStartDateMillis = Long.parseLong(schoolStartDate);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: currentAddressStartDateInMilliseconds = ")
                                .append(education.schoolStartDateMillis).toString());
                        EditText startDateField = education.schoolStartDateField;
                        com.stripe.android.a_2.w(education.sessionHelper, education.schoolStartDateMillis, "MM/dd/yyyy", startDateField);
                    }
                    String schoolEndDate = education.sessionHelper.getValueWithKey("schoolEndDate", profile);
                    new AppLogger().log("getInfo: SchoolEndDateAsString = ".concat(schoolEndDate));
                    // The end date follows the same rule into schoolEndDateMillis, independently
                    // of the start date, so a start date without an end date is still applied.
                    if (!schoolEndDate.equals("")) {
                        education.schoolEndDateMillis = Long.parseLong(schoolEndDate);
                        AppLogger.log(com.stripe.android.a_2.q("getInfo: currentAddressStartDateInMilliseconds = ")
                                .append(education.schoolEndDateMillis).toString());
                        EditText endDateField = education.schoolEndDateField;
                        com.stripe.android.a_2.w(education.sessionHelper, education.schoolEndDateMillis, "MM/dd/yyyy", endDateField);
                    }
                    // The degree is written to its field whether or not it is empty.
                    String schoolDegree = education.sessionHelper.getValueWithKey("schoolDegree", profile);
                    if (schoolDegree.equals("")) {
                        ViewUtils.setText(education.schoolDegreeField, schoolDegree);
                    } else {
                        ViewUtils.setText(education.schoolDegreeField, schoolDegree);
                    }
                }
                return;
            // Kind 5 fills the Occupants form: the occupant count picks an option, then three
            // name, birth date and relation groups follow the same steps.
            case 5:
                if (dataSnapshot.getValue() != null) {
                    Map profile = (Map) dataSnapshot.getValue();
                    int defaultIndex = Occupants.DEFAULT_INDEX;
                    io.sentry.android.core.SentryLogcatAdapter.i("Occupants", "getting profile data");
                    Occupants occupants = (Occupants) obj;
                    String totalOccupants = occupants.helper.getValueWithKey("numberOfTotalOccupants", profile);
                    new AppLogger().log("onDataChange: numberOfTotalOccupantsString = ".concat(totalOccupants));
                    // The index defaults to 0, so a missing or non-numeric count, which makes
                    // Integer.valueOf throw NumberFormatException, falls back to
                    // occupantOptions.get(0) instead of failing.
                    int index = 0;
                    try {
                        Integer.valueOf(totalOccupants);
                        // indexForOccupantCount maps the parsed count to a position in
                        // occupantOptions, and its result is used without a bounds check.
                        index = occupants.helper.indexForOccupantCount(Integer.parseInt(totalOccupants));
                    } catch (NumberFormatException ignored) {
                    }
                    new AppLogger().log("onDataChange: index = " + index);
                    ViewUtils.setText(occupants.totalOccupantsInput, (CharSequence) occupants.occupantOptions.get(index));
                    ViewUtils.setText(occupants.firstOccupantNameInput, occupants.helper.getValueWithKey("firstProposedOccupantName", profile));
                    String firstDob = occupants.helper.getValueWithKey("firstProposedOccupantDOB", profile);
                    new AppLogger().log("getInfo: firstProposedOccupantDOBAsString = ".concat(firstDob));
                    // Unlike Education, birth dates are parsed into locals and not stored on the
                    // target; an empty string leaves the input untouched, and a non-numeric one
                    // throws NumberFormatException.
                    if (!firstDob.equals("")) {
                        long firstDobMillis = Long.parseLong(firstDob);
                        new AppLogger().log("getInfo: firstProposedOccupantDOBInMilliseconds = " + firstDobMillis);
                        EditText firstDobInput = occupants.firstOccupantDobInput;
                        com.stripe.android.a_2.w(occupants.helper, firstDobMillis, "MM/dd/yyyy", firstDobInput);
                    }
                    ViewUtils.setText(occupants.firstOccupantRelationInput, occupants.helper.getValueWithKey("firstProposedOccupantRelation", profile));
                    // The second and third occupants repeat the first occupant's steps with their
                    // own keys and inputs.
                    ViewUtils.setText(occupants.secondOccupantNameInput, occupants.helper.getValueWithKey("secondProposedOccupantName", profile));
                    String secondDob = occupants.helper.getValueWithKey("secondProposedOccupantDOB", profile);
                    new AppLogger().log("getInfo: secondProposedOccupantDOBAsString = ".concat(secondDob));
                    if (!secondDob.equals("")) {
                        long secondDobMillis = Long.parseLong(secondDob);
                        new AppLogger().log("getInfo: secondProposedOccupantDOBInMilliseconds = " + secondDobMillis);
                        EditText secondDobInput = occupants.secondOccupantDobInput;
                        com.stripe.android.a_2.w(occupants.helper, secondDobMillis, "MM/dd/yyyy", secondDobInput);
                    }
                    ViewUtils.setText(occupants.secondOccupantRelationInput, occupants.helper.getValueWithKey("secondProposedOccupantRelation", profile));
                    ViewUtils.setText(occupants.thirdOccupantNameInput, occupants.helper.getValueWithKey("thirdProposedOccupantName", profile));
                    String thirdDob = occupants.helper.getValueWithKey("thirdProposedOccupantDOB", profile);
                    new AppLogger().log("getInfo: thirdProposedOccupantDOBAsString = ".concat(thirdDob));
                    if (!thirdDob.equals("")) {
                        long thirdDobMillis = Long.parseLong(thirdDob);
                        new AppLogger().log("getInfo: thirdProposedOccupantDOBInMilliseconds = " + thirdDobMillis);
                        EditText thirdDobInput = occupants.thirdOccupantDobInput;
                        com.stripe.android.a_2.w(occupants.helper, thirdDobMillis, "MM/dd/yyyy", thirdDobInput);
                    }
                    ViewUtils.setText(occupants.thirdOccupantRelationInput, occupants.helper.getValueWithKey("thirdProposedOccupantRelation", profile));
                }
                return;
            // Kind 6 loads saved vehicles; the parent node is kept as profileData only if it is a
            // map, and each child node is one vehicle identified by its database key.
            case 6:
                if (dataSnapshot.getValue() != null) {
                    boolean isMap = dataSnapshot.getValue() instanceof Map;
                    Vehicles vehicles = (Vehicles) obj;
                    if (isMap) {
                        vehicles.profileData = (Map) dataSnapshot.getValue();
                    }
                    // For each child, the four fields are appended at the same position in four
                    // parallel lists and in a StringFieldHolder added to vehicleAdapter; nothing
                    // here clears them first, so entries already present stay ahead of the new
                    // ones.
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        DatabaseReference reference = child.getRef();
                        // A child that is not a map throws ClassCastException on this cast.
                        Map vehicle = (Map) child.getValue();
                        String vehicleKey = reference.getKey();
                        String makeAndModel = vehicles.helper.getValueWithKey("makeAndModel", vehicle);
                        String modelYear = vehicles.helper.getValueWithKey("modelYear", vehicle);
                        String licensePlate = vehicles.helper.getValueWithKey("licensePlate", vehicle);
                        String state = vehicles.helper.getValueWithKey("state", vehicle);
                        new AppLogger().log("onDataChange: makeAndModel = ".concat(makeAndModel));
                        new AppLogger().log("onDataChange: modelYear = ".concat(modelYear));
                        new AppLogger().log("onDataChange: licensePlate = ".concat(licensePlate));
                        new AppLogger().log("onDataChange: state = ".concat(state));
                        vehicles.vehicles.add(makeAndModel);
                        vehicles.pendingVehicles.add(modelYear);
                        vehicles.savedVehicles.add(licensePlate);
                        vehicles.removedVehicles.add(state);
                        new AppLogger().log("onDataChange: addressArray = " + vehicles.vehicles);
                        new AppLogger().log("onDataChange: ownerIDArray = " + vehicles.pendingVehicles);
                        new AppLogger().log("onDataChange: propertyIDArray = " + vehicles.savedVehicles);
                        new AppLogger().log("onDataChange: unitIDArray = " + vehicles.removedVehicles);
                        // The holder keeps the key in first and the four values in the same order
                        // as the lists, and the adapter receives it in that form.
                        StringFieldHolder stringFieldHolder = new StringFieldHolder();
                        stringFieldHolder.first = vehicleKey;
                        stringFieldHolder.second = makeAndModel;
                        stringFieldHolder.third = modelYear;
                        stringFieldHolder.fourth = licensePlate;
                        stringFieldHolder.fifth = state;
                        vehicles.vehicleAdapter.add(stringFieldHolder);
                        AppLogger appLogger = new AppLogger();
                        StringBuilder builder = new StringBuilder();
                        builder.append("onDataChange: !vehicleKey.equals(null) &&\n");
                        builder.append("                                !databaseFunctions.getValueWithKey(\"makeAndModel\", vehicle).equals(\"\") &&\n");
                        builder.append("                                !databaseFunctions.getValueWithKey(\"modelYear\", vehicle).equals(\"\") &&\n");
                        builder.append("                                !databaseFunctions.getValueWithKey(\"licensePlate\", vehicle).equals(\"\") &&\n");
                        builder.append("                                !databaseFunctions.getValueWithKey(\"state\", vehicle).equals(\"\") = ");
                        // complete ends true only when all four values are non-empty; it is
                        // computed just to finish the log line and does not filter the vehicle,
                        // which was already added above.
                        boolean complete = true;
                        if (!vehicleKey.equals(null) && !vehicles.helper.getValueWithKey("makeAndModel", vehicle).equals("") && !vehicles.helper.getValueWithKey("modelYear", vehicle).equals("") && !vehicles.helper.getValueWithKey("licensePlate", vehicle).equals("")) {
                            if (vehicles.helper.getValueWithKey("state", vehicle).equals("")) {
                                complete = false;
                            }
                        } else {
                            complete = false;
                        }
                        builder.append(String.valueOf(complete));
                        appLogger.log(builder.toString());
                        new AppLogger().log("onDataChange: vehicleKey = ".concat(vehicleKey));
                        new AppLogger().log("onDataChange: databaseFunctions.getValueWithKey(\"makeAndModel\", vehicle) = ".concat(vehicles.helper.getValueWithKey("makeAndModel", vehicle)));
                        new AppLogger().log("onDataChange: databaseFunctions.getValueWithKey(\"modelYear\", vehicle) = ".concat(vehicles.helper.getValueWithKey("modelYear", vehicle)));
                        new AppLogger().log("onDataChange: databaseFunctions.getValueWithKey(\"licensePlate\", vehicle) = ".concat(vehicles.helper.getValueWithKey("licensePlate", vehicle)));
                        new AppLogger().log("onDataChange: databaseFunctions.getValueWithKey(\"state\", vehicle) = ".concat(vehicles.helper.getValueWithKey("state", vehicle)));
                    }
                    // Called once after all children are added, and only when the node had a
                    // value; a null node returns without refreshing the icon.
                    vehicles.updateVehicleIcon();
                    return;
                }
                return;
            // Kind 7 rebuilds the address choices: a placeholder with the no-current-address label
            // and null ids is appended before any apartment, so an empty snapshot still adds one
            // choice.
            case 7: {
                Documents documents = (Documents) obj;
                String noCurrentAddress = documents.getString(R.string.all_profile_no_current_address);
                documents.apartments.add(new PropertyAddress(noCurrentAddress, null, null, null, null));
                for (DataSnapshot node : dataSnapshot.getChildren()) {
                    // Non-map children are skipped silently.
                    if (node.getValue() instanceof Map) {
                        Map apartment = (Map) node.getValue();
                        // A map is kept only when its status equals "Current Tenant" exactly, case
                        // and spacing included.
                        if (documents.logger.getValueWithKey("status", apartment).equals("Current Tenant")) {
                            // PropertyAddress takes address, ownerID, propertyID, unitID and
                            // renterID in that order, the same slots the placeholder fills with
                            // nulls.
                            documents.apartments.add(new PropertyAddress(documents.logger.getValueWithKey("address", apartment), documents.logger.getValueWithKey("ownerID", apartment), documents.logger.getValueWithKey("propertyID", apartment), documents.logger.getValueWithKey("unitID", apartment), documents.logger.getValueWithKey("renterID", apartment)));
                        }
                    }
                }
                // loadDefaultProperty runs after the list is complete, so it sees the placeholder
                // and every current tenancy added in this call.
                documents.loadDefaultProperty();
                return;
            }
            case 8: {
                // The target is a ForwardingListener wrapping PaymentActivity;
                // chargeACHFeeToTenant becomes true when the setting is absent, otherwise it is
                // Boolean.parseBoolean of its text, so "TRUE" gives true and "yes" or "1" give
                // false.
                ForwardingListener forwardingListener = (ForwardingListener) obj;
                ((PaymentActivity) forwardingListener.target).chargeACHFeeToTenant = dataSnapshot.getValue() == null || Boolean.parseBoolean(dataSnapshot.getValue().toString());
                PaymentActivity paymentActivity = (PaymentActivity) forwardingListener.target;
                // The card-fee setting is read only after the ACH flag is set, through a
                // ProfileDataListener of kind 7 that receives this listener; the path uses the
                // apartment owner's id.
                paymentActivity.database.child("allUsers").child("ownerProfiles").child(paymentActivity.apartment.getOwnerID()).child("settings").child("chargeCardFeeToTenant")
                        .addValueEventListener(new ProfileDataListener(this, 7));
                return;
            }
            // Kind 9 sets paymentMethodVerified: false when no accounts exist, true when the
            // selected apartment has no payment account, and otherwise from a scan of the account
            // children.
            case 9: {
                Object value = dataSnapshot.getValue();
                PaymentsDue paymentsDue = (PaymentsDue) obj;
                if (value != null) {
                    Map paymentAccounts = (Map) dataSnapshot.getValue();
                    if (paymentsDue.selectedApartment.hasPaymentAccount()) {
                        // Each child overwrites the flag, so without an early return the last
                        // child decides; for example children [matching with status "pending",
                        // non-matching] end false, while [non-matching, matching with no status]
                        // end true.
                        for (DataSnapshot accountSnapshot : dataSnapshot.getChildren()) {
                            String accountType = BooleanFormatter.getString(accountSnapshot, "paymentAccountType");
                            String accountID = BooleanFormatter.getString(accountSnapshot, "paymentAccountID");
                            // A missing verificationStatus child is read as the empty string,
                            // which the match branch treats as verified.
                            String verificationStatus = accountSnapshot.hasChild("verificationStatus") ? BooleanFormatter.getString(accountSnapshot, "verificationStatus") : "";
                            // The first listed type needs both the type and the account id to
                            // match the apartment's; the other three listed types need only the
                            // type, because && binds tighter than || and splits the condition into
                            // those two groups.
                            if (paymentsDue.selectedApartment.getPaymentAccountType().equals("intuit")
                                    && paymentsDue.selectedApartment.getPaymentAccountType().equals(accountType)
                                    && paymentsDue.selectedApartment.getPaymentAccountID().equals(accountID)
                                    || (paymentsDue.selectedApartment.getPaymentAccountType().equals("digitzs")
                                    || paymentsDue.selectedApartment.getPaymentAccountType().equals("propay")
                                    || paymentsDue.selectedApartment.getPaymentAccountType().equals("stripe"))
                                    && paymentsDue.selectedApartment.getPaymentAccountType().equals(accountType)) {
                                // A match with no verificationStatus child counts as verified and
                                // ends the scan. A match with any status, such as "pending",
                                // clears the flag and the scan goes on to the next
                                // child.
                                if (verificationStatus.equals("")) {
                                    paymentsDue.paymentMethodVerified = true;
                                    return;
                                }
                                paymentsDue.paymentMethodVerified = false;
                            } else {
                                paymentsDue.paymentMethodVerified = false;
                            }
                        }
                        // Reached when the scan ends without a verified match; the flag then holds
                        // the last child's result.
                        return;
                    }
                    // An apartment without a payment account is marked verified without looking at
                    // the children.
                    paymentsDue.paymentMethodVerified = true;
                } else {
                    paymentsDue.paymentMethodVerified = false;
                }
                return;
            }
            // Kind 10 posts CheckBoxClickListener kind 16 to the UI thread before reading the
            // snapshot, so it is queued whether or not the submission exists.
            case 10: {
                CheckBoxClickListener switchRunnable = new CheckBoxClickListener(this, 16);
                MirerioHomeScreen screen = (MirerioHomeScreen) obj;
                screen.runOnUiThread(switchRunnable);
                Map submission = (Map) dataSnapshot.getValue();
                // A null submission shows the error dialog and stops, with no follow-up read.
                if (submission == null) {
                    screen.progressHelper.showDialog(screen, true, false, screen.getString(R.string.apply_one_special_moment), screen.getString(R.string.mirerio_error_fetching_submission_details), null);
                } else {
                    // The owner, property and unit ids start a second read of the property's
                    // address through FirebaseDataListener kind 1, which also receives all three
                    // ids; the path is built by string concatenation, so the ids go in exactly as
                    // stored.
                    String ownerID = screen.progressHelper.getValueWithKey("ownerID", submission);
                    String propertyID = screen.progressHelper.getValueWithKey("propertyID", submission);
                    String unitID = screen.progressHelper.getValueWithKey("unitID", submission);
                    screen.database.child("allUsers/ownerProfiles/" + ownerID + "/profile/properties/" + propertyID + "/propertyDetails/address")
                            .addValueEventListener(new FirebaseDataListener(screen, ownerID, propertyID, unitID, 1));
                }
                return;
            }
            // Kind 11 prefills the screening form from the profile map; a null value leaves all
            // fields as they were.
            case 11:
                if (dataSnapshot.getValue() != null) {
                    Map profile = (Map) dataSnapshot.getValue();
                    int defaultIndex = TenantScreeningRequiredFields.DEFAULT_INT;
                    io.sentry.android.core.SentryLogcatAdapter.i("TenantScreeningRequiredFields", "getting profile data");
                    TenantScreeningRequiredFields requiredFields = (TenantScreeningRequiredFields) obj;
                    ViewUtils.setText(requiredFields.firstNameInput, requiredFields.errorLogger.getValueWithKey("firstName", profile));
                    ViewUtils.setText(requiredFields.lastNameInput, requiredFields.errorLogger.getValueWithKey("lastName", profile));
                    ViewUtils.setText(requiredFields.ssnInput, requiredFields.errorLogger.getValueWithKey("socialSecurityNumber", profile));
                    // applyPrivacyTags is called on the SSN input only, right after it is filled,
                    // passed as a one-element array.
                    InternalUtils.applyPrivacyTags(new EditText[]{requiredFields.ssnInput});
                    ViewUtils.setText(requiredFields.phoneInput, requiredFields.errorLogger.getValueWithKey("phone", profile));
                    String dateOfBirth = requiredFields.errorLogger.getValueWithKey("DOB", profile);
                    // A non-empty DOB is parsed with Long.valueOf, stored in dateOfBirthMillis and
                    // unboxed into the local passed to a_2.w; an empty string leaves both the
                    // field and the stored value unchanged, and non-digits throw
                    // NumberFormatException.
                    if (!dateOfBirth.equals("")) {
                        long dateOfBirthMillis = requiredFields.dateOfBirthMillis = Long.valueOf(dateOfBirth);
                        EditText dobInput = requiredFields.dobInput;
                        com.stripe.android.a_2.w(requiredFields.errorLogger, dateOfBirthMillis, "MM/dd/yyyy", dobInput);
                    }
                    ViewUtils.setText(requiredFields.currentIncomeInput, requiredFields.errorLogger.getValueWithKey("currentIncome", profile));
                    ViewUtils.setText(requiredFields.addressStreetInput, requiredFields.errorLogger.getValueWithKey("currentAddress", profile));
                    ViewUtils.setText(requiredFields.unitNumberInput, requiredFields.errorLogger.getValueWithKey("currentAddressUnit", profile));
                    ViewUtils.setText(requiredFields.addressCityInput, requiredFields.errorLogger.getValueWithKey("currentAddressCity", profile));
                    ViewUtils.setText(requiredFields.addressStateInput, requiredFields.errorLogger.getValueWithKey("currentAddressState", profile));
                    ViewUtils.setText(requiredFields.addressZipInput, requiredFields.errorLogger.getValueWithKey("currentAddressZip", profile));
                }
                return;
            // The default branch handles TenantScreeningReview: each child submission starts its
            // own status request, so several children start several requests, and
            // review.submission ends up holding the last child's.
            default: {
                int defaultIndex = TenantScreeningReview.initialIndex;
                io.sentry.android.core.SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] onDataChange for manual screening, children: " + dataSnapshot.getChildrenCount());
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    DatabaseReference reference = child.getRef();
                    Map submission = (Map) child.getValue();
                    // The child's database key is written into its own map under
                    // tenantCardSubmissionIDForRenter before wrapping, so the key travels with the
                    // map into TenantCardSubmission.
                    submission.put("tenantCardSubmissionIDForRenter", reference.getKey());
                    TenantScreeningReview review = (TenantScreeningReview) obj;
                    AppLogger submissionReporter = review.errorReporter;
                    review.submission = new TenantCardSubmission(submission, submissionReporter);
                    int initialIndex = TenantScreeningReview.initialIndex;
                    io.sentry.android.core.SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Calling getTransUnionApplicationStatus");
                    AppLogger errorReporter = review.errorReporter;
                    FirebaseUser currentUser = review.currentUser;
                    int transUnionRequestId = review.transUnionRequestId;
                    int transUnionRenterId = review.transUnionRenterId;
                    String renterEmail = review.renterEmail;
                    Boolean debug = BaseApplication.DEBUG;
                    // errorReporter.baseUrl is overwritten with BaseApplication.API_URL for each
                    // child, before the status path is appended to it.
                    errorReporter.baseUrl = BaseApplication.API_URL;
                    String statusUrl = BooleanFormatter.appendAll(new StringBuilder(), errorReporter.baseUrl, "/transUnionGetApplicationStatus");
                    // As in kind 2, a forced token refresh comes before the request, and
                    // ScreeningRequestListener receives the reporter, the review twice, the two
                    // request ids, the renter email and the status URL.
                    currentUser.getIdToken(true).addOnSuccessListener(new ScreeningRequestListener(errorReporter, review, transUnionRequestId, transUnionRenterId, renterEmail, statusUrl, review));
                }
            }
        }
    }
}
