/*
 * Button handler for dialogs on the payment screen. Every click is first passed to
 * ViewUtils.onDialogClick. Kind 0 then leaves the screen, and any other kind rolls back the
 * pending payment choice and account state.
 */
package app.clicks;

import android.content.DialogInterface;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;

import views.ViewUtils;

final public class PaymentDialogClickListener
        implements DialogInterface.OnClickListener {

    final public int kind;
    final public PaymentActivity activity;

    public PaymentDialogClickListener(PaymentActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {

        ViewUtils.onDialogClick(d, which);

        switch (kind) {
            case 0:
                d.dismiss();

                // When fromInvitationFlow is set, openInvitationWellaDor runs instead of
                // exitActivity, so only one of the two exits happens per click.
                if (activity.fromInvitationFlow)
                    activity.openInvitationWellaDor();
                else {
                    activity.logger.exitActivity(activity);
                }
                return;

            //Reset the selection to the last payment method
            default:
                // This selects the last entry of paymentMethods; with three methods that is index
                // 2.
                activity.setSelectedPaymentMethod(
                        activity.paymentMethods.size() - 1);

                //Reset the charge due date string
                activity.chargeDueDate = "";
                activity.pendingBalance = null;

                //Reset account state when dismissed
                activity.accountID = null;
                activity.itemID = null;
        }
    }
}
