package app.list;

import android.content.DialogInterface;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;

import views.ViewUtils;

/**
 * Kind 1: the payment screen's remove-account dialog confirmed; the saved payment method at index
 * is deleted from the renter's payment methods and from the list shown.
 */
public final class ListItemDialogListener implements DialogInterface.OnClickListener {
    public final PaymentActivity activity;
    public final int index;
    public final int kind;

    public ListItemDialogListener(PaymentActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ViewUtils.onDialogClick(dialog, which);
        dialog.dismiss();
        PaymentMethod2 method = (PaymentMethod2) activity.paymentMethods.get(index);
        if (method.getID() != null) {
            activity.database.child("allUsers").child("renterProfiles").child(activity.userID).child("paymentMethods").child(method.getID()).removeValue();
        }
        activity.paymentMethods.remove(index);
        activity.updatePaymentMethodList(activity.paymentMethods);
    }
}
