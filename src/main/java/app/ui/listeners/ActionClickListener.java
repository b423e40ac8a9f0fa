/*
 * Routes a view click to one of many screen actions, chosen by the integer id fixed when the
 * listener is built. Ids 0 to 21 each have their own case and any other id falls to the default
 * branch. Each branch casts the shared BaseActivity to one concrete activity type and works
 * directly on that activity's public fields, so an id must be paired with the activity type its
 * branch expects. The branches show dialogs whose buttons get further listener objects, start or
 * finish activities, step through pages, slides or sections, start a sign-in, or cancel scheduled
 * reminder alarms. Every click is first passed to ViewUtils.trackClick, and the listener keeps no
 * state besides its two final fields; all changing state lives in the host activity.
 */
package app.ui.listeners;

import app.applications.ApplicationManager;

import app.callbacks.PdfDocumentHelper;

import app.clicks.ClickDispatcher;

import app.listeners.AppLogger;
import app.listeners.DismissClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.PickerClickListener;

import app.profile.listeners.AdditionalPersonalPickerListener;
import app.profile.listeners.DialogCancelOrDismissListener;
import app.profile.listeners.DialogCloser;
import app.profile.listeners.DialogDismisser;
import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.DialogFooterDismissListener;

import app.tasks.TaskCompleteListener2;

import app.ui.BaseActivity;

import analytics.IntercomService;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;
import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnCollection;
import com.TelleTor.TelleTor2.Apply.Workshop.TaxReturnIntro;
import com.TelleTor.TelleTor2.Apply.Workshop.W2;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.Tutorial;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.Remind.RemindersOldActivity;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationInternet;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationRent;
import com.TelleTor.TelleTor2.ui.reminders.alarm.NotificationUtilities;

import views.ViewUtils;

import intents.PendingIntentFactory;

import java.io.File;

