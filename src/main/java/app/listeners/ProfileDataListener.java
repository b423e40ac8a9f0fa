/*
 * Routes Firebase Realtime Database read results and cancellations to one of eleven branches,
 * chosen by the integer type fixed at construction. Every callback casts the owner to the screen
 * that branch expects. Most data branches treat the snapshot value as a map of profile fields and
 * copy selected fields into the owner's inputs or state fields. The JumpTo branch instead turns
 * many fields into per-section completion flags and rebuilds a checklist adapter from them. Some
 * branches chain further work: the apartment lookup attaches a FirebaseDataListener, maintenance
 * either calls a cloud function or attaches a ScreenDataListener2, and the payment branch sets a
 * fee flag and asks the activity to recompute fees.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.stripe.android.a_2;

import analytics.MultiSuccessListener;
import analytics.FailureHandler;
import app.callbacks2.ForwardingListener;
import app.camera.Loggers;
import app.clicks.FirebaseValueListener;
import app.clicks.ScreenDataListener2;
import app.profile.listeners.LabeledFlag;
import app.ui.listeners.FirebaseDataListener;
import views.ViewUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.list.ObjectListAdapter;

/**
 * Realtime Database listener shared by several screens; {@code type} selects which
 * screen's handling runs and {@code owner} is that screen (or the view it fills).
 */
public final class ProfileDataListener implements ValueEventListener {

    /**
     * The screen or view that callbacks act on. It is held as a strong reference, so it stays
     * reachable for as long as this listener object is. Every branch casts it without checking, so
     * its runtime class must match type.
     */
    public final Object owner;
    /**
     * Selects the branch in both callbacks and is fixed at construction, so one instance always
     * serves the same screen. Values 0 to 9 have their own branches, and every other value goes to
     * the tenant-screening default.
     */
    public final int type;

