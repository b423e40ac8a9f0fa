/*
 * Dispatches clicks from many app screens through one listener: the integer action fixed at
 * construction picks a branch of onClick, and that branch casts the target object to the screen
 * type it expects. Each branch reports the click to ViewUtils.trackClick. Most then clear a paired
 * input, show a non-cancelable info dialog whose title and text come from the target's
 * remoteConfig, save form data and start the next activity, or finish the screen. The two private
 * reflection helpers serve one branch, which toggles a MaterialCalendar between its first two
 * selector states. Progress such as a tutorial slide index or a scrolled-to-bottom flag lives on
 * the target, not in this listener.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks2.DismissDialogFallbackListener;
import app.capture3.NavigationBaseFragment;
import app.listeners.AppLogger;
import app.listeners.DismissDialogListener;
import app.support.GraphicsUtilsKt;
import views.ViewUtils;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;
import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;
import com.TelleTor.TelleTor2.Apply.Profile.Occupants;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.TelleTor.TelleTor2.Apply.Profile.References;
import com.TelleTor.TelleTor2.Apply.Workshop.BankStatement;
import com.TelleTor.TelleTor2.Apply.Workshop.Tutorial;
import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

/**
 * Shared click listener; {@code action} selects the handler and {@code target} is the screen it acts on.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Fixed at construction and used only as the switch key. Values 0 to 21 have their own case,
     * and every other value, negative ones included, falls to the default branch, which expects a
     * TenantScreeningRequiredFields target.
     */
    public final int action;
    /**
     * Typed as Object so one class serves every screen. Several branches read or write public
     * fields on it directly, so screen state is shared through this reference.
     */
    public final Object target;

    /**
     * Target comes first and action second. Both are stored unchecked, so nothing is validated
     * until a click happens.
     */
    public ActionClickListener3(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Runs on every click of the view this listener is attached to. Each case ends in break, so
     * there is no fall-through between branches.
     */
    @Override
    public final void onClick(View view) {
        // Each action number expects its own target type and casts to it. A mismatched action and
        // target pair compiles, but it fails with ClassCastException only when the view is
        // clicked. Each branch first reports the click to ViewUtils.trackClick.
        switch (action) {
            // Logs which listener fired, then passes the card-number clear button and its input to
            // the logger's clearField as one pair.
            case 0:
                ViewUtils.trackClick(view);
                PaymentManualEntry paymentManualEntry = (PaymentManualEntry) target;
                paymentManualEntry.logger.log("onClick for creditCardNumberClearButton was triggered in " + ActionClickListener3.class.getSimpleName());
                paymentManualEntry.logger.clearField(paymentManualEntry.cardNumberClearButton, paymentManualEntry.cardNumberInput);
                break;
            case 1:
                ViewUtils.trackClick(view);
                com.google.android.material.datepicker.MaterialCalendar<?> calendar = (com.google.android.material.datepicker.MaterialCalendar<?>)target;
                // selector returns the enum ordinal plus one. A value of 2 flips to 1, and 1 flips
                // to 2. Any higher value leaves the calendar unchanged, so only the first two
                // selector states take part in the toggle.
                if (selector(calendar) == 2) {
                    setSelector(calendar, 1);
                } else if (selector(calendar) == 1) {
                    setSelector(calendar, 2);
                }
                break;
            case 2:
                ViewUtils.trackClick(view);
                SendRentalPacket sendRentalPacket = (SendRentalPacket)target;
                // The dialog uses the activity as its context. With setCancelable(false), back
                // presses and outside touches do not close it, so the close button wired below is
                // the only way to dismiss it.
                Dialog packetDialog = new Dialog(sendRentalPacket);
                packetDialog.setContentView(R.layout.layout_custom_dialog_simple);
                packetDialog.setCancelable(false);
                TextView titleView2 = packetDialog.findViewById(R.id.title);
                TextView infoView2 = packetDialog.findViewById(R.id.info);
                Button closeButton2 = packetDialog.findViewById(R.id.button_close);
                // Title and body are looked up by key in the screen's remoteConfig, so the wording
                // is whatever that config holds at click time.
                ViewUtils.setText(titleView2, ((SendRentalPacket)this.target).remoteConfig.getString("agentEmailTitle"));
                ViewUtils.setText(infoView2, sendRentalPacket.remoteConfig.getString("agentEmailDefinition"));
                closeButton2.setOnClickListener(new DismissDialogListener(packetDialog, 1));
                packetDialog.show();
                break;
            case 3:
                ViewUtils.trackClick(view);
                StudentGuarantorDocuments studentGuarantorDocuments = (StudentGuarantorDocuments)target;
                // observeStatuses is called before finish, while the activity is still alive.
                studentGuarantorDocuments.observeStatuses();
                studentGuarantorDocuments.finish();
                break;
            case 4:
                ViewUtils.trackClick(view);
                AdditionalPersonal additionalPersonal = (AdditionalPersonal)target;
                // Uses the same non-cancelable dialog pattern as the rental packet branch, with
                // the felony keys. Here the close button gets DismissDialogFallbackListener
                // instead of DismissDialogListener.
                Dialog felonyDialog = new Dialog(additionalPersonal);
                felonyDialog.setContentView(R.layout.layout_custom_dialog_simple);
                felonyDialog.setCancelable(false);
                TextView titleView = felonyDialog.findViewById(R.id.title);
                TextView infoView = felonyDialog.findViewById(R.id.info);
                Button closeButton = felonyDialog.findViewById(R.id.button_close);
                int personalDefaultIndex = AdditionalPersonal.DEFAULT_INDEX;
                ViewUtils.setText(titleView, ((AdditionalPersonal)this.target).remoteConfig.getString("felonyDescriptionTitle"));
                ViewUtils.setText(infoView, additionalPersonal.remoteConfig.getString("felonyDescriptionDefinition"));
                closeButton.setOnClickListener(new DismissDialogFallbackListener(felonyDialog, 2));
                felonyDialog.show();
                break;
            case 5:
                ViewUtils.trackClick(view);
                Bank bank = (Bank)target;
                // Uses the same dialog pattern with the savings account keys.
                Dialog savingsDialog = new Dialog(bank);
                savingsDialog.setContentView(R.layout.layout_custom_dialog_simple);
                savingsDialog.setCancelable(false);
                TextView savingsTitle = savingsDialog.findViewById(R.id.title);
                TextView savingsInfo = savingsDialog.findViewById(R.id.info);
                Button savingsCloseButton = savingsDialog.findViewById(R.id.button_close);
                int bankDefaultIndex = Bank.DEFAULT_INDEX;
                ViewUtils.setText(savingsTitle, ((Bank)this.target).remoteConfig.getString("savingsAccountBankTitle"));
                ViewUtils.setText(savingsInfo, bank.remoteConfig.getString("savingsAccountBankDefinition"));
                savingsCloseButton.setOnClickListener(new DismissDialogListener(savingsDialog, 4));
                savingsDialog.show();
                break;
            case 6:
                ViewUtils.trackClick(view);
                CurrentEmployment currentEmployment = (CurrentEmployment)target;
                // Uses the same dialog pattern with the current employment keys.
                Dialog employedDialog = new Dialog(currentEmployment);
                employedDialog.setContentView(R.layout.layout_custom_dialog_simple);
                employedDialog.setCancelable(false);
                TextView employedTitle = employedDialog.findViewById(R.id.title);
                TextView employedInfo = employedDialog.findViewById(R.id.info);
                Button employedCloseButton = employedDialog.findViewById(R.id.button_close);
                ViewUtils.setText(employedTitle, currentEmployment.remoteConfig.getString("currentlyEmployedTitle"));
                ViewUtils.setText(employedInfo, currentEmployment.remoteConfig.getString("currentlyEmployedDefinition"));
                employedCloseButton.setOnClickListener(new DismissDialogListener(employedDialog, 5));
                employedDialog.show();
                break;
            case 7:
                ViewUtils.trackClick(view);
                Education education = (Education)target;
                // populateFields runs before navigation, so the screen's field data is handled
                // before JumpTo opens.
                Education.populateFields(education);
                Intent jumpToIntent = new Intent(education, JumpTo.class);
                // If JumpTo is already in the task,
                // the activities above it are cleared and that instance is reused instead of
                // stacking a new one.
                jumpToIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                education.startActivity(jumpToIntent);
                break;
            case 8:
                ViewUtils.trackClick(view);
                Guarantor guarantor = (Guarantor)target;
                // GraphicsUtilsKt.createDialog stands in for the inline Dialog, setContentView and
                // setCancelable steps of the other dialog branches. The views are then looked up
                // the same way.
                Dialog guarantorDialog = GraphicsUtilsKt.createDialog(guarantor, guarantor, R.layout.layout_custom_dialog_simple, false);
                TextView guarantorTitle = guarantorDialog.findViewById(R.id.title);
                TextView guarantorInfo = guarantorDialog.findViewById(R.id.info);
                Button guarantorCloseButton = guarantorDialog.findViewById(R.id.button_close);
                ViewUtils.setText(guarantorTitle, ((Guarantor)this.target).remoteConfig.getString("guarantorSupervisorsNameTitle"));
                ViewUtils.setText(guarantorInfo, ((Guarantor)this.target).remoteConfig.getString("guarantorSupervisorsNameDefinition"));
                guarantorCloseButton.setOnClickListener(new DismissDialogListener(guarantorDialog, 6));
                guarantorDialog.show();
                break;
            case 9:
                ViewUtils.trackClick(view);
                Occupants occupants = (Occupants)target;
                // Saving happens first, then Bank starts on top. Occupants is not finished, so it
                // stays on the back stack.
                Occupants.saveOccupants(occupants);
                occupants.startActivity(new Intent(occupants, Bank.class));
                break;
            case 10:
                ViewUtils.trackClick(view);
                Personal personal = (Personal)target;
                // Saves the personal info, logs the step, then opens Education. As in the
                // Occupants branch, the current screen is not finished.
                Personal.savePersonalInfo(personal);
                new AppLogger().log("updateIntercomProfile: triggering in " + ((Personal)this.target).getClass().getSimpleName());
                personal.startActivity(new Intent(personal, Education.class));
                break;
            case 11:
                ViewUtils.trackClick(view);
                PriorEmployment priorEmployment = (PriorEmployment)target;
                Dialog priorEmploymentDialog = new Dialog(priorEmployment);
                priorEmploymentDialog.setContentView(R.layout.layout_custom_dialog_simple);
                priorEmploymentDialog.setCancelable(false);
                TextView priorTitle = priorEmploymentDialog.findViewById(R.id.title);
                TextView priorInfo = priorEmploymentDialog.findViewById(R.id.info);
                // Held as a plain View because only setOnClickListener is called on it.
                View priorCloseButton = priorEmploymentDialog.findViewById(R.id.button_close);
                ViewUtils.setText(priorTitle, priorEmployment.remoteConfig.getString("previouslyEmployedTitle"));
                ViewUtils.setText(priorInfo, priorEmployment.remoteConfig.getString("previouslyEmployedDefinition"));
                priorCloseButton.setOnClickListener(new DismissDialogFallbackListener(priorEmploymentDialog, 6));
                priorEmploymentDialog.show();
                break;
            case 12:
                ViewUtils.trackClick(view);
                ((References)this.target).showRelationInfoDialog();
                break;
            case 13:
                ViewUtils.trackClick(view);
                ((BankStatement)this.target).finish();
                break;
            case 14:
                ViewUtils.trackClick(view);
                Tutorial tutorial = (Tutorial)target;
                // The index is advanced before the bounds check. With three images the valid
                // indices are 0 to 2. A click at index 1 shows image 2. A click at index 2 moves
                // the index to 3, which fails the check, so the tutorial is marked done for uid
                // and the screen finishes.
                tutorial.slideIndex += 1;
                int slideCount = tutorial.slideImages.length;
                if (tutorial.slideIndex <= slideCount - 1) {
                    tutorial.slideImage.setImageResource(tutorial.slideImages[tutorial.slideIndex]);
                } else {
                    tutorial.dbHelper.markTutorialDone(tutorial.uid);
                    tutorial.finish();
                }
                break;
            case 15:
                // Here the cast happens before the click is reported. A wrong target fails before
                // trackClick runs, unlike the other branches.
                NavigationBaseFragment navigationBaseFragment = (NavigationBaseFragment)target;
                ViewUtils.trackClick(view);
                // Any exception from showNextPage is caught here. It is printed and sent to
                // AppLogger, and the user sees a message dialog built from two string resources,
                // with the fragment as the callback and an empty argument array.
                try {
                    navigationBaseFragment.pageState.showNextPage(navigationBaseFragment.pageImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger logger = new AppLogger();
                    logger.logException(e);
                    navigationBaseFragment.pageLoader.showMessageDialogWithDefaultCallback(
                            navigationBaseFragment.getString(R.string.RRSnackbarTitleBadRequest),
                            navigationBaseFragment.getString(R.string.RRSnackbarBodyFileIsCorrupted),
                            navigationBaseFragment,
                            new String[0]
                    );
                }
                break;
          case 16:
              ViewUtils.trackClick(view);
              LeasePreview leasePreview = (LeasePreview)target;
              int i = LeasePreview.MODE_DEFAULT;
              // This click only runs the camera permission check; anything after that is decided
              // inside LeasePreview.
              leasePreview.checkCameraPermission();
              break;
          case 17:
                ViewUtils.trackClick(view);
                LoginSignUp loginSignUp = (LoginSignUp)target;
                // Opens the in-app WebView screen on a fixed URL and sets the shouldOnlyDismiss
                // extra to true for that screen to read.
                Intent videoIntent = new Intent(loginSignUp, WebView.class);
                videoIntent.putExtra("url", "https://www.youtube.com/watch?v=1SF6jFumcrU&list=PL7gMnwivGJdxnIRVXWxXpiTKsdTXtN1TH&index=2&t=0s&rel=0&autoplay=1&fullscreen=1");
                videoIntent.putExtra("shouldOnlyDismiss", true);
                loginSignUp.startActivity(videoIntent);
                break;
            case 18:
                ViewUtils.trackClick(view);
                UserTypeOldActivity userTypeOldActivity = (UserTypeOldActivity)target;
                // Applies the fixed user type string through the static applyUserType helper.
                UserTypeOldActivity.applyUserType(userTypeOldActivity, "propertyManager");
                break;
            case 19:
                ViewUtils.trackClick(view);
                PaymentsDue paymentsDue = (PaymentsDue)target;
                Intent autoPayIntent = new Intent(paymentsDue, AutoPaySetup.class);
                // AutoPaySetup is the default. AutoPayList is chosen only when an apartment is
                // selected and its autopay holds more than one payment. With exactly one payment
                // it still goes to setup, and the null test skips the size check when no apartment
                // is selected.
                if (paymentsDue.selectedApartment != null &&
                        paymentsDue.selectedApartment.getAutoPay().paymentsById.size() > 1) {
                    autoPayIntent = new Intent(paymentsDue, AutoPayList.class);
                }
                // Both extras are added whichever activity was chosen, so the apartment extra may
                // be null.
                autoPayIntent.putExtra("apartment", paymentsDue.selectedApartment);
                autoPayIntent.putExtra("hasSetUpPaymentMethod", paymentsDue.paymentMethodVerified);
                paymentsDue.startActivity(autoPayIntent);
                break;
            case 20:
                ViewUtils.trackClick(view);
                ReportRentPayment reportRentPayment = (ReportRentPayment)target;
                // The CVC button and the billing address input are handed to clearField as a pair.
                reportRentPayment.reportHelper.clearField(reportRentPayment.cardCvcButton, reportRentPayment.billingAddressInput);
                break;
          case 21:
              ViewUtils.trackClick(view);
              TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment)target;
              // The clear button and its field are passed together so clearField acts on that
              // pair.
              tenantScreeningPayment.logger.clearField(tenantScreeningPayment.clearButton, tenantScreeningPayment.inputField);
              break;
            default:
                ViewUtils.trackClick(view);
                TenantScreeningRequiredFields tenantScreeningRequiredFields = (TenantScreeningRequiredFields) target;
                // This is a two-click flow kept in the target's scrolledToBottom flag. The first
                // click scrolls and sets the flag, and the next one saves the profile fields and
                // finishes. If the flag is already true, a single click saves and finishes.
                if (tenantScreeningRequiredFields.scrolledToBottom) {
                    TenantScreeningRequiredFields.saveProfileFields(tenantScreeningRequiredFields);
                    tenantScreeningRequiredFields.finish();
                } else {
                    View scrollView = tenantScreeningRequiredFields.scrollView;
                    // Scrolls to a y offset equal to the scroll view's own bottom edge, then sets
                    // the flag even though the user did not scroll by hand.
                    scrollView.scrollTo(0, scrollView.getBottom());
                    tenantScreeningRequiredFields.scrolledToBottom = true;
                }
                break;
        }
    }


    // MaterialCalendar's selector (1 day view, 2 year view) is package-private: read and set by reflection.
    private static int selector(Object calendar) {
        try {
            // Reads the library's calendarSelector field by name, so a rename inside the library
            // fails here at runtime rather than at compile time.
            java.lang.reflect.Field field = com.google.android.material.datepicker.MaterialCalendar.class.getDeclaredField("calendarSelector");
            field.setAccessible(true);
            // Adds one to the ordinal, so the first enum constant reads as 1 and the second as 2.
            return ((Enum<?>) field.get(calendar)).ordinal() + 1;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so a missing field crashes the click
            // instead of being ignored.
            throw new IllegalStateException(e);
        }
    }

    private static void setSelector(Object calendar, int selector) {
        try {
            // The nested enum is loaded by its binary name with a $ separator, which Class.forName
            // needs for a nested class.
            Class<?> type = Class.forName("com.google.android.material.datepicker.MaterialCalendar$CalendarSelector");
            java.lang.reflect.Method method = com.google.android.material.datepicker.MaterialCalendar.class.getDeclaredMethod("setSelector", type);
            method.setAccessible(true);
            // This is the inverse of selector: value 1 maps to getEnumConstants()[0] and value 2
            // to [1]. A value outside the enum's range throws ArrayIndexOutOfBoundsException,
            // which is not a ReflectiveOperationException and so is not wrapped.
            method.invoke(calendar, type.getEnumConstants()[selector - 1]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
