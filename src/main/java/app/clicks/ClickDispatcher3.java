/*
 * Handles click events for many unrelated screens through a single View.OnClickListener, where the
 * int branch chosen at construction picks which screen's behaviour runs against the stored target.
 * Every case first records the click with ViewUtils.trackClick and then casts target to the one
 * activity or widget type it expects. Most cases do one of four things: open a non-cancelable help
 * dialog whose title and body come from the screen's remoteConfig, clear an input field, start or
 * finish an activity, or call a method on the screen. The longest case seeds placeholder document
 * rows in the local documentstemp table before it opens the documents screen. The pickerField
 * helper reads private MaterialDatePicker fields by reflection for the date-picker case.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.Identity;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatementCollection;
import com.TelleTor.TelleTor2.Apply.Workshop.Tutorial;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Documents.ViewDocument;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import com.google.firebase.auth.FirebaseUser;
import app.callbacks2.DismissDialogAltListener;
import app.database.ReminderDatabaseHelper;
import app.support.GraphicsUtilsKt;
import app.listeners.AppLogger;
import app.profile.listeners.DialogDismissListener;
import views.ViewUtils;
import com.stripe.android.a_2;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayOutputStream;

/**
 * One instance serves one button: the branch and target pair is fixed when it is built and cannot
 * change, so a screen that needs several behaviours creates one dispatcher per view.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the switch case in onClick. Values 0 to 19 have their own cases, and any other
     * value, including a negative one, runs the default case.
     */
    public final int branch;
    /**
     * The screen or widget the chosen case acts on. Its runtime type must match the cast in that
     * case, or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values unchanged and does no checking, so a mismatch between branch and target
     * only shows up when the view is clicked.
     */
    public ClickDispatcher3(Object target, int branch) { this.branch = branch; this.target = target; }

    /**
     * Each case ends with break, except case 1, which throws, and the default case, which is last.
     * This keeps one click from running the behaviour of the next case.
     */
    @Override public void onClick(View view) {
        switch (branch) {
            case 0: { ViewUtils.trackClick(view);

                PaymentManualEntry creditCardExpirationClearButton = (PaymentManualEntry) target;

                AppLogger.log("onClick for creditCardExpirationClearButton was triggered in " + ClickDispatcher3.class.getSimpleName());
                // Hands clearField both the clear button and the expiration input of the
                // manual-entry payment screen.
                AppLogger.clearField(creditCardExpirationClearButton.expirationClearButton, creditCardExpirationClearButton.expirationInput);
                break; }
            case 1: { ViewUtils.trackClick(view);

                com.google.android.material.datepicker.MaterialDatePicker picker = (com.google.android.material.datepicker.MaterialDatePicker) target;

                // pickerField returns null when a field cannot be read, and a cast of null to
                // Button succeeds, so a missing field gives a null button here and does not throw
                // ClassCastException.
                Button button = (Button) pickerField(picker, "confirmButton");
                // The value of the date selector is fetched but not kept.
                pickerField(picker, "dateSelector");
                throw null;
                }
            case 2: { ViewUtils.trackClick(view);

                SendRentalPacket sendRentalPacket = (SendRentalPacket) target;

                Dialog tenantApplicationFeeDialog = new Dialog(sendRentalPacket);
                tenantApplicationFeeDialog.setContentView(R.layout.dialog_definition_generic);
                // The dialog is non-cancelable, so the back key and a tap outside it do not close
                // it. The OK button's listener set below is the way out.
                tenantApplicationFeeDialog.setCancelable(false);
                TextView tenantApplicationFeeHeader = (TextView) tenantApplicationFeeDialog.findViewById(R.id.dialogDefinitionHeader);
                TextView tenantApplicationFeeBody = (TextView) tenantApplicationFeeDialog.findViewById(R.id.dialogDefinitionBody);
                Button tenantApplicationFeeOkayButton = (Button) tenantApplicationFeeDialog.findViewById(R.id.dialogDefinitionOkayButton);

                // Title and body text come from remote-config keys, so the wording can change
                // without a new build. The dialog layout only supplies the ids of the header, body
                // and OK button.
                ViewUtils.setText(tenantApplicationFeeHeader, sendRentalPacket.remoteConfig.getString("tenantAppFeeTitle"));
                ViewUtils.setText(tenantApplicationFeeBody, sendRentalPacket.remoteConfig.getString("tenantAppFeeDefinition"));

                // The listener gets the dialog itself, so the OK button can dismiss this very
                // instance.
                tenantApplicationFeeOkayButton.setOnClickListener(new DismissDialogAltListener(tenantApplicationFeeDialog, 0));

                tenantApplicationFeeDialog.show();
                break; }
            case 3: {
                ViewUtils.trackClick(view);

                StudentGuarantorDocuments studentGuarantorDocuments = (StudentGuarantorDocuments) target;

                // Guarantor placeholders depend only on guarantorStatusInput. The student check below
                // is a separate if, so a single click can run both blocks.
                if (a_2.A(studentGuarantorDocuments.guarantorStatusInput, "Yes")) {
                    // userId is assigned only on this path. When guarantorStatusInput is not "Yes", the
                    // student block below queries and saves with whatever uid the screen already
                    // held.
                    FirebaseUser instance = studentGuarantorDocuments.currentUser;
                    // Calls getUid on currentUser with no null check, so this path needs a
                    // signed-in user.
                    studentGuarantorDocuments.userId = instance.getUid();
                    // A new helper replaces any the screen held, and the student block below
                    // reassigns it again.
                    studentGuarantorDocuments.helper = new ReminderDatabaseHelper(studentGuarantorDocuments, 0);

                    int i = 0;
                    // Reads every temporary document row stored for this uid. Column index 3 is
                    // the document name that both loops compare.
                    Cursor res = studentGuarantorDocuments.helper.getWritableDatabase().rawQuery("select * from documentstemp where UID=?", new String[]{String.valueOf(studentGuarantorDocuments.userId)});
                    // The first loop reads a row and then advances, so the cursor must first be
                    // placed on row 0. With no rows the loop body never runs and alreadyAdded
                    // stays false.
                    res.moveToFirst();
                    // Guarantor placeholders are only added when none of them is stored yet
                    boolean alreadyAdded = false;
                    for (i = 0; i < res.getCount(); i++) {
                        // If any one listed name matches, the loop stops and every placeholder is
                        // skipped. For example, a stored "GB-F. Photo ID" row alone is enough to
                        // stop all fourteen saves below.
                        if (res.getString(3).equals("GB-A. Employment Letter") || res.getString(3).equals("GB-B. Most Recent Paystub") || res.getString(3).equals("GB-B. Prior Paystub - 2") || res.getString(3).equals("GB-C. Bank Statement: Most Recent") || res.getString(3).equals("GB-C. Bank Statement: Prior - 1") || res.getString(3).equals("GB-C. Bank Statement: Prior - 2") || res.getString(3).equals("GB-D. W-2: Most Recent Year") || res.getString(3).equals("GB-D. W-2: Prior Year") || res.getString(3).equals("GB-E. Tax Return: Most Recent Year - 1") || res.getString(3).equals("GB-E. Tax Return: Most Recent Year - 2") || res.getString(3).equals("GB-E. Tax Return: Prior Year - 1") || res.getString(3).equals("GB-E. Tax Return: Prior Year - 2") || res.getString(3).equals("GB-F. Photo ID")) {
                            alreadyAdded = true;
                            break;
                        }
                        res.moveToNext();
                    }
                    // The cursor is closed before the saves, so no open query overlaps the
                    // inserts.
                    res.close();
                    if (!alreadyAdded) {
                        // One small app drawable, compressed as JPEG at quality 30, gives the
                        // bytes that every placeholder row stores until a real scan replaces it.
                        Bitmap bm = BitmapFactory.decodeResource(studentGuarantorDocuments.getResources(), R.drawable.signin_rr2_icon);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                        byte[] imageBytes = baos.toByteArray();
                        // Saves fourteen placeholder rows for the guarantor documents, all for the
                        // same uid and with the same image bytes. The two tax-return entries
                        // ending in "- 2" pass 2 as the first argument, and the rest pass 1.
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-A. Employment Letter", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-B. Most Recent Paystub", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-B. Prior Paystub - 1", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-B. Prior Paystub - 2", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-C. Bank Statement: Most Recent", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-C. Bank Statement: Prior - 1", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-C. Bank Statement: Prior - 2", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-D. W-2: Most Recent Year", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-D. W-2: Prior Year", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-E. Tax Return: Most Recent Year - 1", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(2, studentGuarantorDocuments.userId, "GB-E. Tax Return: Most Recent Year - 2", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-E. Tax Return: Prior Year - 1", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(2, studentGuarantorDocuments.userId, "GB-E. Tax Return: Prior Year - 2", imageBytes);
                        studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "GB-F. Photo ID", imageBytes);
                    }
                }

                if (a_2.A(studentGuarantorDocuments.schoolStatusInput, "Full-Time") || a_2.A(studentGuarantorDocuments.schoolStatusInput, "Part-Time")) {
                    // Builds a fresh helper even when the guarantor block has just made one, so
                    // this block runs the same way whichever branch ran before it.
                    studentGuarantorDocuments.helper = new ReminderDatabaseHelper(studentGuarantorDocuments, 0);

                    // Fetch
                    Cursor res = studentGuarantorDocuments.helper.getWritableDatabase().rawQuery("select * from documentstemp where UID=?", new String[]{String.valueOf(studentGuarantorDocuments.userId)});

                    // Create placeholder for images
                    Bitmap bm = BitmapFactory.decodeResource(studentGuarantorDocuments.getResources(), R.drawable.signin_rr2_icon);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    byte[] imageBytes = baos.toByteArray();

                    boolean transcriptAdded = false;
                    for (int i = 0; i < res.getCount(); i++) {
                        // No moveToFirst is called here. The cursor starts before row 0, so moving
                        // first and then reading visits rows 0 to count−1 in order.
                        res.moveToNext();
                        // The constant comes first, so a null name in column 3 compares as false
                        // and does not throw.
                        if ("G. Student Transcript".equals(res.getString(3))) {
                            // The loop does not break on a match, but the flag only ever goes from
                            // false to true, so scanning on changes nothing.
                            transcriptAdded = true;
                        }
                    }
                    res.close();
                    // An IndexOutOfBoundsException from the save is logged and not thrown again,
                    // so the click still goes on to observeStatuses and to the documents screen.
                    try {
                        if (!transcriptAdded) {
                            studentGuarantorDocuments.helper.saveDocument(1, studentGuarantorDocuments.userId, "G. Student Transcript", imageBytes);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        SentryLogcatAdapter.e("StudentGuarantorDocuments", "IndexOutOfBoundsException = " + e);
                    }
                }

                // Runs on every click, whether or not either block saved anything.
                studentGuarantorDocuments.observeStatuses();

                // Open next screen
                Intent intent = new Intent(studentGuarantorDocuments, Documents.class);
                // The current submission is passed on as an extra, so the documents screen works
                // on the same submission.
                intent.putExtra("submission", studentGuarantorDocuments.submission);
                studentGuarantorDocuments.startActivity(intent);
                break; }
            case 4: { ViewUtils.trackClick(view);

                AdditionalPersonal additionalPersonal = (AdditionalPersonal) target;

                // Fields are bound before the screen is left, so the values typed in are captured
                // before JumpTo is shown.
                additionalPersonal.bindFields();
                Intent intent = new Intent(additionalPersonal, JumpTo.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing JumpTo in the task is brought forward
                // and the activities above it are closed, so a second copy is not stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                additionalPersonal.startActivity(intent);
                break; }
            case 5: { ViewUtils.trackClick(view);

                Bank bank = (Bank) target;

                Dialog savingsAccountNumberFieldDialog = new Dialog(bank);
                savingsAccountNumberFieldDialog.setContentView(R.layout.dialog_definition_generic);
                savingsAccountNumberFieldDialog.setCancelable(false);
                TextView savingsAccountNumberFieldHeader = (TextView) savingsAccountNumberFieldDialog.findViewById(R.id.dialogDefinitionHeader);
                TextView savingsAccountNumberFieldBody = (TextView) savingsAccountNumberFieldDialog.findViewById(R.id.dialogDefinitionBody);
                Button savingsAccountNumberFieldOkayButton = (Button) savingsAccountNumberFieldDialog.findViewById(R.id.dialogDefinitionOkayButton);

                ViewUtils.setText(savingsAccountNumberFieldHeader, bank.remoteConfig.getString("savingsAccountNumberTitle"));
                ViewUtils.setText(savingsAccountNumberFieldBody, bank.remoteConfig.getString("savingsAccountNumberDefinition"));

                // The same dialog pattern as the fee help, here explaining the savings account
                // number field. The listener index differs for each screen.
                savingsAccountNumberFieldOkayButton.setOnClickListener(new DismissDialogAltListener(savingsAccountNumberFieldDialog, 3));

                savingsAccountNumberFieldDialog.show();
                break; }
            case 6: { ViewUtils.trackClick(view);

                CurrentEmployment currentEmployment = (CurrentEmployment) target;

                Dialog currentSupervisorsNameDialog = new Dialog(currentEmployment);
                currentSupervisorsNameDialog.setContentView(R.layout.dialog_definition_generic);
                currentSupervisorsNameDialog.setCancelable(false);
                TextView currentSupervisorsNameHeader = (TextView) currentSupervisorsNameDialog.findViewById(R.id.dialogDefinitionHeader);
                TextView currentSupervisorsNameBody = (TextView) currentSupervisorsNameDialog.findViewById(R.id.dialogDefinitionBody);
                Button currentSupervisorsNameOkayButton = (Button) currentSupervisorsNameDialog.findViewById(R.id.dialogDefinitionOkayButton);

                ViewUtils.setText(currentSupervisorsNameHeader, currentEmployment.remoteConfig.getString("currentSupervisorsNameTitle"));
                ViewUtils.setText(currentSupervisorsNameBody, currentEmployment.remoteConfig.getString("currentSupervisorsNameDefinition"));

                // The dialog is handed to the listener, so the OK button can close it.
                currentSupervisorsNameOkayButton.setOnClickListener(new DismissDialogAltListener(currentSupervisorsNameDialog, 4));

                currentSupervisorsNameDialog.show();
                break; }
            case 7: { ViewUtils.trackClick(view);

                Education education = (Education) target;

                // A static call that takes the screen as its argument, made before the Identity
                // screen is started. The Education activity is not finished, so it stays on the
                // back stack.
                Education.populateFields(education);
                education.startActivity(new Intent(education, Identity.class));
                break; }
            case 8: { ViewUtils.trackClick(view);

                Guarantor guarantor = (Guarantor) target;

                // createDialog builds the dialog from the same generic layout, so the header,
                // body and OK button ids below match the other help branches.
                Dialog generalDialog = GraphicsUtilsKt.createDialog(guarantor, guarantor, R.layout.dialog_definition_generic, false);
                TextView generalDialogHeader = (TextView) generalDialog.findViewById(R.id.dialogDefinitionHeader);
                TextView generalDialogBody = (TextView) generalDialog.findViewById(R.id.dialogDefinitionBody);
                Button generalDialogOkayButton = (Button) generalDialog.findViewById(R.id.dialogDefinitionOkayButton);

                ViewUtils.setText(generalDialogHeader, guarantor.remoteConfig.getString("guarantorSupervisorsPhoneTitle"));
                ViewUtils.setText(generalDialogBody, guarantor.remoteConfig.getString("guarantorSupervisorsPhoneDefinition"));

                // The dialog returned by createDialog is shown only after the OK listener is
                // attached, so the button works from the start.
                generalDialogOkayButton.setOnClickListener(new DismissDialogAltListener(generalDialog, 5));

                generalDialog.show();
                break; }
            case 9: { ViewUtils.trackClick(view);

                PriorEmployment priorEmployment = (PriorEmployment) target;

                Dialog previousSupervisorsNameDialog = new Dialog(priorEmployment);
                previousSupervisorsNameDialog.setContentView(R.layout.dialog_definition_generic);
                previousSupervisorsNameDialog.setCancelable(false);
                TextView previousSupervisorsNameHeader = (TextView) previousSupervisorsNameDialog.findViewById(R.id.dialogDefinitionHeader);
                TextView previousSupervisorsNameBody = (TextView) previousSupervisorsNameDialog.findViewById(R.id.dialogDefinitionBody);
                Button previousSupervisorsNameOkayButton = (Button) previousSupervisorsNameDialog.findViewById(R.id.dialogDefinitionOkayButton);

                ViewUtils.setText(previousSupervisorsNameHeader, priorEmployment.remoteConfig.getString("previousSupervisorsNameTitle"));
                ViewUtils.setText(previousSupervisorsNameBody, priorEmployment.remoteConfig.getString("previousSupervisorsNameDefinition"));

                // Unlike the other help dialogs in this dispatcher, this one dismisses through
                // DialogDismissListener.
                previousSupervisorsNameOkayButton.setOnClickListener(new DialogDismissListener(previousSupervisorsNameDialog, 2));

                previousSupervisorsNameDialog.show();
                break; }
            case 10: { ViewUtils.trackClick(view);

                ((References) target).showRelationInfoDialog();
                break; }
            case 11: { ViewUtils.trackClick(view);

                ((BankStatementCollection) target).finish();
                break; }
            case 12: { ViewUtils.trackClick(view);

                Tutorial tutorial = (Tutorial) target;

                // Steps back one slide and then clamps at zero. Example: at index 0 the decrement
                // gives −1, the check sets it back to 0, and the first image is shown again, so a
                // press on the first slide never reads past the start of slideImages.
                tutorial.slideIndex--;
                if (tutorial.slideIndex < 0) {
                    tutorial.slideIndex = 0;
                    tutorial.slideImage.setImageResource(tutorial.slideImages[tutorial.slideIndex]);
                } else {
                    tutorial.slideImage.setImageResource(tutorial.slideImages[tutorial.slideIndex]);
                }
                break; }
            case 13: { ViewUtils.trackClick(view);

                AutoPaySetup autoPaySetup = (AutoPaySetup) target;

                // The screen's own selectDayOption method handles the day choice, with option 3
                // and a boxed TRUE.
                autoPaySetup.selectDayOption(3, Boolean.TRUE);
                break; }
            case 14: { ViewUtils.trackClick(view);

                ViewDocument viewDocument = (ViewDocument) target;

                // The soft keyboard is hidden before the activity finishes, so it does not stay
                // open over the screen below.
                AppLogger.hideKeyboard(viewDocument);
                viewDocument.finish();
                break; }
            case 15: { ViewUtils.trackClick(view);

                LoginSignUp loginSignUp = (LoginSignUp) target;

                // Login is started on top of LoginSignUp, which stays on the back stack.
                loginSignUp.startActivity(new Intent(loginSignUp, Login.class));
                break; }
            case 16: { ViewUtils.trackClick(view);

                // Sets the user type to "maintenancePerson" through a static method on the old
                // user-type screen.
                UserTypeOldActivity.applyUserType((UserTypeOldActivity) target, "maintenancePerson");
                break; }
            case 17: { ViewUtils.trackClick(view);

                PaymentsDue paymentsDue = (PaymentsDue) target;
                // All the work of paying the bundled charges is left to the PaymentsDue screen.
                paymentsDue.payBundledCharges();
                break; }
            case 18: { ViewUtils.trackClick(view);

                ReportRentPayment paymentCardInfoClear = (ReportRentPayment) target;

                // The same clearField pattern as branch 0, here for the billing address input and
                // its button.
                AppLogger.clearField(paymentCardInfoClear.billingButton, paymentCardInfoClear.billingAddressInput);
                break; }
            case 19: { ViewUtils.trackClick(view);

                TenantScreeningPayment paymentCardCVCClear = (TenantScreeningPayment) target;

                // Clears the CVC field on the tenant-screening payment screen, passing its clear
                // button along with it.
                AppLogger.clearField(paymentCardCVCClear.cvcClearButton, paymentCardCVCClear.cvcField);
                break; }
            default: { ViewUtils.trackClick(view);

                // Any branch value not matched above comes here, so a dispatcher built with an
                // unused number expects a TenantScreeningReview target.
                TenantScreeningReview tenantScreeningBack = (TenantScreeningReview) target;

                // As in branch 14, the keyboard is hidden before finish.
                AppLogger.hideKeyboard(tenantScreeningBack);
                tenantScreeningBack.finish();
            }
        }
    }

    // The picker keeps its confirm button and date selector private; they are read by name.
    private static Object pickerField(Object picker, String name) {
        // getDeclaredField only looks at fields declared on MaterialDatePicker itself, not those
        // inherited from a superclass. A field declared higher up would fail here and take the
        // null path.
        try {
            java.lang.reflect.Field field = com.google.android.material.datepicker.MaterialDatePicker.class.getDeclaredField(name);
            // The fields are private, so without setAccessible the get call below would throw
            // IllegalAccessException.
            field.setAccessible(true);
            return field.get(picker);
        } catch (ReflectiveOperationException e) {
            SentryLogcatAdapter.d("ClickDispatcher3", "No picker field " + name + ": " + e);
            return null;
        }
    }
}
