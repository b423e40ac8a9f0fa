/*
 * One click listener shared by many screens. The kind chosen at construction selects a branch,
 * which casts activity to the screen that branch expects and then navigates, opens a dialog, saves
 * or finishes. Every click goes to ViewUtils.trackClick before the branch runs. Because each
 * branch casts, kind and activity must be paired correctly; a wrong pair throws ClassCastException
 * on the click, not at construction. Intents built here carry data only as extras, so the
 * receiving screen must read the same keys with the same types.
 */
package app.network.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementIntro;
import com.TelleTor.TelleTor2.Apply.Workshop.PayStubs;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.TermsConditions;
import com.TelleTor.TelleTor2.More.Recommend;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.Result.ResultActivity;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningTermsAndConditions;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import app.clicks.RentPickerClickListener;
import app.profile.listeners.DialogDismisser;
import app.listeners.AppLogger;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogCloser;
import app.profile.listeners.PersonalDatePickerConfirm;
import app.ui.BaseActivity;
import views.ViewUtils;

import java.util.ArrayList;

public final class ScreeningClickListener implements View.OnClickListener {
    /**
     * Values 0 to 20 have their own case, and any other value takes the default branch.
     */
    public final int kind;
    public final BaseActivity activity;

    public ScreeningClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // canSend is read only by kind 1.
        boolean canSend = true;
        BaseActivity activity = this.activity;
        int kind = this.kind;
        ViewUtils.trackClick(view);
        switch (kind) {
            // Moves from the screening terms to identity verification and copies every screening
            // identifier from the terms screen into extras.
            case 0: {
                TenantScreeningTermsAndConditions conditions = (TenantScreeningTermsAndConditions) activity;
                Intent intent = new Intent(conditions, TenantScreeningVerifyIdentity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing verification
                // screen in the task, instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                new AppLogger();
                AppLogger.debug("prepare: segue.identifier == \"TenantScreeningPaymentToComplete\" in "
                        .concat(ScreeningClickListener.class.getSimpleName()));
                intent.putExtra("autoScreen", conditions.autoScreen);
                intent.putExtra("ownerID", conditions.ownerId);
                intent.putExtra("propertyID", conditions.propertyId);
                intent.putExtra("unitID", conditions.unitId);
                intent.putExtra("tenantScreeningID", conditions.tenantScreeningId);
                intent.putExtra("renterEmail", conditions.renterEmail);
                intent.putExtra("applicationID", conditions.applicationId);
                intent.putExtra("transUnionScreeningRequestID", conditions.transUnionRequestId);
                intent.putExtra("transUnionScreeningRequestRenterID", conditions.transUnionRenterId);
                intent.putExtra("submission", conditions.submission);
                intent.putExtra("tenantScreeningKeys", conditions.tenantScreeningKeys);
                // tenantScreenings goes over as its toString text, so the receiver must parse it
                // back from a string, and it must be non-null here.
                intent.putExtra("tenantScreenings", conditions.tenantScreenings.toString());
                String tenantCardSubmissionID = conditions.tenantCardSubmissionId;
                // This extra is only added when the id is present, so a screening without a card
                // submission sends no such extra.
                if (tenantCardSubmissionID != null) {
                    intent.putExtra("tenantCardSubmissionID", tenantCardSubmissionID);
                }
                new AppLogger();
                AppLogger.debug("generateReport: intent = " + intent);
                conditions.startActivity(intent);
                // Finishing the terms screen means Back from verification does not return to it.
                conditions.finish();
                return;
            }
            // Decides where the main action button leads on the apply home screen.
            case 1: {
                ApplyHomeScreen screen = (ApplyHomeScreen) activity;
                String status = screen.submission.status;
                boolean isComplete = screen.submission.completedDocuments && screen.submission.screeningComplete;
                // A status counts as submitted when it is set and is none of draft, incomplete or
                // invite, compared ignoring case. "Draft" and null are not submitted, while "sent"
                // is.
                boolean isSubmitted = status != null && !status.equalsIgnoreCase("draft") && !status.equalsIgnoreCase("incomplete") && !status.equalsIgnoreCase("invite");
                // canSend needs all of these: no upload or submit running, hasPendingItems true,
                // documents and screening both complete, and not yet submitted.
                if (screen.isUploading || screen.isSubmitting || !screen.applicationManager.hasPendingItems() || !isComplete || isSubmitted) {
                    canSend = false;
                }
                // Branches are tried in order and the first match wins. Example: hasPendingItems
                // true, completedDocuments true, screeningComplete false and saveButton disabled
                // make isComplete false and canSend false, so the last else opens the custom
                // application.
                if (!screen.applicationManager.hasPendingItems()) {
                    screen.personalLayout.performClick();
                } else if (!screen.submission.completedDocuments) {
                    Intent intent = new Intent(screen, Documents.class);
                    intent.putExtra("submission", screen.submission);
                    // Started for a result with request code 0, so the return from Documents
                    // arrives at ApplyHomeScreen under that code.
                    screen.startActivityForResult(intent, 0);
                } else if (screen.saveButton.isEnabled() && !isComplete) {
                    ApplyHomeScreen.openCustomApplication(screen);
                } else if (canSend) {
                    screen.openRentalPacket();
                } else {
                    ApplyHomeScreen.openCustomApplication(screen);
                }
                return;
            }
            // Opens the application PDF from the rental packet screen.
            case 2: {
                SendRentalPacket packet = (SendRentalPacket) activity;
                new AppLogger();
                AppLogger.debug("saveButton: create an intent to transition the user from the SignatureActivity to the ApplicationPDF");
                Intent intent = new Intent(packet, ApplicationPDF.class);
                intent.putExtra("prequalificationOrApplication", packet.submissionType);
                intent.putExtra("displayedBySendRentalPacket", true);
                new AppLogger();
                AppLogger.debug("saveButton: prequalificationOrApplication = " + packet.submissionType);
                intent.putExtra("submission", packet.submission);
                new AppLogger();
                AppLogger.debug("saveButton: submission = " + packet.submission);
                // appDoc is the string "true" while displayedBySendRentalPacket is a boolean, so
                // the PDF screen must read each with its own type.
                intent.putExtra("appDoc", "true");
                new AppLogger();
                AppLogger.debug("onClick: transition the user to the SendRentalPacket screen by executing the intent");
                // Request code 2 lets SendRentalPacket tell this return apart when the result
                // arrives.
                packet.startActivityForResult(intent, 2);
                return;
            }
            case 3: {
                Context context = (Documents) activity;
                context.startActivity(new Intent(context, Workshop.class));
                return;
            }
            // Shows a help dialog whose title and text come from remote config.
            case 4: {
                AddVehicle addVehicle = (AddVehicle) activity;
                Dialog dialog = new Dialog(addVehicle);
                dialog.setContentView(2131558592);
                // A non-cancelable dialog ignores Back and outside taps, so closeButton with its
                // DialogDismisser is the way out.
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(2131364168);
                TextView definitionView = (TextView) dialog.findViewById(2131362676);
                Button closeButton = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(titleView, addVehicle.remoteConfig.getString("makeModelTitle"));
                ViewUtils.setText(definitionView, addVehicle.remoteConfig.getString("makeModelDefinition"));
                closeButton.setOnClickListener(new DialogDismisser(dialog, 2));
                dialog.show();
                return;
            }
            case 5: {
                EmergencyContact contact = (EmergencyContact) activity;
                // Fields are populated first. JumpTo then opens with FLAG_ACTIVITY_CLEAR_TOP, so a
                // JumpTo already in the task has the screens above it removed.
                EmergencyContact.populateFields(contact);
                Intent intent = new Intent(contact, JumpTo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contact.startActivity(intent);
                return;
            }
            case 6: {
                Occupants occupants = (Occupants) activity;
                occupants.helper.showDatePicker(occupants, occupants.firstOccupantDobInput);
                return;
            }
            // Address end-date dialog, with a DatePicker, a confirm button and a cancel button,
            // that cannot be cancelled with Back.
            case 7: {
                Personal personal = (Personal) activity;
                Dialog dialog = new Dialog(personal);
                dialog.setContentView(2131558586);
                dialog.setCancelable(false);
                Button confirmButton = (Button) dialog.findViewById(2131363904);
                Button cancelButton = (Button) dialog.findViewById(2131362222);
                DatePicker picker = (DatePicker) dialog.findViewById(2131362653);
                // When both checks on endDateField pass, the picker is preset from that field's
                // text through helper.setPickerDate, which also receives the invalid-date message.
                // Otherwise the picker keeps its initial date.
                if (!com.stripe.android.a_2.A(personal.endDateField, "") && com.stripe.android.a_2.f(personal.endDateField) >= 10) {
                    String text = personal.endDateField.getText().toString();
                    personal.helper.setPickerDate(personal, picker, text,
                            "Address end date is invalid, please re-enter address end date.");
                }
                // The confirm listener receives the picker and the dialog, while the cancel
                // listener receives only the dialog.
                confirmButton.setOnClickListener(new PersonalDatePickerConfirm(personal, picker, dialog, 2));
                cancelButton.setOnClickListener(new DialogCloser(dialog, 4));
                dialog.show();
                return;
            }
            case 8: {
                PriorEmployment employment = (PriorEmployment) activity;
                // saveEmployment is called before Vehicles is started, within the same click.
                employment.saveEmployment();
                employment.startActivity(new Intent(employment, Vehicles.class));
                return;
            }
            case 9: {
                Vehicles vehicles = (Vehicles) activity;
                // Saved before AddVehicle opens. updateVehicleIcon runs straight after startActivity,
                // before that screen returns.
                Vehicles.loadVehicleCount(vehicles);
                Intent intent = new Intent(vehicles, AddVehicle.class);
                intent.putExtra("removeDeleteButton", "removeDeleteButton");
                vehicles.startActivity(intent);
                vehicles.updateVehicleIcon();
                return;
            }
            case 10:
                ((PayStubs) activity).finish();
                return;
            case 11: {
                Context context = (Workshop) activity;
                context.startActivity(new Intent(context, BankStatementIntro.class));
                return;
            }
            case 12: {
                Boolean enabled = Boolean.FALSE;
                ((AutoPaySetup) activity).selectDayOption(5, enabled);
                return;
            }
            case 13:
                ((CustomApplicationActivity) activity).finish();
                return;
            case 14:
                LeasePreview.proceed((LeasePreview) activity);
                return;
            case 15:
                new AppLogger();
                AppLogger.debug("onClick: triggering emailClearButton...");
                ViewUtils.setText(((LandlordInvite) activity).emailField, "");
                return;
            case 16: {
                Context context = (TermsConditions) activity;
                context.startActivity(new Intent(context, Login.class));
                return;
            }
            case 17: {
                // ACTION_SEND with type message/rfc822 limits the chooser to apps that handle
                // mail. The subject, recipient and the typed feedback text are prefilled.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.SUBJECT", "Acme Feedback");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@acme.example"});
                Recommend recommend = (Recommend) activity;
                intent.putExtra("android.intent.extra.TEXT", recommend.feedbackInput.getText().toString());
                intent.setType("message/rfc822");
                // createChooser shows the app picker every time instead of using a saved default
                // app.
                recommend.startActivity(Intent.createChooser(intent, ""));
                return;
            }
            // Month picker dialog for reporting a rent payment, listing monthDisplayLabels.
            case 18: {
                ReportRentPayment payment = (ReportRentPayment) activity;
                Dialog dialog = new Dialog(payment);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                TextView titleView = (TextView) dialog.findViewById(2131364168);
                Button confirmButton = (Button) dialog.findViewById(2131362198);
                Button cancelButton = (Button) dialog.findViewById(2131362199);
                // The title starts as the first label, so monthDisplayLabels must hold at least
                // one entry here.
                ViewUtils.setText(titleView, (CharSequence) payment.monthDisplayLabels.get(0));
                ArrayList options = payment.monthDisplayLabels;
                // With three labels, values has length 3 and the picker covers indexes 0 to 2,
                // each shown by its label.
                String[] values = (String[]) options.toArray(new String[options.size()]);
                NumberPicker picker = (NumberPicker) dialog.findViewById(2131363608);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus,
                // so tapping it does not open the keyboard.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // NumberPicker rejects a negative maximum, so Math.max keeps it at 0 for an empty
                // list. The displayed values must then cover the min-to-max range.
                picker.setMaxValue(Math.max(values.length - 1, 0));
                picker.setMinValue(0);
                picker.setDisplayedValues(values);
                // Without wrapping, scrolling stops at the first and last month instead of
                // cycling.
                picker.setWrapSelectorWheel(false);
                // The confirm listener receives the payment screen, picker and dialog, while the
                // cancel listener receives only the dialog.
                confirmButton.setOnClickListener(new RentPickerClickListener(payment, picker, dialog, 1));
                cancelButton.setOnClickListener(new DialogCancelOrDismissListener(dialog, 6));
                dialog.show();
                return;
            }
            case 19: {
                Context context = (SetReminder) activity;
                context.startActivity(new Intent(context, RemindersOldActivity.class));
                return;
            }
            // Leaves the result screen by going to nextActivity when it is set, or by finishing
            // otherwise.
            case 20: {
                ResultActivity resultActivity = (ResultActivity) activity;
                if (resultActivity.nextActivity != null) {
                    new AppLogger();
                    Class nextActivity = resultActivity.nextActivity;
                    Intent intent = new Intent(resultActivity, nextActivity);
                    // CLEAR_TOP with SINGLE_TOP means that if nextActivity is already in the task,
                    // the screens above it are removed and that instance gets the intent through
                    // onNewIntent instead of being recreated.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    resultActivity.startActivity(intent);
                } else {
                    resultActivity.finish();
                }
                return;
            }
            // Taken by any kind not listed above. The keyboard is hidden before the verification
            // screen finishes.
            default: {
                TenantScreeningVerifyIdentity identity = (TenantScreeningVerifyIdentity) activity;
                AppLogger.hideKeyboard(identity);
                identity.finish();
                return;
            }
        }
    }
}