    /**
     * The owner must match the type. 0 expects an EditText, 1 ApplyHomeScreen, 2
     * StudentGuarantorDocuments, 3 CurrentEmployment, 4 JumpTo, 5 Vehicles and 6
     * ConnectToApartment. 7 expects a FirebaseValueListener chained to a PaymentActivity, 8
     * MirerioHomeScreen and 9 Maintenance. Any other value expects a TenantScreeningReview. A
     * mismatch throws ClassCastException when a callback arrives.
     */
    public ProfileDataListener(Object owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        // Only types 3, 5, 6, 7 and 9 touch the owner on cancel. Types 3 and 5 also show a toast and
        // close the form, type 6 shows the user an error dialog, type 9 also moves the layout, and
        // every other type only logs.
        Object obj = this.owner;
        // Each branch ends in its own return, so no case falls through into the next one.
        switch (this.type) {
            case 0:
                // Type 0 has no screen of its own, so this entry is logged under the tag "w".
                SentryLogcatAdapter.e("w", "fetching data from firebase failed");
                return;
            case 1:
                SentryLogcatAdapter.e("ApplyHomeScreen", "fetching data from firebase failed");
                return;
            case 2:
                SentryLogcatAdapter.e("StudentGuarantorDocuments", "fetching data from firebase failed");
                return;
            case 3:
                SentryLogcatAdapter.e("CurrentEmployment", "fetching data from firebase failed");
                ((CurrentEmployment) obj).closeOnProfileReadFailure();
                return;
            case 4:
                // Unlike the other logging branches, this one logs at warning level and attaches
                // the exception built from the database error.
                SentryLogcatAdapter.w("JumpTo", "loadPost:onCancelled", databaseError.toException());
                return;
            case 5:
                SentryLogcatAdapter.e("Vehicles", "fetching data from firebase failed");
                ((Vehicles) obj).closeOnProfileReadFailure();
                return;
            case 6:
                // The dialog uses the generic error title and the profile-fetch message, with the
                // final argument left null.
                ConnectToApartment connectToApartment = (ConnectToApartment)obj;
                connectToApartment.dialogHelper.showDialog(connectToApartment, true, false, connectToApartment.getString(R.string.error_title), connectToApartment.getString(R.string.error_fetching_profile_data), null);
                return;
            case 7:
                ((PaymentActivity)((ForwardingListener)((FirebaseValueListener)obj).target).target).logger.getClass();
                AppLogger.logError(databaseError.toException());
                return;
            case 8:
                SentryLogcatAdapter.e("MirerioHomeScreen", "fetching data from firebase failed");
                return;
            case 9:
                SentryLogcatAdapter.e("Maintenance", "fetching data from firebase failed");
                Maintenance query = (Maintenance)obj;
                // Hide the status banner and pull the content back up into its space
                if (query.statusText.getVisibility() == View.VISIBLE) {
                    query.statusText.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams query5 = (RelativeLayout.LayoutParams)query.contentLayout.getLayoutParams();
                    // Raises the content by exactly 200 pixels of top margin, the same amount the
                    // data branch subtracts. The visibility test above keeps the margin from being
                    // reduced twice while the banner stays hidden. Example: a top margin of 260
                    // becomes 60.
                    query5.topMargin -= 200;
                    // The params are set back so that the changed margin takes effect in a new
                    // layout pass.
                    query.contentLayout.setLayoutParams(query5);
                }
                return;
			default:
				// Only types outside 0 to 9 reach this branch. The owner is not touched here, and
				// the message carries the database error code and text.
				SentryLogcatAdapter.e("TenantScreeningReview",  "[fetchManualTenantScreening] Error fetching manual tenant screenings: " + databaseError.getCode() + " - " + databaseError.getMessage());
				return;
        }
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        Object obj = this.owner;
        switch (this.type) {
            case 0: {
                // A null value leaves the EditText's text unchanged. Any other value is shown
                // through its toString form, so numbers and booleans display as text.
                if (dataSnapshot.getValue() != null) {
                    String query4 = dataSnapshot.getValue().toString();
                    ViewUtils.setText((EditText)obj, query4);
                    return;
                }
                return;
            }
            case 1: {
                // Each new AppLogger() is discarded at once, because logging goes through static
                // methods.
                new AppLogger();
                AppLogger.log("datasnapshot = " + dataSnapshot);
                if (dataSnapshot.getValue() != null) {
                    Map query6 = (Map)dataSnapshot.getValue();
                    SentryLogcatAdapter.i("ApplyHomeScreen", "getting profile data");
                    ApplyHomeScreen query7 = (ApplyHomeScreen)obj;
                    // The logger getClass calls only throw if the screen's logger is null. The
                    // fields named address and propertyId receive the guarantorStatus and
                    // schoolStatus values, and a null snapshot keeps their earlier values.
                    query7.logger.getClass();
                    query7.address = AppLogger.getValueWithKey("guarantorStatus", query6);
                    query7.logger.getClass();
                    query7.propertyId = AppLogger.getValueWithKey("schoolStatus", query6);
                    AppLogger.log(a_2.q("guarantorStatus Inside Call = ").append(query7.address).toString());
                    new AppLogger();
                    AppLogger.log("schoolStatus Inside Call= " + query7.propertyId);
                }
                return;
            }
            case 2: {
                // This branch does not test for a null value before casting and reading it, so it
                // relies on the profile node existing.
                Map query8 = (Map)dataSnapshot.getValue();
                SentryLogcatAdapter.i("StudentGuarantorDocuments", "getting profile data");
                StudentGuarantorDocuments query9 = (StudentGuarantorDocuments)obj;
                query9.utils.getClass();
                String value = AppLogger.getValueWithKey("guarantorStatus", query8);
                // Both status strings go straight into their inputs before they are logged.
                ViewUtils.setText(query9.guarantorStatusInput, value);
                query9.utils.getClass();
                String value2 = AppLogger.getValueWithKey("schoolStatus", query8);
                ViewUtils.setText(query9.schoolStatusInput, value2);
                new AppLogger();
                AppLogger.log("guarantorStatus = ".concat(value));
                new AppLogger();
                AppLogger.log("schoolStatus = ".concat(value2));
                return;
            }
            case 3: {
                if (dataSnapshot.getValue() != null) {
                    Map query10 = (Map)dataSnapshot.getValue();
                    SentryLogcatAdapter.i("CurrentEmployment", "getting profile data");
                    CurrentEmployment query11 = (CurrentEmployment)obj;
                    // The helper getClass calls only throw if helper is null. Each value is read
                    // through the static AppLogger.getValueWithKey and written into one input;
                    // only the start date is converted first.
                    query11.helper.getClass();
                    String value3 = AppLogger.getValueWithKey("currentEmploymentStatus", query10);
                    if (value3.equals("")) {
                        ViewUtils.setText(query11.employmentStatusInput, value3);
                    } else {
                        ViewUtils.setText(query11.employmentStatusInput, value3);
                    }
                    query11.helper.getClass();
                    String value4 = AppLogger.getValueWithKey("currentEmploymentOccupation", query10);
                    ViewUtils.setText(query11.occupationInput, value4);
                    query11.helper.getClass();
                    String value5 = AppLogger.getValueWithKey("currentEmployerBusinessName", query10);
                    ViewUtils.setText(query11.businessNameInput, value5);
                    query11.helper.getClass();
                    String value6 = AppLogger.getValueWithKey("currentEmployerBusinessAddress", query10);
                    ViewUtils.setText(query11.businessAddressInput, value6);
                    query11.helper.getClass();
                    String value7 = AppLogger.getValueWithKey("currentEmployerBusinessAddressCity", query10);
                    ViewUtils.setText(query11.businessCityInput, value7);
                    query11.helper.getClass();
                    String value8 = AppLogger.getValueWithKey("currentEmployerBusinessAddressState", query10);
                    ViewUtils.setText(query11.businessStateInput, value8);
                    query11.helper.getClass();
                    String value9 = AppLogger.getValueWithKey("currentEmployerBusinessAddressZip", query10);
                    ViewUtils.setText(query11.businessZipInput, value9);
                    query11.helper.getClass();
                    String value10 = AppLogger.getValueWithKey("currentEmployerStartDate", query10);
                    new AppLogger();
                    AppLogger.log("getInfo: currentEmployerStartDateAsString = ".concat(value10));
                    // An empty start date skips parsing and leaves startDateMillis and
                    // startDateInput as they were. A non-empty value must be a plain decimal long,
                    // because Long.parseLong throws NumberFormatException on anything else, such
                    // as text containing a slash or a space.
                    if (!value10.equals("")) {
                        // startDateMillis is stored on the screen first, then passed with the
                        // helper, the MM/dd/yyyy pattern and the start date input to a_2.w.
                        query11.startDateMillis = Long.parseLong(value10);
                        AppLogger.log(a_2.q("getInfo: currentEmployerStartDate = ").append(query11.startDateMillis).toString());
                        EditText editText11 = query11.startDateInput;
                        a_2.w(query11.helper, query11.startDateMillis, "MM/dd/yyyy", editText11);
                    }
                    query11.helper.getClass();
                    String value11 = AppLogger.getValueWithKey("currentEmployerSupervisorsName", query10);
                    ViewUtils.setText(query11.supervisorNameInput, value11);
                    query11.helper.getClass();
                    String value12 = AppLogger.getValueWithKey("currentEmployerSupervisorsPhone", query10);
                    ViewUtils.setText(query11.supervisorPhoneInput, value12);
                    return;
                }
                return;
            }
            case 4: {
                // The owner is cast before the null test. A null value therefore still reaches the
                // list rebuild below, using whatever flags the screen already holds.
                Object val = dataSnapshot.getValue();
                JumpTo query = (JumpTo)obj;
                if (val != null) {
                    Map incomeMap = (Map)dataSnapshot.getValue();
                    SentryLogcatAdapter.i("JumpTo", "getting profile data");
                    query.getClass();
                    // The about-you flag needs six keys, checked one after another, and the first
                    // empty one stops the chain and leaves the flag unchanged. Example:
                    // schoolStatus "yes" with currentIncome "" stops at the second check without
                    // reading the other four keys.
                    String getValueWithKey = JumpTo.getValueWithKey("schoolStatus", incomeMap);
                    if (!getValueWithKey.equals("")) {
                        String getValueWithKey2 = JumpTo.getValueWithKey("currentIncome", incomeMap);
                        if (!getValueWithKey2.equals("")) {
                            String getValueWithKey3 = JumpTo.getValueWithKey("numberOfTotalOccupants", incomeMap);
                            if (!getValueWithKey3.equals("")) {
                                String getValueWithKey4 = JumpTo.getValueWithKey("creditScore", incomeMap);
                                if (!getValueWithKey4.equals("")) {
                                    String getValueWithKey5 = JumpTo.getValueWithKey("desiredMinimumNumberOfBedrooms", incomeMap);
                                    if (!getValueWithKey5.equals("")) {
                                        String getValueWithKey6 = JumpTo.getValueWithKey("desiredMaxMonthlyRent", incomeMap);
                                        if (!getValueWithKey6.equals("")) {
                                            SentryLogcatAdapter.i("JumpTo", "here is your a bit about you");
                                            // The nested checks here and below only ever set a
                                            // flag to true and never back to false. A section
                                            // marked complete by an earlier callback therefore
                                            // stays marked, even if a later snapshot empties one
                                            // of its keys.
                                            query.aboutYouComplete = true;
                                            SentryLogcatAdapter.i("JumpTo", "creating checkMark");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    SentryLogcatAdapter.i("JumpTo", "checkMarkABitAboutYou (inside setCheckMarks) = " + String.valueOf(query.aboutYouComplete));
                    // Each build step reads all its keys first and then passes them in one call.
                    // The sessionHelper getClass call only throws if that helper is null.
                    AppLogger sessionHelper = query.sessionHelper;
                    String value17 = JumpTo.getValueWithKey("firstName", incomeMap);
                    String value18 = JumpTo.getValueWithKey("lastName", incomeMap);
                    String value19 = JumpTo.getValueWithKey("email", incomeMap);
                    String value20 = JumpTo.getValueWithKey("phone", incomeMap);
                    String value21 = JumpTo.getValueWithKey("DOB", incomeMap);
                    String value22 = JumpTo.getValueWithKey("currentAddress", incomeMap);
                    String value23 = JumpTo.getValueWithKey("currentAddressCity", incomeMap);
                    String value24 = JumpTo.getValueWithKey("currentAddressState", incomeMap);
                    String value25 = JumpTo.getValueWithKey("currentAddressZip", incomeMap);
                    String value26 = JumpTo.getValueWithKey("currentAddressStartDate", incomeMap);
                    String value27 = JumpTo.getValueWithKey("currentAddressEndDate", incomeMap);
                    String value28 = JumpTo.getValueWithKey("currentAddressReasonForLeaving", incomeMap);
                    String value29 = JumpTo.getValueWithKey("currentAddressRentOrOwn", incomeMap);
                    String value30 = JumpTo.getValueWithKey("currentAddressBuildingContactName", incomeMap);
                    String value31 = JumpTo.getValueWithKey("currentAddressBuildingContactPhone", incomeMap);
                    String value32 = JumpTo.getValueWithKey("currentMonthlyRent", incomeMap);
                    sessionHelper.getClass();
                    // Personal, additional personal, current employment, prior employment,
                    // vehicles and guarantor flags are assigned from AppLogger build results.
                    // Unlike the nested checks, these flags can go from true back to false.
                    query.personalComplete = AppLogger.buildPersonal(value17, value18, value19, value20, value21, value22, value23, value24, value25, value26, value27, value28, value29, value30, value31, value32);
                    String value33 = JumpTo.getValueWithKey("schoolDegree", incomeMap);
                    if (!value33.equals("")) {
                        String value34 = JumpTo.getValueWithKey("schoolStartDate", incomeMap);
                        if (!value34.equals("")) {
                            String value35 = JumpTo.getValueWithKey("schoolEndDate", incomeMap);
                            if (!value35.equals("")) {
                                String value36 = JumpTo.getValueWithKey("schoolLastAttended", incomeMap);
                                if (!value36.equals("")) {
                                    SentryLogcatAdapter.i("JumpTo", "here is your education activity");
                                    query.educationComplete = true;
                                }
                            }
                        }
                    }
                    String value37 = JumpTo.getValueWithKey("socialSecurityNumber", incomeMap);
                    if (!value37.equals("")) {
                        String value38 = JumpTo.getValueWithKey("driversLicenseNumber", incomeMap);
                        if (!value38.equals("")) {
                            String value39 = JumpTo.getValueWithKey("driversLicenseState", incomeMap);
                            if (!value39.equals("")) {
                                SentryLogcatAdapter.i("JumpTo", "here is your identity activity");
                                query.identityComplete = true;
                            }
                        }
                    }
                    AppLogger sessionHelper1 = query.sessionHelper;
                    String value40 = JumpTo.getValueWithKey("petStatus", incomeMap);
                    String value41 = JumpTo.getValueWithKey("petsDescription", incomeMap);
                    String value42 = JumpTo.getValueWithKey("smokeStatus", incomeMap);
                    String value43 = JumpTo.getValueWithKey("lawsuitStatus", incomeMap);
                    String value44 = JumpTo.getValueWithKey("felonyStatus", incomeMap);
                    String value45 = JumpTo.getValueWithKey("felonyLawsuitDescription", incomeMap);
                    sessionHelper1.getClass();
                    query.additionalPersonalComplete = AppLogger.buildAdditionalPersonal(value40, value41, value42, value43, value44, value45);
                    String value46 = JumpTo.getValueWithKey("emergencyContactFirstName", incomeMap);
                    if (!value46.equals("")) {
                        String value47 = JumpTo.getValueWithKey("emergencyContactLastName", incomeMap);
                        if (!value47.equals("")) {
                            String value48 = JumpTo.getValueWithKey("emergencyContactCellPhone", incomeMap);
                            if (!value48.equals("")) {
                                // The secondary phone is required as well as the cell phone, so a
                                // contact with only one number leaves the flag unset.
                                String value49 = JumpTo.getValueWithKey("emergencyContactSecondaryPhone", incomeMap);
                                if (!value49.equals("")) {
                                    SentryLogcatAdapter.i("JumpTo", "here is your emergency contact activity");
                                    query.emergencyContactComplete = true;
                                }
                            }
                        }
                    }
                    // Both references must be filled in full; the first empty field among the six
                    // stops the check.
                    String value50 = JumpTo.getValueWithKey("firstReferenceName", incomeMap);
                    if (!value50.equals("")) {
                        String value51 = JumpTo.getValueWithKey("firstReferencePhone", incomeMap);
                        if (!value51.equals("")) {
                            String value52 = JumpTo.getValueWithKey("firstReferenceRelationship", incomeMap);
                            if (!value52.equals("")) {
                                String value53 = JumpTo.getValueWithKey("secondReferenceName", incomeMap);
                                if (!value53.equals("")) {
                                    String value54 = JumpTo.getValueWithKey("secondReferencePhone", incomeMap);
                                    if (!value54.equals("")) {
                                        String value55 = JumpTo.getValueWithKey("secondReferenceRelationship", incomeMap);
                                        if (!value55.equals("")) {
                                            SentryLogcatAdapter.i("JumpTo", "here is your references activity");
                                            query.referencesComplete = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String value56 = JumpTo.getValueWithKey("numberOfTotalOccupants", incomeMap);
                    new AppLogger();
                    AppLogger.log("onDataChange: numberOfTotalOccupants = ".concat(value56));
                    // Completeness depends on the exact occupant count string. "1" passes with no
                    // other fields, "2" needs the first proposed occupant's name, DOB and
                    // relation, "3" adds the second occupant's three fields, and "4" adds the
                    // third's. Any other string, such as "5", "0", "03" or "", never sets the
                    // flag. Example: count "3" with an empty second DOB fails every clause and
                    // leaves the flag unchanged.
                    if (value56.equals("1") || (value56.equals("2") && !JumpTo.getValueWithKey("firstProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantRelation", incomeMap).equals("")) || (value56.equals("3") && !JumpTo.getValueWithKey("firstProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantRelation", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantRelation", incomeMap).equals("")) || (value56.equals("4") && !JumpTo.getValueWithKey("firstProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("firstProposedOccupantRelation", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("secondProposedOccupantRelation", incomeMap).equals("") && !JumpTo.getValueWithKey("thirdProposedOccupantName", incomeMap).equals("") && !JumpTo.getValueWithKey("thirdProposedOccupantDOB", incomeMap).equals("") && !JumpTo.getValueWithKey("thirdProposedOccupantRelation", incomeMap).equals(""))) {
                        SentryLogcatAdapter.i("JumpTo", "here is your occupants activity");
                        query.occupantsComplete = true;
                    }
                    // Bank completion needs bank, number and balance for both the checking and the
                    // savings account, six keys in all.
                    String value57 = JumpTo.getValueWithKey("checkingAccountBank",incomeMap);
                    if (!value57.equals("")) {
                        String value58 = JumpTo.getValueWithKey("checkingAccountNumber",incomeMap);
                        if (!value58.equals("")) {
                            String value59 = JumpTo.getValueWithKey("checkingAccountBalance",incomeMap);
                            if (!value59.equals("")) {
                                String value60 = JumpTo.getValueWithKey("savingsAccountBank",incomeMap);
                                if (!value60.equals("")) {
                                    String value61 = JumpTo.getValueWithKey("savingsAccountNumber",incomeMap);
                                    if (!value61.equals("")) {
                                        String mapValue = JumpTo.getValueWithKey("savingsAccountBalance",incomeMap);
                                        if (!mapValue.equals("")) {
                                            SentryLogcatAdapter.i("JumpTo", "here is your ic_bank activity");
                                            query.bankComplete = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    AppLogger sessionHelper2 = query.sessionHelper;
                    String currentEmploymentStatus = JumpTo.getValueWithKey("currentEmploymentStatus", incomeMap);
                    String currentEmploymentOccupation = JumpTo.getValueWithKey("currentEmploymentOccupation", incomeMap);
                    String currentEmployerBusinessName = JumpTo.getValueWithKey("currentEmployerBusinessName", incomeMap);
                    String currentEmployerBusinessAddress = JumpTo.getValueWithKey("currentEmployerBusinessAddress", incomeMap);
                    String currentEmployerBusinessAddressCity = JumpTo.getValueWithKey("currentEmployerBusinessAddressCity", incomeMap);
                    String currentEmployerBusinessAddressState = JumpTo.getValueWithKey("currentEmployerBusinessAddressState", incomeMap);
                    String currentEmployerBusinessAddressZip = JumpTo.getValueWithKey("currentEmployerBusinessAddressZip", incomeMap);
                    String currentEmployerSupervisorsName = JumpTo.getValueWithKey("currentEmployerSupervisorsName", incomeMap);
                    String currentEmployerSupervisorsPhone = JumpTo.getValueWithKey("currentEmployerSupervisorsPhone", incomeMap);
                    String currentEmployerStartDate = JumpTo.getValueWithKey("currentEmployerStartDate", incomeMap);
                    sessionHelper2.getClass();
                    query.currentEmploymentComplete = AppLogger.buildCurrentEmployment(currentEmploymentStatus, currentEmploymentOccupation, currentEmployerBusinessName, currentEmployerBusinessAddress, currentEmployerBusinessAddressCity, currentEmployerBusinessAddressState, currentEmployerBusinessAddressZip, currentEmployerSupervisorsName, currentEmployerSupervisorsPhone, currentEmployerStartDate);
                    a_2.z("onDataChange: checkMarkPriorEmployment");
                    AppLogger sessionHelper3 = query.sessionHelper;
                    String priorEmploymentStatus = JumpTo.getValueWithKey("priorEmploymentStatus", incomeMap);
                    String priorEmployerOccupation = JumpTo.getValueWithKey("priorEmployerOccupation", incomeMap);
                    String priorEmployerBusinessName = JumpTo.getValueWithKey("priorEmployerBusinessName", incomeMap);
                    String priorEmployerBusinessAddress = JumpTo.getValueWithKey("priorEmployerBusinessAddress", incomeMap);
                    String priorEmployerBusinessAddressCity = JumpTo.getValueWithKey("priorEmployerBusinessAddressCity", incomeMap);
                    String priorEmployerBusinessAddressState = JumpTo.getValueWithKey("priorEmployerBusinessAddressState", incomeMap);
                    String priorEmployerBusinessAddressZip = JumpTo.getValueWithKey("priorEmployerBusinessAddressZip", incomeMap);
                    String priorEmployerSupervisorsName = JumpTo.getValueWithKey("priorEmployerSupervisorsName", incomeMap);
                    String priorEmployerSupervisorsPhone = JumpTo.getValueWithKey("priorEmployerSupervisorsPhone", incomeMap);
                    String priorEmployerStartDate = JumpTo.getValueWithKey("priorEmployerStartDate", incomeMap);
                    String priorEmployerEndDate = JumpTo.getValueWithKey("priorEmployerEndDate", incomeMap);
                    String priorIncome = JumpTo.getValueWithKey("priorIncome", incomeMap);
                    sessionHelper3.getClass();
                    query.priorEmploymentComplete = AppLogger.buildPriorEmployment(priorEmploymentStatus, priorEmployerOccupation, priorEmployerBusinessName, priorEmployerBusinessAddress, priorEmployerBusinessAddressCity, priorEmployerBusinessAddressState, priorEmployerBusinessAddressZip, priorEmployerSupervisorsName, priorEmployerSupervisorsPhone, priorEmployerStartDate, priorEmployerEndDate, priorIncome);
                    a_2.z("onDataChange: checkCompletionVehicles");
                    query.sessionHelper.getClass();
                    String value85 = AppLogger.getValueWithKey("numberOfVehicles", incomeMap);
                    query.sessionHelper.getClass();
                    Map vehicleListMap;
                    // Only a map stored under vehicles is passed on. A list, string, number or
                    // missing entry becomes null here and then an empty map, as does an empty map,
                    // so buildVehicles always receives a non-null map.
                    if (incomeMap.get("vehicles") instanceof Map) {
                        vehicleListMap = (Map) incomeMap.get("vehicles");
                    } else {
                        vehicleListMap = null;
                    }
                    query.vehiclesComplete = AppLogger.buildVehicles(value85, (vehicleListMap == null || vehicleListMap.equals("null") || vehicleListMap.isEmpty()) ? Collections.emptyMap() : vehicleListMap);
                    a_2.z("onDataChange: checkCompletionGuarantor");
                    AppLogger sessionHelper4 = query.sessionHelper;
                    String guarantorStatus = JumpTo.getValueWithKey("guarantorStatus", incomeMap);
                    String guarantorName = JumpTo.getValueWithKey("guarantorName", incomeMap);
                    String guarantorEmail = JumpTo.getValueWithKey("guarantorEmail", incomeMap);
                    String guarantorPhone = JumpTo.getValueWithKey("guarantorPhone", incomeMap);
                    String guarantorDOB = JumpTo.getValueWithKey("guarantorDOB", incomeMap);
                    String guarantorAddress = JumpTo.getValueWithKey("guarantorAddress", incomeMap);
                    String guarantorAddressCity = JumpTo.getValueWithKey("guarantorAddressCity", incomeMap);
                    String guarantorAddressState = JumpTo.getValueWithKey("guarantorAddressState", incomeMap);
                    String guarantorAddressZip = JumpTo.getValueWithKey("guarantorAddressZip", incomeMap);
                    String guarantorAddressStartDate = JumpTo.getValueWithKey("guarantorAddressStartDate", incomeMap);
                    String guarantorRentOrOwn = JumpTo.getValueWithKey("guarantorRentOrOwn", incomeMap);
                    String guarantorMonthlyRent = JumpTo.getValueWithKey("guarantorMonthlyRent", incomeMap);
                    String guarantorCurrentEmployerOccupation = JumpTo.getValueWithKey("guarantorCurrentEmployerOccupation", incomeMap);
                    String guarantorCurrentEmployerBusinessName = JumpTo.getValueWithKey("guarantorCurrentEmployerBusinessName", incomeMap);
                    String guarantorCurrentEmployerBusinessAddress = JumpTo.getValueWithKey("guarantorCurrentEmployerBusinessAddress", incomeMap);
                    String guarantorCurrentEmployerBusinessAddressCity = JumpTo.getValueWithKey("guarantorCurrentEmployerBusinessAddressCity", incomeMap);
                    String guarantorCurrentEmployerBusinessAddressState = JumpTo.getValueWithKey("guarantorCurrentEmployerBusinessAddressState", incomeMap);
                    String guarantorCurrentEmployerBusinessAddressZip = JumpTo.getValueWithKey("guarantorCurrentEmployerBusinessAddressZip", incomeMap);
                    String guarantorCurrentEmployerStartDate = JumpTo.getValueWithKey("guarantorCurrentEmployerStartDate", incomeMap);
                    String guarantorCurrentEmployerSupervisorsName = JumpTo.getValueWithKey("guarantorCurrentEmployerSupervisorsName", incomeMap);
                    String guarantorCurrentEmployerSupervisorsPhone = JumpTo.getValueWithKey("guarantorCurrentEmployerSupervisorsPhone", incomeMap);
                    String guarantorCurrentIncome = JumpTo.getValueWithKey("guarantorCurrentIncome", incomeMap);
                    String guarantorCheckingAccountBank = JumpTo.getValueWithKey("guarantorCheckingAccountBank", incomeMap);
                    String guarantorCheckingAccountNumber = JumpTo.getValueWithKey("guarantorCheckingAccountNumber", incomeMap);
                    String guarantorSavingsAccountBank = JumpTo.getValueWithKey("guarantorSavingsAccountBank", incomeMap);
                    String guarantorSavingsAccountNumber = JumpTo.getValueWithKey("guarantorSavingsAccountNumber", incomeMap);
                    String guarantorSocialSecurityNumber = JumpTo.getValueWithKey("guarantorSocialSecurityNumber", incomeMap);
                    String guarantorDriversLicenseNumber = JumpTo.getValueWithKey("guarantorDriversLicenseNumber", incomeMap);
                    String guarantorDriversLicenseState = JumpTo.getValueWithKey("guarantorDriversLicenseState", incomeMap);
                    sessionHelper4.getClass();
                    // The guarantor flag takes all 29 guarantor fields in one call. These are all
                    // strings, so the compiler cannot catch a swapped argument, and their order
                    // must follow buildGuarantor's parameter order.
                    query.guarantorComplete = AppLogger.buildGuarantor(guarantorStatus, guarantorName, guarantorEmail, guarantorPhone, guarantorDOB, guarantorAddress, guarantorAddressCity, guarantorAddressState, guarantorAddressZip, guarantorAddressStartDate, guarantorRentOrOwn, guarantorMonthlyRent, guarantorCurrentEmployerOccupation, guarantorCurrentEmployerBusinessName, guarantorCurrentEmployerBusinessAddress, guarantorCurrentEmployerBusinessAddressCity, guarantorCurrentEmployerBusinessAddressState, guarantorCurrentEmployerBusinessAddressZip, guarantorCurrentEmployerStartDate, guarantorCurrentEmployerSupervisorsName, guarantorCurrentEmployerSupervisorsPhone, guarantorCurrentIncome, guarantorCheckingAccountBank, guarantorCheckingAccountNumber, guarantorSavingsAccountBank, guarantorSavingsAccountNumber, guarantorSocialSecurityNumber, guarantorDriversLicenseNumber, guarantorDriversLicenseState);
                }
                query.getClass();
                // A new adapter is created and attached on every callback, so rows from an earlier
                // update are not kept; thirteen flags are then added to the fresh adapter.
                query.adapter = new ObjectListAdapter(query.getApplicationContext(), 2);
                query.listView.setAdapter(query.adapter);
                new AppLogger();
                AppLogger.log("triggering setInfo...");
                // Rows are added in this fixed order. Each is labelled with its section name and
                // carries the flag computed above, or the flag left over from an earlier callback.
                LabeledFlag aboutYouFlag = new LabeledFlag("A Bit About You", query.aboutYouComplete);
                query.adapter.add(aboutYouFlag);
                LabeledFlag personalFlag = new LabeledFlag("Personal", query.personalComplete);
                query.adapter.add(personalFlag);
                LabeledFlag educationFlag = new LabeledFlag("Education", query.educationComplete);
                query.adapter.add(educationFlag);
                LabeledFlag identityFlag = new LabeledFlag("Identity", query.identityComplete);
                query.adapter.add(identityFlag);
                LabeledFlag additionalPersonalFlag = new LabeledFlag("Additional Personal", query.additionalPersonalComplete);
                query.adapter.add(additionalPersonalFlag);
                LabeledFlag emergencyContactFlag = new LabeledFlag("Emergency Contact", query.emergencyContactComplete);
                query.adapter.add(emergencyContactFlag);
                LabeledFlag referencesFlag = new LabeledFlag("References", query.referencesComplete);
                query.adapter.add(referencesFlag);
                LabeledFlag occupantsFlag = new LabeledFlag("Occupants", query.occupantsComplete);
                query.adapter.add(occupantsFlag);
                LabeledFlag bankFlag = new LabeledFlag("Bank", query.bankComplete);
                query.adapter.add(bankFlag);
                LabeledFlag currentEmploymentFlag = new LabeledFlag("Current Employment", query.currentEmploymentComplete);
                query.adapter.add(currentEmploymentFlag);
                LabeledFlag priorEmploymentFlag = new LabeledFlag("Prior Employment", query.priorEmploymentComplete);
                query.adapter.add(priorEmploymentFlag);
                LabeledFlag vehiclesFlag = new LabeledFlag("Vehicles", query.vehiclesComplete);
                query.adapter.add(vehiclesFlag);
                new AppLogger();
                AppLogger.log("setInfo: checkMarkGuarantor = " + query.guarantorComplete);
                LabeledFlag guarantorFlag = new LabeledFlag("Guarantor", query.guarantorComplete);
                query.adapter.add(guarantorFlag);
                // The list is told to refresh once, after all thirteen rows are in.
                query.adapter.notifyDataSetChanged();
                return;
            }
            case 5:
                // A null value leaves both lastSavedValue and the count input unchanged.
                if (dataSnapshot.getValue() != null) {
                    Map query22 = (Map)dataSnapshot.getValue();
                    SentryLogcatAdapter.i("Vehicles", "getting profile data");
                    new AppLogger();
                    AppLogger.log("onDataChange: " + query22.toString());
                    Vehicles query23 = (Vehicles)obj;
                    query23.helper.getClass();
                    // The vehicle count is kept both in lastSavedValue and in vehicleCountInput.
                    query23.lastSavedValue = AppLogger.getValueWithKey("numberOfVehicles", query22);
                    ViewUtils.setText(query23.vehicleCountInput, query23.lastSavedValue);
                    return;
                }
                return;
            case 6: {
                Map query24 = (Map)dataSnapshot.getValue();
                SentryLogcatAdapter.i("ConnectToApartment", "getting profile data");
                ConnectToApartment query25 = (ConnectToApartment)obj;
                // When the unit record is missing, the selected owner id is reset to an empty
                // string and the search results are hidden before the property-not-found dialog is
                // shown.
                if (query24 == null) {
                    a_2.z("onDataChange: no unit found");
                    query25.searchResultsView.setVisibility(View.GONE);
                    query25.ownerIdSelected.setValue("");
                    query25.dialogHelper.showDialog(query25, true, false, query25.getString(R.string.error_title), query25.getString(R.string.error_property_not_found), null);
                    return;
                }
                a_2.z("onDataChange: unit found");
                query25.dialogHelper.getClass();
                // The unit record supplies the owner, property and unit ids. The dialogHelper
                // getClass calls only throw if that helper is null.
                String value120 = AppLogger.getValueWithKey("ownerID", query24);
                new AppLogger();
                AppLogger.log("onDataChange: ownerID = ".concat(value120));
                query25.dialogHelper.getClass();
                String value121 = AppLogger.getValueWithKey("propertyID", query24);
                new AppLogger();
                AppLogger.log("onDataChange: propertyID = ".concat(value121));
                query25.dialogHelper.getClass();
                String value122 = AppLogger.getValueWithKey("unitID", query24);
                new AppLogger();
                AppLogger.log("onDataChange: unitID = ".concat(value122));
                // One read is attached to the reference built from the owner and property ids. The
                // FirebaseDataListener gets this listener, all three ids and type 0, so the unit
                // id is carried on to the next step unchanged.
                query25.databaseReference.C(a_2.o("allUsers/ownerProfiles/", value120, "/profile/properties/", value121, "/propertyDetails/address")).addListenerForSingleValueEvent(new FirebaseDataListener(this, value120, value121, value122, 0));
                return;
            }
            case 7: {
                // Boolean.parseBoolean returns true only for "true" in any letter case. "TRUE"
                // charges the card fee to the tenant, while "false", "yes" or "1" do not. After
                // either outcome the activity recomputes its fees.
                FirebaseValueListener query2 = (FirebaseValueListener)obj;
                // A missing setting counts as charging the card fee to the tenant
                if (dataSnapshot.getValue() == null || Boolean.parseBoolean(dataSnapshot.getValue().toString())) {
                    ((PaymentActivity)((ForwardingListener)query2.target).target).chargeCardFeeToTenant = true;
                } else {
                    ((PaymentActivity)((ForwardingListener)query2.target).target).chargeCardFeeToTenant = false;
                }
                ((PaymentActivity)((ForwardingListener)query2.target).target).updateFees();
                return;
            }
            case 8: {
                // The snapshot is logged at error level before the null test, so every callback
                // writes an entry, even for an empty node.
                SentryLogcatAdapter.e("MirerioHomeScreen", "datasnapshot = " + dataSnapshot);
                if (dataSnapshot.getValue() != null) {
                    Map query3 = (Map)dataSnapshot.getValue();
                    SentryLogcatAdapter.i("MirerioHomeScreen", "getting profile data");
                    MirerioHomeScreen query4 = (MirerioHomeScreen)obj;
                    query4.progressHelper.getClass();
                    // cachedText receives guarantorStatus and fallbackText receives schoolStatus.
                    // A null value keeps both as they were.
                    query4.cachedText = AppLogger.getValueWithKey("guarantorStatus", query3);
                    query4.progressHelper.getClass();
                    query4.fallbackText = AppLogger.getValueWithKey("schoolStatus", query3);
                    AppLogger.log(a_2.q("guarantorStatus Inside Call = ").append(query4.cachedText).toString());
                    new AppLogger();
                    AppLogger.log("schoolStatus Inside Call= " + query4.fallbackText);
                    return;
                }
                return;
            }
            case 9:
                String value77;
                // A null value becomes "none", so the category checks below never see null.
                if (dataSnapshot.getValue() != null) {
                    value77 = dataSnapshot.getValue().toString();
                } else {
                    value77 = "none";
                }
                // The category is stored on the screen before any test, so after every callback
                // selectedCategory holds either the read value or "none".
                Maintenance query19 = (Maintenance)obj;
                query19.selectedCategory = value77;
                // When there is no category and the banner is visible, the banner is hidden and
                // the content raised by 200, matching the cancel path. Example: a margin of 230
                // becomes 30.
                if (query19.selectedCategory.equals("none") && query19.statusText.getVisibility() == View.VISIBLE) {
                    query19.statusText.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams query20 = (RelativeLayout.LayoutParams)query19.contentLayout.getLayoutParams();
                    query20.topMargin -= 200;
                    query19.contentLayout.setLayoutParams(query20);
                    return;
                } else if (query19.selectedCategory.equals("lessen")) {
                    query19.helper.showDialog(query19, true, true, query19.getString(R.string.error_title), query19.getString(R.string.please_wait_loading_request_service), null);
                    String ownerId2 = query19.ownerId;
                    String propertyId2 = query19.propertyId;
                    String unitId2 = query19.unitId;
                    ForwardingListener query9 = new ForwardingListener(query19, 19);
                    AppLogger query10 = Loggers.logger;
                    HashMap query11 = new HashMap();
                    query11.put("ownerID", ownerId2);
                    query11.put("propertyID", propertyId2);
                    query11.put("unitID", unitId2);
                    FirebaseFunctions.getInstance().getHttpsCallable("lessen-getResidentSSOEndpoint").call(query11).addOnSuccessListener(new MultiSuccessListener(query11, false, query9, 3)).addOnFailureListener(new FailureHandler(query9, 3));
                    return;
                } else if (query19.selectedCategory.equals("none") || query19.statusText.getVisibility() != View.INVISIBLE) {
                    return;
                }
                else{
                    // A ScreenDataListener2 built from this listener and type 9 is attached for
                    // one read to the reference obtained from database and the three key strings.
                    a_2.h(query19.database, "globalData", "latchel", "phone").addListenerForSingleValueEvent(new ScreenDataListener2(this, 9));
                    return;
                }
			default :
				Map query4 = null;
				TenantScreeningReview query6 = (TenantScreeningReview)obj;
				// The loading indicator is dismissed first, so it goes away whether or not any
				// screenings exist.
				query6.errorReporter.dismissLoading();
				if (dataSnapshot.getValue() != null) {
					query4 = (Map)dataSnapshot.getValue();
					// tenantScreenings is built from the map before the loop below removes
					// entries, so it is made while every entry is still present.
					query6.tenantScreenings = new JSONObject(query4);
					Iterator<Map.Entry<Object, Object>> query5 = query4.entrySet().iterator();
					while (query5.hasNext()) {
						Map.Entry<Object, Object> query7 = query5.next();
						SentryLogcatAdapter.i("TenantScreeningReview", "Tenant screening key: " + query7.getKey() + ", value: " + query7.getValue());
						// Keys are appended as strings to tenantScreeningKeys, which this branch
						// never clears. Its size therefore includes keys added by any earlier
						// callback.
						query6.tenantScreeningKeys.add(query7.getKey().toString());
						// Removing each entry through the iterator after reading it avoids a
						// ConcurrentModificationException and leaves the snapshot's map empty when
						// the loop ends.
						query5.remove();
					}
					// The title comes from a string resource formatted with the key count.
					// Example: three keys fill the resource's argument with 3.
					String query = query6.getString(R.string.tenant_screening_title, (Object) query6.tenantScreeningKeys.size());
					SentryLogcatAdapter.i("TenantScreeningReview", query);
					ViewUtils.setText(query6.titleText, query);
					// loadTenantScreening runs only after the keys and the title are in place. A
					// null value instead logs the userId and leaves the title and the key list
					// untouched.
					query6.loadTenantScreening();
				} else {
					SentryLogcatAdapter.i("TenantScreeningReview", "[fetchManualTenantScreening] No pending tenant screenings found for userID: " + query6.userId);
				}
				return;
        }
    }
}
