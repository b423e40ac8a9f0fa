/*
 * Routes clicks from many screens through one View.OnClickListener: each instance holds a target
 * screen object and a case number, and onClick casts the target to the type that case expects and
 * runs that screen's action. Most branches first record the click with ViewUtils.trackClick, then
 * read or write the screen's fields, start another activity, finish the screen, or build and show
 * a dialog whose buttons get their own listener objects. The case number and the target type must
 * be paired when the listener is created, since a mismatched pair throws ClassCastException at the
 * cast. Two branches reach Firebase Realtime Database: one writes a flag, one reads a setting.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Workshop.LetterOfEmployment;
import com.TelleTor.TelleTor2.Apply.Workshop.Tutorial;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.More.Recommend;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningTermsAndConditions;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.stripe.android.a_2;

import views.ViewUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import actions.CompleteAction;
import alerts.MessageDispatcher;
import app.listeners.AppLogger;
import app.listeners.PickerClickListener;
import app.callbacks.DialogHelper;
import app.callbacks.AlertCallback;
import app.apply.tasks.ApplyHomeStateTask;
import app.callbacks2.TypedDelegate;
import app.support.GraphicsUtilsKt;
import app.tasks.TaskCompleteListener2;
import app.list.DialogCancelListener;
import analytics.IntercomService;
import app.profile.listeners.DialogCloser;
import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogFooterDismissListener;
import app.profile.listeners.PersonalDatePickerConfirm;
import app.profile.listeners.StartDateConfirmListener;

import java.util.HashMap;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * The screen this listener acts on, held as Object so one listener class can serve every case;
     * each branch casts it to its own screen type.
     */
    public final Object target;
    /**
     * Chooses the branch in onClick; values 0 to 21 each have their own case, and any other value
     * falls to the default branch, which treats the target as the terms-and-conditions screen.
     */
    public final int caseId;
    public ClickDispatcher2(Object target, int id) {
        caseId = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object o = target;
        switch (caseId) {
            case 0:
            {
                ViewUtils.trackClick(view);
                PaymentManualEntry activity = (PaymentManualEntry) o;
                    // Logs which button fired, then hands both the clear button and the routing
                    // number field to the logger's clearField helper.
                    activity.logger.log("onClick for routingNumberClearButton was triggered in " + ClickDispatcher2.class.getSimpleName());
                    activity.logger.clearField(activity.routingNumberClearButton, activity.routingNumberField);
                    break;
            }
            case 1:
                {
                    ViewUtils.trackClick(view);
                    ApplyHomeScreen activity = (ApplyHomeScreen) o;
                    // True only when all five conditions hold: no screening, income not declined,
                    // eligible, packet requested and packet not yet sent. For example, an eligible
                    // renter with a requested, unsent packet and no screening gets the second
                    // dialog instead of the packet.
                    boolean displayRentedPacket = false;
                    if (!activity.hasScreening && !activity.incomeDeclined && activity.isEligible && activity.submission.requested && !activity.submission.sent) {
                        displayRentedPacket = true;
                    }
                    // The missing-templates check runs first, so it wins even when
                    // displayRentedPacket is also true. Both dialogs share the body text and
                    // button labels and differ only in title and in the ApplyHomeStateTask code, 0
                    // or 1, given for the first button.
                    if (!activity.applicationManager.hasTemplates()) {
                        activity.dialogHelper.showAccentDialog(activity.getString(R.string.error_landlord_deleted_template_title), activity.getString(R.string.error_landlord_deleted_template_body), (ApplyHomeScreen) o, new ApplyHomeStateTask(this,0), activity.getString(R.string.pause_online_search_button_copy), new AlertCallback(8), activity.getString(R.string.close_button_copy));
                    } else if (displayRentedPacket) {
                        activity.dialogHelper.showAccentDialog(activity.getString(R.string.error_landlord_did_not_send_options_template_title), activity.getString(R.string.error_landlord_deleted_template_body), (ApplyHomeScreen) o, new ApplyHomeStateTask(this,1), activity.getString(R.string.pause_online_search_button_copy), new AlertCallback(8), activity.getString(R.string.close_button_copy));
                    } else {
                        // Only reached when templates exist and the packet condition is false.
                        activity.openRentalPacket();
                        break;
                    }
                break;
                }
            case 2:
                {
                    ViewUtils.trackClick(view);
                    SendRentalPacket r = (SendRentalPacket) o;
                    // the attestation flag PacketStateObserver sets (this read isLocked, which nothing sets: the must-agree check never ran)
                    if (r.attestationRequired && !r.agreeCheckBox.isChecked()) {
                        // While the box is unchecked the whole submit flow is skipped, so the
                        // button keeps its enabled state and label.
                        DialogHelper.showFinishableDialog(r, r.getString(R.string.err_must_agree_message), r.getString(R.string.err_show_agree));
                    } else {
                        // Disabled before any checks so a second tap cannot start another
                        // submission; the else branch at the bottom re-enables it and restores the
                        // submit label.
                        r.submitButton.setEnabled(false);
                        ViewUtils.setText(r.submitButton, r.getString(R.string.i_submitting));
                        // Becomes true only when owner, property and unit ids are all non-empty;
                        // every other outcome leaves it false.
                        Boolean bb = false;
                        // Without an owner id the code falls back to the agent email field instead
                        // of the property and unit path; an empty string counts the same as null.
                        if (r.ownerId == null || r.ownerId.equals("")) {
                            if (r.agentEmailInput.getText() == null) {
                                r.resetSearchState();
                                Toast.makeText(r, r.getString(R.string.i_contact_error), Toast.LENGTH_LONG).show();
                            } else {
                                if (!a_2.A(r.agentEmailInput, "") && !a_2.A(r.agentEmailInput, "")) {
                                    // bb is not set on this path, so after searchRenter returns,
                                    // the bottom else branch also runs.
                                    r.searchRenter();
                                } else {
                                    r.resetSearchState();
                                    Toast.makeText(r, r.getString(R.string.i_contact_error), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // With an owner id, the property id and then the unit id must each be
                            // non-empty; the first empty one resets the search state and shows the
                            // contact error toast.
                            if(r.propertyId == null || r.propertyId.equals("")) {
                                r.resetSearchState();
                                Toast.makeText(r, r.getString(R.string.i_contact_error), Toast.LENGTH_LONG).show();
                            } else {
                                if(r.unitId == null || r.unitId.equals("")) {
                                    r.resetSearchState();
                                    Toast.makeText(r, r.getString(R.string.i_contact_error), Toast.LENGTH_LONG).show();
                                } else {
                                    bb = true;
                                }
                            }
                        }
                        if (bb) {
                            // Submits first, then shows the sending dialog with the submission
                            // type inserted into its message, then starts the
                            // screening-requirement read.
                            r.submitApplication();
                            r.appUtils.showDialog(r,true, true, (r.getString(R.string.i_sending)), (r.getString(R.string.i_sending_0, r.submissionType)), null);
                            // read the unit's tenant screening requirement for this submission type
                            final String ownerId = r.ownerId;
                            final String propertyId = r.propertyId;
                            final String unitId = r.unitId;
                            final String requiredFor = AppLogger.formatVerb(r.submissionType);
                            // addListenerForSingleValueEvent delivers one snapshot and then
                            // detaches, so later changes at this path do not reach
                            // ScreenDataListener2 code 3 or the TypedDelegate it wraps.
                            TypedDelegate typedDelegate = new TypedDelegate(r,0);
                            // The key from formatVerb (the type with a capital first letter) is appended directly after "requiredFor"
                            // with no slash between them.
                            String requiredForPath = a_2.s("allUsers/ownerProfiles/", ownerId, "/profile/properties/", propertyId, "/units/")
                                    .append(unitId).append("/tenantScreeningSettings/requiredFor").append(requiredFor).toString();
                            // Example: for unit u7 and key Rental, the path ends in
                            // /units/u7/tenantScreeningSettings/requiredForRental.
                            FirebaseDatabase.getInstance().getReference().child(requiredForPath).addListenerForSingleValueEvent(new ScreenDataListener2(typedDelegate, 3));
                        } else {
                            // Reached whenever bb stayed false. The toast branches above have
                            // already called resetSearchState; this shows the failure dialog and
                            // restores the button so the user can try again.
                            r.appUtils.showDialog(r, false, false, r.getString(R.string.i_sending), r.getString(R.string.error_received_from_contact_failed), null);
                            r.submitButton.setEnabled(true);
                            ViewUtils.setText(r.submitButton, r.getString(R.string.submit_button_copy));
                        }
                    }
                break;
                }
            case 3:
                {
                    ViewUtils.trackClick(view);
                    Documents documents = (Documents) o;
                    // The null test comes first, so trim() is never called on null; trim() makes a
                    // blank id such as three spaces count as missing.
                    if (documents.submission.tenantCardSubmissionId == null || documents.submission.tenantCardSubmissionId.trim().isEmpty()) {
                        // log the missing submission id and show an error
                        final String cardSubmissionId = documents.submission.tenantCardSubmissionId;
                        // The map carries the id, status, type and user id, so the logged error
                        // shows which submission had no usable id.
                        HashMap logDetailsMap = a_2.t("tenantCardSubmissionIDForRenter", cardSubmissionId);
                        logDetailsMap.put("tenantCardSubmissionStatus", documents.submission.status);
                        logDetailsMap.put("tenantCardSubmissionType", documents.submission.submissionType);
                        logDetailsMap.put("userID",documents.userId);
                        documents.utils.logError("updateCompleteDocuments - tenantCardSubmissionIDForRenter is null or empty",logDetailsMap);
                        DialogHelper.showNotice(documents);
                    } else {
                        final DatabaseReference ref = a_2.i(documents.database.child("allUsers").child("renterProfiles"), documents.userId,
                                "tenantCardSubmissions", documents.submission.tenantCardSubmissionId, "completedDocuments");
                        // setValue is not waited on; the local flag is set right after so the
                        // screen treats the documents as completed at once, whatever the write's
                        // outcome.
                        ref.setValue(true);
                        documents.submission.completedDocuments = true;
                        // CompleteAction code 12 is handed to the message dialog as its action.
                        DialogHelper.showMessageDialog(documents.getString(R.string.completed_documents), documents.getString(R.string.cannot_edit_completed_docs), documents, new CompleteAction(documents,12));
                    }
                break;
                }
            case 4:
                {
                    // The only case that does not call trackClick. The clicked view is matched
                    // against up to three buttons; a matching button with no stored message, or a
                    // view matching none of them, sends nothing.
                    MessageDispatcher messageDispatcher = (MessageDispatcher) o;
                    Message message = null;
                    if (view == messageDispatcher.firstButton && messageDispatcher.firstButtonMessage != null) {
                        // Message.obtain(Message) sends a copy, because a Message can be sent only
                        // once; the stored template stays reusable for later clicks.
                        message = Message.obtain(messageDispatcher.firstButtonMessage);
                    } else if (view == messageDispatcher.secondButton && messageDispatcher.secondButtonMessage != null) {
                        message = Message.obtain(messageDispatcher.secondButtonMessage);
                    } else if (view == messageDispatcher.thirdButton && messageDispatcher.thirdButtonMessage != null) {
                        message = Message.obtain(messageDispatcher.thirdButtonMessage);
                    }
                    if (message != null) {
                        message.sendToTarget();
                    }
                    // Runs on every click, whether or not a button message was sent: posts what=1
                    // with the dialog as its object to the dispatcher's handler.
                    messageDispatcher.handler.obtainMessage(1, messageDispatcher.dialog).sendToTarget();
                    break;
                }
            case 5: {
                ViewUtils.trackClick(view);
                AddVehicle _this = (AddVehicle) o;

                Dialog dialog = new Dialog(_this);
                dialog.setContentView(R.layout.picker_dialog);
                // Non-cancelable, so back presses and outside touches cannot close it; closing is
                // left to the button listeners.
                dialog.setCancelable(false);

                TextView selectorTitle = dialog.findViewById(R.id.selector_title);
                Button dialogConfirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

                String[] states = _this.states;
                ViewUtils.setText(selectorTitle, "State");
                NumberPicker picker = dialog.findViewById(R.id.picker);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus,
                // so the soft keyboard does not open and values can only be scrolled.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                a_2.v(states.length, 1, picker, 0);
                picker.setDisplayedValues(states);
                // Without wrapping, scrolling stops at the last entry instead of cycling back to
                // the first.
                picker.setWrapSelectorWheel(false);

                // PickerClickListener code 2 gets the dialog, screen and picker, so it can read
                // the selected index when confirm is tapped.
                dialogConfirmButton.setOnClickListener(new PickerClickListener(2,dialog,_this, picker));
                dialogCancelButton.setOnClickListener(new DialogFooterDismissListener(dialog, 0));

                dialog.show();
                break;
            }
            case 6:
                {
                    ViewUtils.trackClick(view);
                    Bank b = (Bank) o;
                    // bindFields runs before navigating; this screen is not finished, so back
                    // returns to it.
                    b.bindFields();
                    b.startActivity(new Intent(b, CurrentEmployment.class));
                    break;
                }
            case 7:
                {
                    ViewUtils.trackClick(view);
                    CurrentEmployment currentEmployment = (CurrentEmployment) o;
                    // The profile is saved before PriorEmployment starts; this screen stays on the
                    // back stack.
                    currentEmployment.saveProfile();
                    currentEmployment.startActivity(new Intent(currentEmployment, PriorEmployment.class));
                    break;
                }
            case 8: {
                ViewUtils.trackClick(view);
                Education _this = (Education) o;

                Dialog dialog = new Dialog(_this);
                dialog.setContentView(R.layout.text_dialog);
                dialog.setCancelable(false);

                Button dialogConfirmButton = dialog.findViewById(R.id.btn_date_confirm);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_date_cancel);
                DatePicker picker = dialog.findViewById(R.id.startDatePicker);

                // The picker is preset only when the field passes this check; otherwise the
                // DatePicker keeps its default date.
                if (!a_2.A(_this.schoolStartDateField, "")) {
                    String selectedDay = a_2.m(_this.schoolStartDateField, 3, 5);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedDay = ", selectedDay);
                   String selectedMonth = a_2.m(_this.schoolStartDateField, 0, 2);
                    GraphicsUtilsKt.logConcatMessage("showStartDate: selectedMonth = ", selectedMonth);
                    String selectedYear = a_2.m(_this.schoolStartDateField,6, 10);
                    new AppLogger().log("showStartDate: selectedYear = " + selectedYear);
                    // parseInt throws NumberFormatException if any extracted piece is not a
                    // number, so the field text must match the offsets used above.
                    int year = Integer.parseInt(selectedYear);
                    // DatePicker months are zero-based, so a month text of 03 becomes 2.
                    int month = Integer.parseInt(selectedMonth) - 1;
                    int day = Integer.parseInt(selectedDay);
                    picker.init(year, month, day, null);
                }

                // StartDateConfirmListener code 0 gets the screen, picker and dialog, so the
                // chosen date is read from the picker on confirm.
                dialogConfirmButton.setOnClickListener(new StartDateConfirmListener(_this, picker, dialog, 0));
                dialogCancelButton.setOnClickListener(new DialogDismisser(dialog, 2));

                dialog.show();
                break;
            }
            case 9: {
                ViewUtils.trackClick(view);
                Occupants occupants = (Occupants) o;
                Dialog dialog = new Dialog(occupants);
                dialog.setContentView(R.layout.picker_dialog);
                dialog.setCancelable(false);

                TextView selectorTitle = dialog.findViewById(R.id.selector_title);
                Button dialogConfirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

                // toArray keeps list order, so each picker index equals the index of the same
                // option in occupantOptions.
                String[] options = (String[]) occupants.occupantOptions.toArray(new String[occupants.occupantOptions.size()]);
                ViewUtils.setText(selectorTitle, "Will others live with you?");
                NumberPicker picker = dialog.findViewById(R.id.picker);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Max is the last index: three options give the range 0 to 2.
                picker.setMaxValue(Math.max(options.length - 1, 0));
                picker.setMinValue(0);
                picker.setDisplayedValues(options);
                picker.setWrapSelectorWheel(false);

                // PickerClickListener code 6 receives the picker, so on confirm it can read the
                // selected index.
                dialogConfirmButton.setOnClickListener(new PickerClickListener(6,dialog, occupants, picker));
                dialogCancelButton.setOnClickListener(new DialogCancelListener(dialog, 6));

                dialog.show();
                break;
            }
            case 10: {
                ViewUtils.trackClick(view);
                Personal personal = (Personal) o;

                Dialog dialog = new Dialog(personal);
                dialog.setContentView(R.layout.text_dialog);
                dialog.setCancelable(false);

                Button dialogConfirmButton = dialog.findViewById(R.id.btn_date_confirm);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_date_cancel);
                DatePicker startDatePicker = dialog.findViewById(R.id.startDatePicker);

                if(!a_2.A(personal.startDateField, "")) {
                    // setPickerDate is called only when a_2.f returns 10; any other result leaves
                    // the picker on its default date. The alert text is passed along with the
                    // field text.
                    if (a_2.f(personal.startDateField) == 10) {
                        String addressStartDate = personal.startDateField.getText().toString();
                        final String wrongDateAlertMessage = "Address start date is invalid, please re-enter address start date.";
                        personal.helper.setPickerDate(personal, startDatePicker, addressStartDate,wrongDateAlertMessage);
                    }
                }

                // PersonalDatePickerConfirm code 1 gets the screen, picker and dialog to apply the
                // chosen date.
                dialogConfirmButton.setOnClickListener(new PersonalDatePickerConfirm(personal, startDatePicker, dialog,1));
                dialogCancelButton.setOnClickListener(new DialogDismisser(dialog, 7));
                dialog.show();

                break;
            }
            case 11:
                {
                    ViewUtils.trackClick(view);
                    PriorEmployment priorEmployment = (PriorEmployment) o;
                    // Saves before finishing; finish returns to whichever screen is below on the
                    // back stack.
                    priorEmployment.saveEmployment();
                    priorEmployment.finish();
                    break;
                }
            case 12:
                ViewUtils.trackClick(view);
                ((LetterOfEmployment)o).finish();
                break;
            case 13:
                {
                    ViewUtils.trackClick(view);
                    Workshop workshop = (Workshop) o;
                    // Tutorial opens on top; Workshop is not finished and stays on the back stack.
                    workshop.startActivity(new Intent(workshop, Tutorial.class));
                    break;
                }
            case 14:
                ViewUtils.trackClick(view);
                ((AutoPaySetup) o).selectDayOption(6, true);
                break;
            case 15: {
                ViewUtils.trackClick(view);
                ConnectToApartment connectToApartment = (ConnectToApartment) o;

                Dialog dialog = new Dialog(connectToApartment);
                dialog.setContentView(R.layout.info_dialog);
                dialog.setCancelable(false);

                TextView dialogLabelHeader = dialog.findViewById(R.id.selector_title);
                TextView dialogDefinition = dialog.findViewById(R.id.dialog_definition);
                Button dismissButton = dialog.findViewById(R.id.btn_dialog_confirm);

                // Title and body come from the remote config keys agentEmailTitle and
                // agentEmailDefinition, so the text can change without rebuilding the app.
                ViewUtils.setText(dialogLabelHeader, connectToApartment.remoteConfig.getString("agentEmailTitle"));
                ViewUtils.setText(dialogDefinition, connectToApartment.remoteConfig.getString("agentEmailDefinition"));
                dismissButton.setOnClickListener(new DialogCancelListener(dialog, 8));

                dialog.show();
                break;
            }
            case 16: {
                ViewUtils.trackClick(view);
                IntercomService.setBottomPadding2(4);
                LeasePreview leasePreview = (LeasePreview) o;
                // INVISIBLE hides the photo layout but keeps its space, unlike GONE; the empty
                // layout is shown before the confirm dialog opens.
                leasePreview.photoLayout.setVisibility(View.INVISIBLE);
                leasePreview.emptyLayout.setVisibility(View.VISIBLE);
                LeasePreview.showConfirmDialog(leasePreview);
                break;
            }
            case 17: {
                ViewUtils.trackClick(view);
                new AppLogger().log("onClick: triggering linkButtonPressed...");
                LandlordInvite landlordInvite = (LandlordInvite) o;
                // A visible code field means account creation: the password must pass validation
                // and equal the code field. Otherwise the screen runs signIn.
                if(landlordInvite.codeField.getVisibility() == View.VISIBLE) {
                    landlordInvite.getString(R.string.li_create_account_empty_text_coloring);
                    // The validation result gives an error message, and an empty
                    // message means the password passed.
                    String errorMessage = AppLogger.validatePassword(landlordInvite.passwordField.getText().toString()).errorMessage(landlordInvite);
                    if(!errorMessage.equals("")) {
                        Toast.makeText(landlordInvite, errorMessage, Toast.LENGTH_LONG).show();
                    } else if(!landlordInvite.passwordField.getText().toString().equals(landlordInvite.codeField.getText().toString())) {
                        Toast.makeText(landlordInvite, landlordInvite.getString(R.string.error_codes_do_not_match), Toast.LENGTH_LONG).show();
                    } else {
                        landlordInvite.databaseHelpers.showDialog(landlordInvite, true, true, landlordInvite.getString(R.string.i_enter), landlordInvite.getString(R.string.li_signing_in), null);
                        // create the account with the entered email and password
                        a_2.z("createAccount: attempt to create user");
                        // The Activity overload of addOnCompleteListener is scoped to this
                        // activity, so the listener is removed when the activity stops, and
                        // TaskCompleteListener2 code 2 is not called after that.
                        landlordInvite.firebaseAuth.createUserWithEmailAndPassword(landlordInvite.emailField.getText().toString(), landlordInvite.passwordField.getText().toString()).addOnCompleteListener(landlordInvite, new TaskCompleteListener2(landlordInvite, 2));
                    }
                    // Logged right after the create request starts, before the asynchronous result
                    // arrives, and also on both validation-failure paths.
                    a_2.z("createAccount: end of createAccount function");
                } else {
                    // run the normal sign in connection
                    landlordInvite.signIn();
                }
                break;
            }
            case 18: {
                ViewUtils.trackClick(view);
                SignUp signUp = (SignUp) o;
                Uri uri = Uri.parse("https://www.tenant-portal.example/terms");
                // ACTION_VIEW lets the system choose an app, such as a browser, to show the terms
                // page.
                signUp.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case 19: {
                ViewUtils.trackClick(view);
                Recommend r = (Recommend) o;
                // The keyboard is hidden before finish so it is not left open after this screen
                // closes.
                r.helper.hideKeyboard(r);
                r.finish();
                break;
            }
            case 20: {
                ViewUtils.trackClick(view);
                ReportRentPayment r = (ReportRentPayment) o;

                Dialog dialog = new Dialog(r);
                dialog.setContentView(R.layout.picker_dialog);
                dialog.setCancelable(false);

                TextView startDateLabel = dialog.findViewById(R.id.selector_title);
                Button dialogConfirmButton = dialog.findViewById(R.id.btn_dialog_confirm);
                Button dialogCancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

                ViewUtils.setText(startDateLabel, r.getString(R.string.title_select_plan));
                NumberPicker picker = dialog.findViewById(R.id.picker);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Max is the last index, so four plan labels give the range 0 to 3.
                picker.setMaxValue(Math.max(r.planLabels.length - 1, 0));
                picker.setMinValue(0);
                picker.setDisplayedValues(r.planLabels);
                picker.setWrapSelectorWheel(false);

                // RentPickerClickListener code 0 gets the screen, picker and dialog to apply the
                // chosen plan.
                dialogConfirmButton.setOnClickListener(new RentPickerClickListener(r, picker, dialog,0));
                dialogCancelButton.setOnClickListener(new DialogCloser(dialog, 5));

                dialog.show();
                break;
            }
            case 21: {
                ViewUtils.trackClick(view);
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) o;
                tenantScreeningPayment.logger.hideKeyboard(tenantScreeningPayment);
                tenantScreeningPayment.finish();
                break;
            }
            default:
                {
                    ViewUtils.trackClick(view);
                    TenantScreeningTermsAndConditions termsAndConditions = (TenantScreeningTermsAndConditions) o;
                    // Every caseId outside 0 to 21 lands here, so the target must be the terms
                    // screen or the cast throws.
                    termsAndConditions.errorReporter.hideKeyboard(termsAndConditions);
                    termsAndConditions.finish();
            }
        }
    }
}
