/*
 * Applies the result of many small picker and prompt dialogs through one View.OnClickListener,
 * with an integer switch choosing the action. Each instance holds a kind, the screen or adapter
 * whose fields receive the result, the widget that holds the chosen value, and a host that is
 * usually the Dialog to close. Most branches run in the same order: read the widget's value, write
 * it into the target's fields and text inputs, perhaps save or reload data, then dismiss the
 * dialog. Each slot is cast to the type its branch expects, so a listener built with the wrong
 * kind throws ClassCastException when clicked.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;

import app.clicks.ScreenDataListener2;
import app.submissions.SubmissionAdapter;
import app.submissions.TenantCardSubmission;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Click listener shared by several dialogs across the app.
 * {@code kind} selects the action to perform, while the target, widget and
 * host slots carry the objects that action works on.
 */
public final class PickerClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch; values 0 to 18 have their own case, and every other value falls
     * through to the default date-of-birth branch.
     */
    public final int kind;
    /**
     * Object that receives the result, cast per branch; in kind 0 it is the AppLogger whose
     * clearField does the work.
     */
    public final Object target;
    /**
     * Source of the chosen value: a NumberPicker, DatePicker or TimePicker for most kinds, a
     * Button for kind 0, a Dialog for kind 1 and a TenantCardSubmission for kind 8.
     */
    public final Object widget;
    /**
     * Typed as KeyEvent.Callback so one slot can hold a Dialog (dismissed by most branches), an
     * Activity (kind 1) or an EditText (kind 0), since all three implement that interface.
     */
    public final KeyEvent.Callback host;

    /**
     * Stores the four slots unchanged; the argument order differs from the field order, with host
     * second.
     */
    public PickerClickListener(int kind, KeyEvent.Callback host, Object target, Object widget) {
        this.kind = kind;
        this.target = target;
        this.widget = widget;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Records the click before any branch runs, so it is tracked even when a cast below fails.
        ViewUtils.trackClick(v);
        switch (kind) {
            case 0: { // clear button
                ((AppLogger) this.target).clearField((Button) this.widget, (EditText) this.host);
                // The Button widget and the EditText host go to clearField; this branch leaves any
                // dialog open.
                break;
            }
            case 1: { // open the store page and stop prompting for a review
                ((Dialog) this.widget).dismiss();
                Activity activity = (Activity) this.host;
                // The flag is written before the store launch, so prompting stops even if both
                // launches fail; apply() saves asynchronously.
                SharedPreferences.Editor editor = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                editor.putBoolean("promptForReview", false);
                editor.apply();
                try {
                    // The store app URI is tried first; if no activity handles it,
                    // ActivityNotFoundException sends control to the web URL below.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
                    break;
                } catch (ActivityNotFoundException e) {
                    // This fallback launch is not in a try block, so an exception here propagates
                    // out of onClick.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    break;
                }
            }
            case 2: { // AddVehicle option picker
                AddVehicle vehicle = (AddVehicle) this.target;
                // The picker's current index selects an entry of the states array through the
                // screen's helper, and that text goes into stateInput before the dialog closes.
                String selected = vehicle.helper.optionAt(((NumberPicker) this.widget).getValue(), vehicle.states);
                ViewUtils.setText(vehicle.stateInput, selected);
                ((Dialog) this.host).dismiss();
                break;
            }
            case 3: { // CurrentEmployment date picker
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("CST"));
                // clear() resets every field after getInstance, so only the three fields set below
                // remain and the time is midnight in the CST zone; without it the current time of
                // day would be carried into the stored millis.
                calendar.clear();
                DatePicker datePicker = (DatePicker) this.widget;
                // DatePicker months are zero-based like Calendar.MONTH, so they are copied without
                // adjustment.
                calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                calendar.set(Calendar.MONTH, datePicker.getMonth());
                calendar.set(Calendar.YEAR, datePicker.getYear());
                new AppLogger().log("onClick: calendar = " + calendar);
                CurrentEmployment currentEmployment = (CurrentEmployment) this.target;
                // The millis are stored on the screen first, then passed with the MM/dd/yyyy
                // pattern and the input field to the call below.
                currentEmployment.startDateMillis = calendar.getTimeInMillis();
                AppLogger.log("onClick: calendar.getTimeInMillis() = " + calendar.getTimeInMillis());
                com.stripe.android.a_2.w(currentEmployment.helper, currentEmployment.startDateMillis, "MM/dd/yyyy", currentEmployment.startDateInput);
                ((Dialog) this.host).dismiss();
                break;
            }
            case 4: { // Education option picker
                Education education = (Education) this.target;
                // Same pattern as the state picker: the picker index and degreeOptions go through
                // sessionHelper, and the result fills schoolDegreeField.
                ViewUtils.setText(education.schoolDegreeField, education.sessionHelper.optionAt(((NumberPicker) this.widget).getValue(), education.degreeOptions));
                ((Dialog) this.host).dismiss();
                break;
            }
            case 5: { // Identity option picker
                Identity identity = (Identity) this.target;
                // The picker index looks up the license state in the states array.
                ViewUtils.setText(identity.licenseStateField, identity.helper.optionAt(((NumberPicker) this.widget).getValue(), identity.states));
                ((Dialog) this.host).dismiss();
                break;
            }
            case 6: { // Occupants count picker
                int value = ((NumberPicker) this.widget).getValue();
                // The first picker row gives -1 here; for example, value 0 gives -1 and an empty
                // string, while value 3 gives 2 and the option at index 3.
                int totalOccupants = value - 1;
                Occupants occupants = (Occupants) this.target;
                new AppLogger().log("setNumberOfTotalOccupantsTextBox: numberOfTotalOccupants = " + totalOccupants);
                // The options list is indexed by the raw picker value, not by totalOccupants.
                String valueForEditText = totalOccupants >= 0 ? (String) occupants.occupantOptions.get(value) : "";
                GraphicsUtilsKt.logConcatMessage("setNumberOfTotalOccupantsTextBox: valueForEditText = ", valueForEditText);
                ViewUtils.setText(occupants.totalOccupantsInput, valueForEditText);
                ((Dialog) this.host).dismiss();
                break;
            }
            case 7: { // Vehicles option picker
                Vehicles vehicles = (Vehicles) this.target;
                // The picker index looks up an entry of countOptions for vehicleCountInput.
                ViewUtils.setText(vehicles.vehicleCountInput, vehicles.helper.optionAt(((NumberPicker) this.widget).getValue(), vehicles.countOptions));
                ((Dialog) this.host).dismiss();
                break;
            }
            case 8: { // remove the submission and its pending screening
                SubmissionAdapter submissionAdapter = (SubmissionAdapter) this.target;
                // Both paths come from the submission: first its own ID, then the linked
                // pre-qualification ID with its linkedApplicationID child.
                submissionAdapter.submissionsRef.C(((TenantCardSubmission) this.widget).tenantCardSubmissionId).F(null);
                submissionAdapter.submissionsRef.C(((TenantCardSubmission) this.widget).linkedPrequalificationId).C("linkedApplicationID").F(null);
                Integer applicationId = ((TenantCardSubmission) this.widget).transUnionApplicationId;
                String queryKey = "";
                int queryValue = 0;
                // The application ID is used when it is non-null and nonzero; otherwise the
                // screening request ID is used if it is non-null and nonzero. For example, a null
                // application ID and a request ID of 42 give the request key with value 42, while
                // null or zero for both leaves the key empty and skips the query.
                if (applicationId == null || applicationId.intValue() == 0) {
                    Integer screeningRequestId = ((TenantCardSubmission) this.widget).transUnionScreeningRequestId;
                    if (screeningRequestId != null && screeningRequestId.intValue() != 0) {
                        queryValue = ((TenantCardSubmission) this.widget).transUnionScreeningRequestId;
                        queryKey = "transUnionScreeningRequestID";
                    }
                } else {
                    queryValue = ((TenantCardSubmission) this.widget).transUnionApplicationId;
                    queryKey = "applicationID";
                }
                if (queryKey != "") {
                    // The current user's pending screenings are ordered by the chosen key and
                    // matched against the ID once; the result goes to a ScreenDataListener2 built
                    // with this listener and 7.
                    submissionAdapter.firestore.C("allUsers").C("renterProfiles").C(submissionAdapter.userId).C("tenantScreenings").C("pending").orderByChild(queryKey).equalTo(queryValue).addListenerForSingleValueEvent(new ScreenDataListener2(this, 7));
                }
                // The list refresh and the dismissal run at once, without waiting for the query
                // result.
                submissionAdapter.hostActivity.refreshList();
                ((Dialog) this.host).dismiss();
                break;
            }
            case 9: { // AutoPaySetup day picker
                // The picker value is boxed and stored as the screen's selectedDay before the
                // button text is built from it.
                Integer day = (Integer) ((NumberPicker) this.widget).getValue();
                AutoPaySetup autoPaySetup = (AutoPaySetup) this.target;
                autoPaySetup.selectedDay = day;
                // Days below 28 use the_day_of_the_month and days of 28 or more use
                // the_day_of_the_month_addition, each formatted with the day and its ordinal
                // suffix; for example, 15 takes the first string and 30 the second.
                ViewUtils.setText(autoPaySetup.customDayButton, autoPaySetup.selectedDay.intValue() < 28 ? autoPaySetup.getString(R.string.the_day_of_the_month, autoPaySetup.selectedDay, autoPaySetup.getDayOrdinalSuffix()) : autoPaySetup.getString(R.string.the_day_of_the_month_addition, autoPaySetup.selectedDay, autoPaySetup.getDayOrdinalSuffix()));
                ((AutoPaySetup) this.target).updateSummaryText();
                ((Dialog) this.host).dismiss();
                break;
            }
            case 10: { // Documents property picker
                int value = ((NumberPicker) this.widget).getValue();
                Documents documents = (Documents) this.target;
                // The picker value indexes apartments directly; a null entry shows the toast and
                // the error dialog and leaves the picker dialog open.
                documents.apt = (PropertyAddress) documents.apartments.get(value);
                if (documents.apt == null) {
                    Toast.makeText(documents, documents.getString(R.string.null_apartment_string), Toast.LENGTH_LONG).show();
                    Documents documentsScreen = (Documents) this.target;
                    documentsScreen.logger.showDialog(documentsScreen, false, false, documentsScreen.getString(R.string.error_dialog_title), documentsScreen.getString(R.string.information_missing), null);
                } else {
                    ViewUtils.setText(documents.propertySelect, documents.apt.street);
                    // The apartment's state field is saved as defaultProperty before documents are
                    // fetched for the path built from this screen.
                    documents.databaseRef.C("allUsers").C("renterProfiles").C(documents.renterUID).C("defaultProperty").F(documents.apt.state);
                    documents.storageHelper.fetchDocument(Documents.documentsPath(documents), documents);
                    ((Dialog) this.host).dismiss();
                }
                break;
            }
            case 11: { // History property picker
                int value2 = ((NumberPicker) this.widget).getValue();
                History history = (History) this.target;
                // Four parallel lists are read at the same index, so they must match the picker's
                // rows in length and order.
                history.label = (String) history.userNames.get(value2);
                history.ownerID = (String) history.userIds.get(value2);
                history.propertyID = (String) history.subtitles.get(value2);
                history.unitID = (String) history.extras.get(value2);
                ViewUtils.setText(history.selectorField, history.label);
                // The chosen propertyID is stored as defaultProperty before requestProfile runs.
                history.firestore.C("allUsers").C("renterProfiles").C(history.userId).C("defaultProperty").F(history.propertyID);
                history.requestProfile();
                ((Dialog) this.host).dismiss();
                break;
            }
            case 12: { // PaymentManualEntry account picker
                int value3 = ((NumberPicker) this.widget).getValue();
                PaymentManualEntry paymentSubmitter = (PaymentManualEntry) this.target;
                // The processor name picks which pair of parallel name and ID arrays to read: one
                // type has its own pair, and three others share accountNames and accountIds. Any
                // other name shows the permission dialog, and the picker dialog is dismissed in
                // all three paths.
                if (paymentSubmitter.paymentProcessor.equals(PaymentAccountType.intuit.name())) {
                    ViewUtils.setText(paymentSubmitter.accountInput, paymentSubmitter.intuitAccountNames[value3]);
                    paymentSubmitter.intuitAccountId = paymentSubmitter.intuitAccountIds[value3];
                } else if (paymentSubmitter.paymentProcessor.equals(PaymentAccountType.digitzs.name()) || paymentSubmitter.paymentProcessor.equals(PaymentAccountType.propay.name()) || paymentSubmitter.paymentProcessor.equals(PaymentAccountType.stripe.name())) {
                    ViewUtils.setText(paymentSubmitter.accountInput, paymentSubmitter.accountNames[value3]);
                    paymentSubmitter.accountId = paymentSubmitter.accountIds[value3];
                } else {
                    paymentSubmitter.dialogHelper.showPermissionDialog(paymentSubmitter);
                }
                ((Dialog) this.host).dismiss();
                break;
            }
            case 13: { // PaymentsDue apartment picker
                final int value4 = ((NumberPicker) this.widget).getValue();
                final PaymentsDue paymentsDue = (PaymentsDue) this.target;
                // The lease-info flag is reset to false before selectApartment runs for the new
                // index.
                paymentsDue.hasLeaseInfo = false;

                PaymentsDue.selectApartment(paymentsDue, value4);
                ((Dialog) this.host).dismiss();
                break;
            }
            case 14: { // ReportRentPayment month/year picker
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeZone(TimeZone.getTimeZone("CST"));
                // Only month and year are set after clear(), so the day stays at the first of the
                // month, at midnight CST.
                calendar2.clear();
                DatePicker datePicker2 = (DatePicker) this.widget;
                calendar2.set(Calendar.MONTH, datePicker2.getMonth());
                calendar2.set(Calendar.YEAR, datePicker2.getYear());
                ReportRentPayment payment = (ReportRentPayment) this.target;
                ViewUtils.setText(payment.billingAddressInput, payment.reportHelper.formatDate(calendar2.getTimeInMillis(), "MM/yyyy"));
                // The month is zero-based, so one is added and a single digit is padded; a picker
                // month of 2 becomes "03" and 10 becomes "11".
                String month = String.valueOf(datePicker2.getMonth() + 1);
                if (month.length() == 1) {
                    month = "0" + month;
                }
                // The padded month is stored in billingZipCode and the year string in
                // achAccountNumber, next to the MM/yyyy text shown in billingAddressInput.
                payment.billingZipCode = month;
                payment.achAccountNumber = String.valueOf(datePicker2.getYear());
                ((Dialog) this.host).dismiss();
                break;
            }
            case 15: { // SetReminder time picker
                // getHour and getMinute exist from API 23; older releases use getCurrentHour and
                // getCurrentMinute instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((SetReminder) this.target).hourOfDay = ((TimePicker) this.widget).getHour();
                    ((SetReminder) this.target).minuteOfHour = ((TimePicker) this.widget).getMinute();
                } else {
                    ((SetReminder) this.target).hourOfDay = ((TimePicker) this.widget).getCurrentHour();
                    ((SetReminder) this.target).minuteOfHour = ((TimePicker) this.widget).getCurrentMinute();
                }
                ((SetReminder) this.target).selectedIndex = 0;
                int hour = ((SetReminder) this.target).hourOfDay;
                // Hours 0 to 11 are am and 12 to 23 are pm, so noon shows as pm. The conversion
                // below maps 0 to 12, keeps 1 to 12, and subtracts 12 from 13 to 23; for example,
                // 15:05 gives index 3 and "3:05 pm", and 0:07 gives "12:07 am".
                String period = (hour <= 11) ? "am" : "pm";
                // convert the 24-hour value to a 12-hour clock value
                if (hour == 0) {
                    ((SetReminder) this.target).selectedIndex = 12;
                } else if (hour < 13) {
                    ((SetReminder) this.target).selectedIndex = hour;
                } else {
                    ((SetReminder) this.target).selectedIndex = hour - 12;
                }
                String hourText = Integer.toString(hour);
                String displayHourText = Integer.toString(((SetReminder) this.target).selectedIndex);
                // Minutes are padded to two digits, so 5 becomes "05".
                String minuteText = Integer.toString(((SetReminder) this.target).minuteOfHour);
                if (minuteText.length() < 2) {
                    minuteText = "0" + minuteText;
                }
                ((SetReminder) this.target).timeText = displayHourText + ":" + minuteText + " " + period;
                String rawTime = hourText + ":" + minuteText + " " + period;
                // The 12-hour timeText is what fills timeField.
                ViewUtils.setText(((SetReminder) this.target).timeField, ((SetReminder) this.target).timeText);
                ((Dialog) this.host).dismiss();
                break;
            }
            case 16: { // MaintenanceList apartment picker
                int value5 = ((NumberPicker) this.widget).getValue();
                // Picker row 0 does not map to an apartment; rows from 1 select store index value
                // minus one, so row 3 selects index 2, and row 0 only closes the dialog.
                if (value5 > 0) {
                    MaintenanceList list = (MaintenanceList) this.target;
                    list.getApartmentStore().setSelectedIndex(value5 - 1);
                    ApartmentInfo info = list.getApartmentStore().getSelectedApartment();
                    // A null selection skips the address update, the property selection and the
                    // reload.
                    if (info != null) {
                        ViewUtils.setText(list.addressField, info.getAddress());
                        list.getApartmentStore().selectProperty(info.getPropertyID());
                        list.loadMaintenanceRequests();
                    }
                }
                ((Dialog) this.host).dismiss();
                break;
            }
            case 17: { // TenantScreeningPayment month/year picker
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTimeZone(TimeZone.getTimeZone("CST"));
                // As in the rent report picker, only month and year are set after clearing, so the
                // day stays at the first of the month.
                calendar3.clear();
                DatePicker datePicker3 = (DatePicker) this.widget;
                calendar3.set(Calendar.MONTH, datePicker3.getMonth());
                calendar3.set(Calendar.YEAR, datePicker3.getYear());
                TenantScreeningPayment screeningPayment = (TenantScreeningPayment) this.target;
                ViewUtils.setText(screeningPayment.expiryMonthField, screeningPayment.logger.formatDate(calendar3.getTimeInMillis(), "MM/yyyy"));
                // The zero-based month becomes a padded one-based string, so 0 becomes "01"; month
                // and year are kept as separate strings next to the displayed MM/yyyy text.
                String expiryMonth = String.valueOf(datePicker3.getMonth() + 1);
                if (expiryMonth.length() == 1) {
                    expiryMonth = "0" + expiryMonth;
                }
                screeningPayment.expiryMonth = expiryMonth;
                screeningPayment.expiryYear = String.valueOf(datePicker3.getYear());
                ((Dialog) this.host).dismiss();
                break;
            }
            case 18: { // TenantScreeningRequiredFields state picker
                int value6 = ((NumberPicker) this.widget).getValue();
                TenantScreeningRequiredFields screen = (TenantScreeningRequiredFields) this.target;
                // stateNames is copied to a new array on each click before the picker index looks
                // up the state.
                ViewUtils.setText(screen.addressStateInput, screen.errorLogger.optionAt(value6, (String[]) screen.stateNames.toArray(new String[0])));
                ((Dialog) this.host).dismiss();
                break;
            }
            default: { // TenantScreeningRequiredFields date picker
                Calendar calendar4 = Calendar.getInstance();
                calendar4.setTimeZone(TimeZone.getTimeZone("CST"));
                // Clearing first makes the stored birth date midnight CST with no time of day from
                // getInstance.
                calendar4.clear();
                DatePicker datePicker4 = (DatePicker) this.widget;
                calendar4.set(Calendar.DAY_OF_MONTH, datePicker4.getDayOfMonth());
                calendar4.set(Calendar.MONTH, datePicker4.getMonth());
                calendar4.set(Calendar.YEAR, datePicker4.getYear());
                ((TenantScreeningRequiredFields) this.target).dateOfBirthMillis = calendar4.getTimeInMillis();
                // dateOfBirthMillis is set before it is formatted into this field.
                EditText editText = ((TenantScreeningRequiredFields) this.target).dobInput;
                TenantScreeningRequiredFields fields = (TenantScreeningRequiredFields) this.target;
                // After formatting and dismissal, clearDobButton is made visible.
                com.stripe.android.a_2.w(fields.errorLogger, fields.dateOfBirthMillis, "MM/dd/yyyy", editText);
                ((Dialog) this.host).dismiss();
                ((TenantScreeningRequiredFields) this.target).clearDobButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
