/*
 * Reads a user's stored payment methods from the Firebase Realtime Database and fills the payment
 * screen's list, with kind choosing between two kinds of snapshot. Kind 0 walks each child under
 * the user's paymentMethods and drops those that are malformed, filtered out or tied to another
 * payment account. For the rest it builds a PaymentMethod2, inserts it at a type-dependent
 * position and refreshes fees and info text after each insert, then listens for the default
 * method. Any other kind reads the allowAchWithoutPlaid boolean. A cancelled read is reported to
 * the user only for kind 0.
 */
package app.clicks;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.TelleTor.TelleTor2.ui.payments.models.VerificationStatus;

import actions.CompleteAction;
import analytics.GlobalDataStore;
import app.callbacks2.ForwardingListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.format.BooleanFormatter;

import java.util.Iterator;

final public class PaymentMethodsListener
        implements ValueEventListener {

    final public int kind;
    final public PaymentActivity activity;

    public PaymentMethodsListener(PaymentActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        switch (kind) {
            case 0:
                // A null value means the user has no payment methods node at all. Control then
                // goes to the global data branch below instead of the loop.
                if (snapshot.getValue() != null) {
                    // Every continue below goes on to the next child.
                    for (DataSnapshot methodSnapshot : snapshot.getChildren()) {
                        DatabaseReference methodReference = methodSnapshot.getRef();

                        //Get the payment method ID
                        String paymentMethodID = String.valueOf(
                                methodReference.getKey());

                        //Get the payment method and payment account information
                        String type = BooleanFormatter.getString(
                                methodSnapshot, "paymentType");
                        String processorName = BooleanFormatter.getString(
                                methodSnapshot, "paymentAccountType");
                        String paymentAccountID = BooleanFormatter.getString(
                                methodSnapshot, "paymentAccountID");

                        //If payment method ID is null, remove the old one from the database
                        if (paymentMethodID.equals("null")) {

                            // String.valueOf turns a null key into the text "null", so this branch
                            // catches that case as well as a child stored under "null". It deletes
                            // paymentMethods/null by writing null and moves to the next child
                            // without adding anything.
                            io.sentry.android.core.SentryLogcatAdapter.w("PaymentActivity",
                                    "Incomplete Payment Method: " + paymentMethodID);
                            activity.database.child("allUsers")
                                    .child("renterProfiles")
                                    .child(activity.userID)
                                    .child("paymentMethods")
                                    .child("null")
                                    .setValue(null);
                            continue;
                        }

                        //Get the relevant payment account information
                        String itemID = null;
                        if (methodSnapshot.hasChild("plaidItemID"))
                            itemID = BooleanFormatter.getString(
                                    methodSnapshot, "plaidItemID");
                        String accountID = null;
                        if (methodSnapshot.hasChild("plaidAccountID"))
                            accountID = BooleanFormatter.getString(
                                    methodSnapshot, "plaidAccountID");
                        // chargeDueDate on the activity is overwritten for every child reaching
                        // this point, with its verificationStatus text or "none" when absent.
                        // After the loop it holds the value of the last such child; the skip test
                        // and the VerificationStatus lookup below both read it.
                        if (methodSnapshot.hasChild("verificationStatus"))
                            activity.chargeDueDate = BooleanFormatter.getString(
                                    methodSnapshot, "verificationStatus");
                        else activity.chargeDueDate = "none";
                        String institutionID = null;
                        if (methodSnapshot.hasChild("plaidInstitutionID"))
                            institutionID = BooleanFormatter.getString(
                                    methodSnapshot, "plaidInstitutionID");
                        String accessToken = null;
                        if (methodSnapshot.hasChild("plaidAccessToken"))
                            accessToken = BooleanFormatter.getString(
                                    methodSnapshot, "plaidAccessToken");
                        String verificationUrl = null;
                        if (methodSnapshot.hasChild("stripeVerificationUrl"))
                            verificationUrl = BooleanFormatter.getString(methodSnapshot,
                                    "stripeVerificationUrl");
                        String last4 = BooleanFormatter.getString(
                                methodSnapshot, "last4");

                        //Skip card payment methods unless the fee flag is set
                        if (!activity.chargeFeeFlag && type.equals(PaymentMethodType.card.name()))
                            continue;

                        // chargeDueDate is empty here only when the stored verificationStatus is
                        // an empty string, since an absent one gives "none". Such a method is
                        // skipped when the screen's paymentViewOption matches.
                        if (activity.logger.matchesPaymentOption(activity.paymentViewOption)
                                && activity.chargeDueDate.equals(""))
                            continue;

                        //Only populate payment methods that match the payment
                        // account being used for processing the payment
                        if (!(activity.paymentAccountType.equals(PaymentAccountType.intuit.name())
                                && activity.paymentAccountType.equals(processorName)
                                && activity.paymentAccountID.equals(paymentAccountID))
                                && !((activity.paymentAccountType.equals(PaymentAccountType.digitzs.name())
                                || activity.paymentAccountType.equals(PaymentAccountType.propay.name())
                                || activity.paymentAccountType.equals(PaymentAccountType.stripe.name()))
                                && activity.paymentAccountType.equals(processorName)))
                        {

                            //Show a dialog if the payment account type is unknown
                            if (!activity.processorNames.contains(processorName)) {
                                // This block is reached for a child kept by neither rule: an
                                // intuit type with matching processorName and paymentAccountID, or
                                // a digitzs, propay or stripe type with matching processorName
                                // alone. For example, a stripe account keeps any stripe child
                                // whatever its paymentAccountID. The dialog fires once per such
                                // child whose processor is unknown, so one pass can raise it
                                // several times.
                                activity.dialogHelper.showPermissionDialog(activity);
                            }

                            //Stop and don't process further if the payment account doesn't
                            // match the linked payment account
                            continue;
                        }

                        //Set the label name based off the payment type (card, ACH) and the last
                        // 4 numbers
                        String name;
                        // ACH methods with an empty or "null" last4 get the plain checking account
                        // label. Other ACH methods and all cards get a label formatted with last4.
                        if (type.equals(PaymentMethodType.ACH.name()))

                            //Remove "null" and empty states
                            if (last4.equals("") || last4.equals("null"))
                                name = activity.getString(R.string.checking_account_name);
                            else
                                name = activity.getString(2131888036,
                                        last4);

                        //Card payment method
                        else
                            name = activity.getString(R.string.card_name, last4);

                        //Create the payment method
                        PaymentMethod2 paymentMethod = new PaymentMethod2(name,
                                PaymentMethodType.valueOf(type), paymentMethodID,
                                methodReference.getKey(), true,
                                VerificationStatus.valueOf(activity.chargeDueDate.equals("")
                                        ? "none" : activity.chargeDueDate), null, last4,
                                verificationUrl, PaymentAccountType.none);
                        // An account object is attached only when both itemID and accountID were
                        // stored; institutionID and accessToken may still be null inside it.
                        if (itemID != null && accountID != null)
                            paymentMethod.setPlaidAccount(new PaymentAccount(accountID,
                                    paymentMethodID, last4, itemID, institutionID, accessToken));

                        //Choose the position of the new payment method in the list
                        if (type.equals(PaymentMethodType.ACH.name()))

                            if (activity.chargeFeeFlag) {

                                // With the fee flag set, ACH goes second to last: with four
                                // methods it is inserted at index 2, and with zero or one at index
                                // 0. Cards always go in at index 0.
                                if (activity.paymentMethods.size() >= 2)
                                    activity.addPaymentMethod(
                                            activity.paymentMethods.size() - 2,
                                            paymentMethod);
                                else activity.addPaymentMethod(0, paymentMethod);
                            }

                            else
                            if (activity.paymentMethods.size() >= 1) {

                                int index;
                                // Without the fee flag, ACH goes before the last entry, or before
                                // the last two when allowAchWithoutPlaid is set. With three
                                // methods that is index 2 or index 1, and Math.max keeps a
                                // one-method list at index 0.
                                if (activity.allowAchWithoutPlaid)
                                    index = Math.max(0, activity.paymentMethods.size() - 2);
                                else index = activity.paymentMethods.size() - 1;

                                activity.addPaymentMethod(index,
                                        paymentMethod);
                            } else activity.addPaymentMethod(
                                    0, paymentMethod);

                        else //Card payment method
                            activity.addPaymentMethod(
                                    0, paymentMethod);

                        //Check if the selected index records a valid payment
                        // method, and reset it if not
                        if (!activity.isValidIndex(activity.selectedIndex)) {
                            // This check runs after each insert. Whenever isValidIndex rejects
                            // selectedIndex, it falls back to the first entry, index 0.
                            io.sentry.android.core.SentryLogcatAdapter.d("PaymentActivity",
                                    "Resetting payment method index to 0 due to " +
                                            "invalid selection.");
                            activity.selectedIndex = 0;
                        }

                        //Refresh the fees
                        activity.updateFees();

                        //Refresh the info text
                        activity.updateInfoText();
                    }

                    //Configure the default payment method
                    activity.database.child("allUsers")
                            .child("renterProfiles")
                            .child(activity.userID)
                            .child("defaultPaymentMethod")
                            .addValueEventListener(new ScreenDataListener(this, 8));
                } else {

                    //Load the global data, using the cached snapshot if available
                    ForwardingListener feesListener = new ForwardingListener(activity, 18);
                    // A cached global snapshot is passed straight to onFeesFetched. Only when none
                    // is cached does a ScreenDataListener of kind 1 wait on globalDataRef and
                    // forward to the same ForwardingListener.
                    DataSnapshot cachedSnapshot = GlobalDataStore.globalSnapshot;
                    if (cachedSnapshot != null)
                        feesListener.onFeesFetched(null, cachedSnapshot);
                    else
                        GlobalDataStore.globalDataRef.addValueEventListener(
                                new ScreenDataListener(feesListener, 1));
                }
                break;

            default:

                //Store whether ACH can be added without Plaid and add it if so
                if (snapshot.getValue() != null)
                    activity.allowAchWithoutPlaid = (Boolean) snapshot.getValue();
                // allowAchWithoutPlaid keeps its previous value when the snapshot is empty. When
                // it ends up true, addAchPaymentMethod runs on every such callback.
                if (activity.allowAchWithoutPlaid) activity.addAchPaymentMethod();
        }
    }

    /**
     * Only kind 0 reacts, with an error dialog whose completion is a CompleteAction of kind 17.
     * For every other kind a cancelled read is dropped without notice.
     */
    private void handleError(DatabaseError ignoredError) {

        switch (kind) {
            case 0:

                //Notify the user that loading the payment methods failed
                activity.dialogHelper.showMessageDialog(
                        activity.getString(R.string.throw_exception),
                        activity.getString(
                        R.string.error_message), activity, new CompleteAction(this, 17));
        }
    }

    @Override
    public void onCancelled(DatabaseError e) {

        handleError(e);
    }
}
