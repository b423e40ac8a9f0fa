/*
 * Runs one of three actions on the handler thread that receives it, picked by `kind`. Kind 0
 * queues a codec input-buffer index on an `EncoderSession` and drains its queue. Kind 1 hands an
 * index to a `BufferListener`. Any other kind treats the value as a payment-method position: it
 * selects it and either stops loading, selects a saved method, or opens manual entry or Plaid for
 * a new one.
 */
package app.quarara;

import android.content.Intent;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;

import media.BufferListener;

/**
 * Posted task that runs one of several actions, chosen by kind, on the target with an int value.
 */

public final class DispatchRunnable implements Runnable {
  /**
   * 0 picks the encoder branch, 1 the listener branch, and every other value the payment branch.
   */
  public final int kind;
  /**
   * Must have the runtime type that `kind` expects, or the cast in `run` throws
   * `ClassCastException`.
   */
  public final Object target;
  public final int value;

  public DispatchRunnable(final Object target, final int value, final int kind) {
    this.kind   = kind;
    this.target = target;
    this.value  = value;
  }

  @Override
  public final void run() {
    switch(kind) {

      case 0:
        EncoderCallback callback = (EncoderCallback) target;
        EncoderSession encoder = callback.encoder;
        int index = value;
        // The index is queued before `processQueue` runs, so the drain can see this buffer as
        // available.
        encoder.inputIndices.add(index);
        encoder.processQueue();
        break;

      case 1:
        BufferListener listener = (BufferListener) target;

        int index1 = value;
        listener.onBufferReady(index1);
        break;

      default:
        PaymentActivity activity = (PaymentActivity) target;

        int index2 = value;
        activity.setSelectedPaymentMethod(index2);
        // When a saved method is picked in a save-only flow, there is nothing to enter, so loading
        // just stops; `break` leaves the outer switch and skips the info text and navigation.
        if (activity.getSelectedPaymentMethod().getIsSaved()
            && (activity.paymentViewOption == PaymentFlowAction.savePaymentMethod
            || activity.paymentViewOption == PaymentFlowAction.savePaymentAndSetUpAutoPay)) {
          activity.setLoading(false);
          break;
        }
        activity.updateInfoText();
        // Arrow cases never fall through, and a type other than ACH or card takes no action here.
        switch (activity.getSelectedPaymentMethod().getType()) {
          case ACH -> {
            if (activity.getSelectedPaymentMethod().getIsSaved()) {
              activity.onPaymentMethodSelected(index2);
            } else if (activity.getSelectedPaymentMethod().getName().equals(activity.achMethodName)) {
              Intent intent = new Intent(activity, PaymentManualEntry.class);
              intent.putExtra("apartment", activity.apartment);
              intent.putExtra("paymentAccountTypeForCharge", activity.paymentAccountType);
              intent.putExtra("paymentAccountIDForCharge", activity.paymentAccountID);
              intent.putExtra("transactionID", activity.transactionID);
              intent.putExtra("transactionIDs", activity.transactionIDs);
              intent.putExtra("feeAmount", activity.totalFee);
              intent.putExtra("paymentViewOption", activity.paymentViewOption);
              intent.putExtra("autoPayAmount", activity.paymentAmount);
              intent.putExtra("bundlePayments", activity.bundlePayments);
              intent.putExtra("paymentType", activity.getSelectedPaymentMethod().getType());
              intent.putExtra("fromInvitationFlow", activity.fromInvitationFlow);
              if (activity.transactionIDs != null) {
                intent.putExtra("transactionIDs", activity.transactionIDs);
              }
              activity.startActivity(intent);
              // In the invitation flow this activity finishes after launching manual entry, which
              // removes it from the back stack.
              if (activity.fromInvitationFlow) {
                activity.finish();
              }
            } else {
              activity.openPlaidLink(activity.chargeDescription);
            }
          }
          case card -> {
            if (activity.getSelectedPaymentMethod().getIsSaved()) {
              // A saved card only highlights its row in the adapter, while a saved ACH method
              // calls `onPaymentMethodSelected`.
              activity.adapter.selectItem(index2);
            } else {
              Intent intent = new Intent(activity, PaymentManualEntry.class);
              intent.putExtra("apartment", activity.apartment);
              intent.putExtra("paymentAccountTypeForCharge", activity.paymentAccountType);
              intent.putExtra("paymentAccountIDForCharge", activity.paymentAccountID);
              intent.putExtra("transactionID", activity.transactionID);
              intent.putExtra("transactionIDs", activity.transactionIDs);
              intent.putExtra("feeAmount", activity.totalFee);
              intent.putExtra("paymentViewOption", activity.paymentViewOption);
              intent.putExtra("autoPayAmount", activity.paymentAmount);
              intent.putExtra("bundlePayments", activity.bundlePayments);
              intent.putExtra("paymentType", activity.getSelectedPaymentMethod().getType());
              intent.putExtra("fromInvitationFlow", activity.fromInvitationFlow);
              if (activity.transactionIDs != null && activity.transactionIDs.size() > 0) {
                intent.putExtra("transactionIDs", activity.transactionIDs);
              }
              activity.startActivity(intent);
              if (activity.fromInvitationFlow) {
                activity.finish();
              }
            }
          }
        }
        break;
    }
  }
}