// Dispatches a click to the hosting activity, chosen by the action id.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Host activity the click acts on; each case casts it to the concrete type it needs, and a
     * host of the wrong type makes that cast throw ClassCastException.
     */
    public final BaseActivity target;
    /**
     * Selects the switch case in onClick; values 0 to 21 have their own case and every other
     * value, negative ones included, runs the default branch.
     */
    public final int actionId;

    /**
     * Stores the host and id without checking them, so a mismatched pair only fails later, at the
     * cast inside onClick.
     */
    public ActionClickListener(BaseActivity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Copies both fields into locals, records the click, then runs exactly one case and returns;
     * no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        BaseActivity activity = target;
        int id = actionId;
        // Runs for every id, before any cast, so the click is recorded even if the branch then
        // throws.
        ViewUtils.trackClick(view);
        switch (id) {
            // Clears the first-name input through the host's dialog helper, passing the clear
            // button together with the field it belongs to.
            case 0: {
                new AppLogger().log("onClick for firstNameClearButton was triggered in ".concat(ActionClickListener.class.getSimpleName()));
                ConnectToApartment host = (ConnectToApartment) activity;
                host.dialogHelper.clearField(host.firstNameClearButton, host.firstNameEditText);
                return;
            }
            case 1: {
                WebView host = (WebView) activity;
                // When shouldOnlyDismiss is set the beforeFinish logging step is skipped, but the
                // result and finish below still run in both cases.
                if (!host.shouldOnlyDismiss) {
                    AppLogger.beforeFinish(host);
                }
                // The result must be set before finish() for the caller
                // to receive it.
                host.setResult(Activity.RESULT_OK, new Intent());
                host.finish();
                return;
            }
            case 2: {
                ApplicationPDF host = (ApplicationPDF) activity;
                // The status compare is exact and case-sensitive: only "pending" or "accepted"
                // close the screen at once, while every other value, such as a differently
                // capitalised one, opens the confirm dialog instead.
                if (host.applicationStatus.equals("pending") || host.applicationStatus.equals("accepted")) {
                    host.finish();
                    return;
                }
                ApplicationPDF.showConfirmDialog(host);
                return;
            }
            case 3: {
                ABitAboutYou host = (ABitAboutYou) (Object) activity;
                // Builds an information dialog whose title and body come from remote-config keys;
                // cases 6, 8 and 9 use the same layout id and view ids with other keys.
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558592);
                // Not cancelable, so back and outside touches leave it open; the single button is
                // the only way to close it.
                dialog.setCancelable(false);
                TextView title = (TextView) dialog.findViewById(2131364168);
                TextView def = (TextView) dialog.findViewById(2131362676);
                Button exit = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(title, host.remoteConfig.getString("maximumMonthlyRentTitle"));
                ViewUtils.setText(def, host.remoteConfig.getString("maximumMonthlyRentDefinition"));
                exit.setOnClickListener(new DialogCloser(dialog, 0));
                dialog.show();
                return;
            }
            case 4: {
                AddVehicle host = (AddVehicle) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558587);
                // Unlike the information dialogs, this one is cancelable, so back or an outside
                // touch also closes it without deleting anything.
                dialog.setCancelable(true);
                TextView title = (TextView) dialog.findViewById(2131364168);
                TextView def = (TextView) dialog.findViewById(2131362676);
                Button yes = (Button) dialog.findViewById(2131362198);
                Button no = (Button) dialog.findViewById(2131362199);
                ViewUtils.setText(title, host.remoteConfig.getString("deleteDialogTitle"));
                ViewUtils.setText(def, host.remoteConfig.getString("deleteDialogDefinition"));
                // The confirm button hands off to a separate dispatcher; its id 5 belongs to
                // ClickDispatcher's numbering, not to case 5 of this switch.
                yes.setOnClickListener(new ClickDispatcher(host, 5));
                no.setOnClickListener(new DialogCancelOrDismissListener(dialog, 1));
                dialog.show();
                return;
            }
            case 5: {
                // Shows a yes/no style picker dialog listing host.lawsuitOptions, with a fixed
                // question title instead of a remote-config one.
                AdditionalPersonal host = (AdditionalPersonal) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                Button yes = dialog.findViewById(2131362198);
                Button no = dialog.findViewById(2131362199);
                TextView title = dialog.findViewById(2131364168);
                NumberPicker picker = dialog.findViewById(2131363608);
                ViewUtils.setText(title, "Have you been party to a Lawsuit?");
                // This keeps the picker's inner text
                // field from taking focus and opening the keyboard.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                String[] options = host.lawsuitOptions;
                com.stripe.android.a_2.v(options.length, 1, picker, 0);
                // The displayed values replace the plain numbers shown by the picker, so the array
                // has to cover the picker's whole value range.
                picker.setDisplayedValues(options);
                // With wrapping off, scrolling stops at the first and last options instead of
                // cycling round.
                picker.setWrapSelectorWheel(false);
                // The confirm listener gets the picker and dialog, so it can read the chosen index
                // and then close the dialog itself.
                yes.setOnClickListener(new AdditionalPersonalPickerListener(host, picker, dialog, 2));
                no.setOnClickListener(new DialogDismissListener(dialog, 0));
                dialog.show();
                return;
            }
            case 6: {
                // Same information dialog as case 3, filled from the driver's-license-state keys.
                Identity host = (Identity) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView title = (TextView) dialog.findViewById(2131364168);
                TextView def = (TextView) dialog.findViewById(2131362676);
                Button exit = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(title, host.remoteConfig.getString("driversLicenseStateTitle"));
                ViewUtils.setText(def, host.remoteConfig.getString("driversLicenseStateDefinition"));
                exit.setOnClickListener(new DialogDismisser(dialog, 5));
                dialog.show();
                return;
            }
            case 7: {
                Occupants host = (Occupants) (Object) activity;
                // Opens the host helper's date picker aimed at the third occupant's date-of-birth
                // input, so the chosen date lands in that field.
                host.helper.showDatePicker(host, host.thirdOccupantDobInput);
                return;
            }
            case 8: {
                // Same information dialog as case 3, filled from the current-monthly-rent keys.
                Personal host = (Personal) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView title = (TextView) dialog.findViewById(2131364168);
                TextView def = (TextView) dialog.findViewById(2131362676);
                Button exit = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(title, host.remoteConfig.getString("currentMonthlyRentTitle"));
                ViewUtils.setText(def, host.remoteConfig.getString("currentMonthlyRentDefinition"));
                exit.setOnClickListener(new DismissClickListener(dialog, 5));
                dialog.show();
                return;
            }
            case 9: {
                // Same information dialog as case 3, filled from the have-vehicle keys.
                Vehicles host = (Vehicles) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558592);
                dialog.setCancelable(false);
                TextView title = (TextView) dialog.findViewById(2131364168);
                TextView def = (TextView) dialog.findViewById(2131362676);
                Button exit = (Button) dialog.findViewById(2131362198);
                ViewUtils.setText(title, host.remoteConfig.getString("haveVehicleTitle"));
                ViewUtils.setText(def, host.remoteConfig.getString("haveVehicleDefinition"));
                exit.setOnClickListener(new DismissClickListener(dialog, 7));
                dialog.show();
                return;
            }
            case 10: {
                // Starts the next screen without finishing this one, so back returns here; case 11
                // does the same for its own screen.
                TaxReturnIntro host = (TaxReturnIntro) (Object) activity;
                host.startActivity(new Intent(host, TaxReturnCollection.class));
                return;
            }
            case 11: {
                Workshop host = (Workshop) (Object) activity;
                host.startActivity(new Intent(host, W2.class));
                return;
            }
            case 12: {
                // Moves to the next application section; the order of steps matters because each
                // one depends on the one before.
                CustomApplicationDetailActivity host = (CustomApplicationDetailActivity) (Object) activity;
                ApplicationManager store = host.applicationsStore;
                // Stores the current section's edits first, while selectedIndex still points at
                // that section, so they are not saved under the next one.
                store.commitSelected();
                // Reads and writes a boxed Integer, so selectedIndex must already be set; a null
                // value would throw when intValue() is called.
                store.selectedIndex = Integer.valueOf(store.selectedIndex.intValue() + 1);
                // Runs after the increment, so the navigation buttons reflect the new position;
                // the title and list below read the new selection too.
                host.updateNavigationButtons();
                // the section title is its name (it read displayName, which nothing sets: the title went blank on Next)
                ViewUtils.setText(host.titleText, host.applicationsStore.getSelectedApplication().name);
                host.setUpRecyclerView();
                return;
            }
            case 13: {
                // Advances the lease preview by one page, or reveals the content layout once the
                // last page is already showing.
                LeasePreview host = (LeasePreview) (Object) activity;
                PdfDocumentHelper pdfHelper = host.pageState;
                // With no pages nothing happens at all, so a document that has not loaded yet
                // ignores the click.
                if (pdfHelper.pageCount > 0) {
                    // The last index is pageCount - 1: with 3 pages, currentPage 1 becomes 2 and
                    // renders, and a later click at 2 takes the else branch.
                    if (pdfHelper.currentPage < pdfHelper.pageCount - 1) {
                        pdfHelper.currentPage = pdfHelper.currentPage + 1;
                        try {
                            // The page number is raised before rendering, so a failed render still
                            // leaves currentPage on the new value.
                            pdfHelper.renderDocument(host.pageImage, host.progressBar, host.document, new File(host.getFilesDir(), "temp.pdf"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            new AppLogger().logException(e);
                            // Any render failure is printed, logged and shown to the user as a
                            // message dialog built from two string resources.
                            host.errorDialogs.showMessageDialogWithDefaultCallback(host.getString(2131886822), host.getString(2131886821), host, new String[0]);
                        }
                    } else {
                        // The toolbar keeps its space
                        // in the layout.
                        host.toolbarLayout.setVisibility(View.INVISIBLE);
                        host.contentLayout.setVisibility(View.VISIBLE);
                        IntercomService.setBottomPadding2(13);
                    }
                }
                return;
            }
            case 14: {
                // Reads the login fields and starts an email and password sign-in.
                Login host = (Login) (Object) activity;
                new AppLogger().log("userLogin: logging in user");
                try {
                    String email = host.emailField.getText().toString().trim();
                    String password = host.passwordField.getText().toString().trim();
                    // Both fields are trimmed first, so whitespace-only input counts as empty. The
                    // email check runs before the password check, so only one message shows per
                    // click.
                    if (TextUtils.isEmpty(email)) {
                        Toast.makeText(host, host.getResources().getString(2131886161), Toast.LENGTH_LONG).show();
                    } else if (TextUtils.isEmpty(password)) {
                        Toast.makeText(host, host.getResources().getString(2131886163), Toast.LENGTH_LONG).show();
                    } else {
                        host.progressDialog.setMessage(host.getResources().getString(2131886322));
                        // The progress dialog is shown before the sign-in starts; closing it is
                        // left to the code that handles the result.
                        host.progressDialog.show();
                        new AppLogger().log("userLogin: firebaseauth = " + host.firebaseAuth);
                        new AppLogger().log("userLogin: firebaseauth.signInWithEmailAndPassword(email, password) = " + host.firebaseAuth.signInWithEmailAndPassword(email, password));
                        // Completion, whether success or failure, goes to TaskCompleteListener2
                        // with id 0, which is given the Login host.
                        host.firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new TaskCompleteListener2(host, 0));
                    }
                } catch (Exception ex) {
                    new AppLogger().log("userLogin: error = " + ex + " on " + host.getClass().getSimpleName());
                    new AppLogger().log("userLogin: error.toString() = " + ex);
                    ex.printStackTrace();
                    Toast.makeText(host, ex.toString(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 15: {
                Tutorial host = (Tutorial) (Object) activity;
                // Steps back one slide and clamps at zero: at index 2 the click shows slide 1, but
                // at 0 the index goes to -1, is reset to 0, slide 0 stays shown and a toast
                // explains it.
                host.currentIndex = host.currentIndex - 1;
                if (host.currentIndex < 0) {
                    host.currentIndex = 0;
                    host.tutorialImage.setImageResource(host.slideImages[0]);
                    Toast.makeText(host, "No Previous Images", Toast.LENGTH_SHORT).show();
                } else {
                    host.tutorialImage.setImageResource(host.slideImages[host.currentIndex]);
                }
                return;
            }
            case 16:
                ((PaymentActivity) (Object) activity).finish();
                return;
            case 17: {
                ReportRentPayment host = (ReportRentPayment) (Object) activity;
                // Clears a field through the host's helper, passing the months button together
                // with the routing-number input.
                host.reportHelper.clearField(host.monthsButton, host.achRoutingInput);
                return;
            }
            case 18: {
                MirerioHomeScreen host = (MirerioHomeScreen) (Object) activity;
                // A non-null unitCode ends this screen and returns to whatever started it; a null
                // one opens the submission list instead.
                if (host.unitCode != null) {
                    AppLogger.beforeFinish(host);
                    host.finish();
                } else {
                    Intent intent = new Intent(host, SubmissionList.class);
                    // If SubmissionList is already on the back stack, the activities above it are
                    // closed and that instance is reused.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    host.startActivity(intent);
                }
                return;
            }
            case 19: {
                // Cancels every alarm of the current reminder type and stores empty values for it.
                // The row's id picks the type as in SetReminder.scheduleReminders (ids 1 and 4 are
                // rent); then RemindersOldActivity opens.
                SetReminder host = (SetReminder) (Object) activity;
                // The remainder picks the branch: 1 or 4 give 1 (rent), 2 or 5 give 2 (internet),
                // 3 or 6 give 0 (utilities). A negative type such as -1 gives -1 in Java, matches
                // no branch, cancels nothing and only opens the reminder list.
                if (host.reminderType % 3 == 1) {
                    Context ctx = host.getApplicationContext();
                    Intent intent = new Intent(ctx, NotificationRent.class);
                    // AlarmManager.cancel only matches a PendingIntent with the same request code
                    // and an equal intent (same receiver class), so these codes and receiver
                    // classes must match the ones used when the alarms were scheduled.
                    // Rent uses codes 100–111, internet
                    // 200–211 and utilities 300–311, twelve per type.
                    host.rentIntent1 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 100, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent2 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 101, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent3 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 102, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent4 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 103, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent5 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 104, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent6 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 105, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent7 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 106, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent8 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 107, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent9 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 108, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent10 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 109, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent11 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 110, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.rentIntent12 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 111, intent, PendingIntent.FLAG_IMMUTABLE);
                    // All twelve PendingIntents are stored on the host before any cancel, and each
                    // one is cancelled on the rent AlarmManager; the internet and utilities
                    // branches follow the same pattern with their own managers.
                    host.rentAlarmManager.cancel(host.rentIntent1);
                    host.rentAlarmManager.cancel(host.rentIntent2);
                    host.rentAlarmManager.cancel(host.rentIntent3);
                    host.rentAlarmManager.cancel(host.rentIntent4);
                    host.rentAlarmManager.cancel(host.rentIntent5);
                    host.rentAlarmManager.cancel(host.rentIntent6);
                    host.rentAlarmManager.cancel(host.rentIntent7);
                    host.rentAlarmManager.cancel(host.rentIntent8);
                    host.rentAlarmManager.cancel(host.rentIntent9);
                    host.rentAlarmManager.cancel(host.rentIntent10);
                    host.rentAlarmManager.cancel(host.rentIntent11);
                    host.rentAlarmManager.cancel(host.rentIntent12);
                    // Clears the stored reminder by writing five empty strings under the same
                    // reminder type and user id; the other two branches do the same.
                    host.reminderDb.updateReminderDetails(host.reminderType, host.userId, "", "", "", "", "");
                } else if (host.reminderType % 3 == 2) {
                    Context ctx = host.getApplicationContext();
                    Intent intent = new Intent(ctx, NotificationInternet.class);
                    host.internetIntent1 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 200, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent2 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 201, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent3 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 202, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent4 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 203, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent5 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 204, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent6 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 205, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent7 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 206, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent8 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 207, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent9 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 208, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent10 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 209, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent11 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 210, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetIntent12 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 211, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.internetAlarmManager.cancel(host.internetIntent1);
                    host.internetAlarmManager.cancel(host.internetIntent2);
                    host.internetAlarmManager.cancel(host.internetIntent3);
                    host.internetAlarmManager.cancel(host.internetIntent4);
                    host.internetAlarmManager.cancel(host.internetIntent5);
                    host.internetAlarmManager.cancel(host.internetIntent6);
                    host.internetAlarmManager.cancel(host.internetIntent7);
                    host.internetAlarmManager.cancel(host.internetIntent8);
                    host.internetAlarmManager.cancel(host.internetIntent9);
                    host.internetAlarmManager.cancel(host.internetIntent10);
                    host.internetAlarmManager.cancel(host.internetIntent11);
                    host.internetAlarmManager.cancel(host.internetIntent12);
                    host.reminderDb.updateReminderDetails(host.reminderType, host.userId, "", "", "", "", "");
                } else if (host.reminderType % 3 == 0) {
                    Context ctx = host.getApplicationContext();
                    Intent intent = new Intent(ctx, NotificationUtilities.class);
                    host.utilitiesIntent1 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 300, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent2 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 301, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent3 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 302, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent4 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 303, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent5 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 304, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent6 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 305, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent7 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 306, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent8 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 307, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent9 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 308, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent10 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 309, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent11 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 310, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesIntent12 = PendingIntentFactory.getBroadcast(host.getApplicationContext(), 311, intent, PendingIntent.FLAG_IMMUTABLE);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent1);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent2);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent3);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent4);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent5);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent6);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent7);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent8);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent9);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent10);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent11);
                    host.utilitiesAlarmManager.cancel(host.utilitiesIntent12);
                    host.reminderDb.updateReminderDetails(host.reminderType, host.userId, "", "", "", "", "");
                }
                // Runs after whichever branch matched, or after none, so the reminder list always
                // opens.
                host.startActivity(new Intent(host, RemindersOldActivity.class));
                return;
            }
            case 20: {
                // Shows a month-and-year picker for the card expiry, seeded from the current field
                // text when it has the expected shape.
                TenantScreeningPayment host = (TenantScreeningPayment) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558586);
                dialog.setCancelable(false);
                Button ok = (Button) dialog.findViewById(2131363904);
                Button cancel = (Button) dialog.findViewById(2131362222);
                DatePicker picker = (DatePicker) dialog.findViewById(2131362653);
                // Looks up the platform's own "day" spinner by name and hides it,
                // leaving a month/year picker.
                dialog.findViewById(host.getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                // Only a 7-character value is parsed, read as two month digits, one separator and
                // four year digits; any other length leaves the picker at its default date. A
                // 7-character value with non-digits there would throw NumberFormatException.
                if (host.expiryMonthField.getText().toString().length() == 7) {
                    String month = host.expiryMonthField.getText().toString().substring(0, 2);
                    String year = host.expiryMonthField.getText().toString().substring(3, 7);
                    int m = Integer.parseInt(month);
                    // DatePicker months are zero-based, so month "12" becomes 11; the day is fixed
                    // at 1 because the day spinner is hidden, and the null listener means no
                    // callback on change.
                    picker.init(Integer.parseInt(year), m - 1, 1, null);
                }
                // The OK listener gets the picker, dialog and host, so it can write the chosen
                // month and year back to the screen.
                ok.setOnClickListener(new PickerClickListener(17, dialog, host, picker));
                cancel.setOnClickListener(new DismissDialogListener(dialog, 12));
                dialog.show();
                return;
            }
            case 21: {
                // Shows a picker dialog of state names, with its title from a string resource.
                TenantScreeningRequiredFields host = (TenantScreeningRequiredFields) (Object) activity;
                Dialog dialog = new Dialog(host);
                dialog.setContentView(2131558591);
                dialog.setCancelable(false);
                TextView title = (TextView) dialog.findViewById(2131364168);
                Button yes = (Button) dialog.findViewById(2131362198);
                Button no = (Button) dialog.findViewById(2131362199);
                ViewUtils.setText(title, host.getString(2131888507));
                NumberPicker picker = (NumberPicker) dialog.findViewById(2131363608);
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The range is 0 to size - 1, one index per name: 50 names give 0..49. An empty
                // list would give -1, which NumberPicker rejects.
                picker.setMaxValue(host.stateNames.size() - 1);
                picker.setMinValue(0);
                // Set after the range so the array length matches it; the picker's selected index
                // maps straight to a position in stateNames.
                picker.setDisplayedValues((String[]) host.stateNames.toArray(new String[0]));
                picker.setWrapSelectorWheel(false);
                // The confirm listener reads the picker's index and closes the dialog; the other
                // button only dismisses it.
                yes.setOnClickListener(new PickerClickListener(18, dialog, host, picker));
                no.setOnClickListener(new DialogFooterDismissListener(dialog, 6));
                dialog.show();
                return;
            }
            default:
                // Reached for any id from 22 upward or below 0, so those ids must be paired with
                // this identity-check activity.
                TenantScreeningVerifyIdentity host = (TenantScreeningVerifyIdentity) (Object) activity;
                // Selects answer index 2, then applies the selection through answerSelected().
                host.selectedAnswerIndex = 2;
                // The index is set before answerSelected() runs, so that method sees answer 2 as
                // the current choice.
                host.answerSelected();
                return;
        }
    }
}
