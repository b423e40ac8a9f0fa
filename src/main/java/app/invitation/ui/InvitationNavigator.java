/*
 * Runs a UI-thread step for an InvitationActivity, chosen by action. Action 0 shows a try-again
 * dialog with no follow-up callback. Any other value finishes the activity with RESULT_OK; before
 * that, it starts the payment method screen when the apartment store holds a selected apartment
 * and at most one apartment. InvitationActionRunner posts action 0, and the dialog shown by
 * InvitationDataCallback passes action 1.
 */
package app.invitation.ui;

import android.app.Activity;
import android.content.Intent;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;
import com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities.InvitationPaymentMethodActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

/**
 * UI-thread actions of {@link InvitationActivity}; {@code action} selects which one runs.
 */
public final class InvitationNavigator implements Runnable {
    public final int action;
    public final InvitationActivity activity;

    public InvitationNavigator(InvitationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        InvitationActivity instance = activity;
        switch (action) {
            case 0: {
                instance.databaseFunctions.showDialog(instance, true, true,
                        instance.getString(R.string.try_again_button_label), instance.getString(R.string.dialogue_resubmit_zendesk_ticket_message),
                        null);
                return;
            }
            default: {
                // With a single apartment, continue to the payment method setup; otherwise just close.
                if (instance.getApartmentStore().getSelectedApartment() != null
                        && instance.getApartmentStore().apartments.size() <= 1) {
                    // Example: with a selection and one apartment in the list, the payment screen
                    // opens; with two apartments, the else branch only closes. A selection with an
                    // empty list still takes the payment path, because the test is <= 1.
                    ApartmentInfo info;
                    // Copies the address and the property, owner, unit and renter ids into a new
                    // ApartmentInfo, re-reading getSelectedApartment and null-checking it for each
                    // field.
                    ApartmentInfo apartment = new ApartmentInfo(
                            (info = instance.getApartmentStore().getSelectedApartment()) != null ? info.getAddress() : null,
                            (info = instance.getApartmentStore().getSelectedApartment()) != null ? info.getPropertyID() : null,
                            (info = instance.getApartmentStore().getSelectedApartment()) != null ? info.getOwnerID() : null,
                            (info = instance.getApartmentStore().getSelectedApartment()) != null ? info.getUnitID() : null,
                            (info = instance.getApartmentStore().getSelectedApartment()) != null ? info.getRenterID() : null);
                    Intent intent = new Intent(instance, InvitationPaymentMethodActivity.class);
                    intent.putExtra("apartment", apartment);
                    intent.putExtra("paymentViewOption", PaymentFlowAction.savePaymentMethod);
                    // The copied apartment, the savePaymentMethod option and the
                    // fromInvitationFlow flag travel under these exact extra keys.
                    intent.putExtra("fromInvitationFlow", true);
                    instance.startActivity(intent);
                    // The payment screen is started before this activity sets RESULT_OK and
                    // finishes, so the caller gets RESULT_OK in both branches.
                    instance.setResult(Activity.RESULT_OK);
                    instance.finish();
                } else {
                    instance.setResult(Activity.RESULT_OK);
                    instance.finish();
                }
                return;
            }
        }
    }
}
