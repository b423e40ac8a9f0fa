/*
 * Takes the result of a Plaid Link session and updates PaymentActivity's state, acting as a
 * one-argument Kotlin function that returns Unit. Type 0 treats the argument as a LinkSuccess. It
 * logs the session and clears the loading state. It then exchanges the public token, records or
 * rejects the linked account, or checks the balance of the already selected account. Any other
 * type treats the argument as a LinkExit: it resets the selection and account fields to the first
 * payment method, then logs the exit.
 */
package app.clicks;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.plaid.link.result.LinkExit;
import com.plaid.link.result.LinkSuccess;

import app.listeners.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaidLinkCallback implements kotlin.jvm.functions.Function1 {
    // 0 handles a successful Plaid link, any other value handles an exit.
    public final int type;
    public final PaymentActivity activity;

    public PlaidLinkCallback(PaymentActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String metadataJson;
        String institutionId = null;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The argument is cast according to type. A callback built with 0 must only receive a
        // LinkSuccess, and one built with any other value only a LinkExit; a mismatched pairing
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                LinkSuccess linkSuccess = (LinkSuccess) obj;
                PaymentActivity paymentActivity = this.activity;
                int i2 = PaymentActivity.DEFAULT_INDEX;
                paymentActivity.logPlaidSession(linkSuccess, null);
                paymentActivity.setLoading(Boolean.FALSE);
                metadataJson = linkSuccess.getMetadata().getMetadataJson();
                // The institution ID stays null unless both the institution and its ID are
                // present. An empty ID is treated the same as null in the check below.
                if (linkSuccess.getMetadata().getInstitution() != null && linkSuccess.getMetadata().getInstitution().getId() != null) {
                    institutionId = linkSuccess.getMetadata().getInstitution().getId();
                }
                boolean hasAccounts = linkSuccess.getMetadata().getAccounts().size() > 0;
                boolean noSelectedPlaidAccount = paymentActivity.getSelectedPaymentMethod() == null || paymentActivity.getSelectedPaymentMethod().getPlaidAccount() == null;
                boolean noInstitution = institutionId == null || institutionId.equals("");
                // The code falls through to the balance check only when all three hold: the
                // metadata lists zero accounts, the selected payment method already has a Plaid
                // account, and the institution ID is non-empty. If any one fails, the result goes
                // down the linking path.
                if (hasAccounts || noSelectedPlaidAccount || noInstitution) {
                    String publicToken = linkSuccess.getPublicToken();
                    String methodID = paymentActivity.methodID;
                    // Without a method ID, the first account in the metadata JSON is inspected
                    // here. With one, the public token and metadata go to exchangePublicToken
                    // together with that ID.
                    if (methodID == null) {
                        try {
                            // An empty or missing accounts array makes this throw JSONException.
                            // The exception is caught below and reported, so no success handling
                            // runs.
                            JSONObject jSONObject = (JSONObject) new JSONObject(metadataJson).getJSONArray("accounts").get(0);
                            if (jSONObject.has("verification_status")) {
                                paymentActivity.chargeDueDate = jSONObject.getString("verification_status");
                            }
                            if (jSONObject.has("id")) {
                                paymentActivity.accountID = jSONObject.getString("id");
                            }
                            // If the account JSON has no verification_status, chargeDueDate still
                            // holds its earlier value, and that value is what gets compared.
                            if (paymentActivity.chargeDueDate.equals("pending_automatic_verification") || paymentActivity.chargeDueDate.equals("pending_manual_verification")) {
                                paymentActivity.onPlaidSuccess(linkSuccess);
                                if (paymentActivity.fromInvitationFlow) {
                                    paymentActivity.openInvitationWellaDor();
                                } else {
                                    AppLogger.exitActivity(paymentActivity);
                                }
                            } else {
                                // The first payment method whose Plaid account has the same
                                // institution ID stops the loop. The remove-account dialog is
                                // shown for its index, and onPlaidSuccess is not called. For
                                // example, if methods 0 and 1 exist and only 1 matches, the call
                                // is showRemoveAccountDialog(linkSuccess, 1, methodID).
                                for (int i3 = 0; i3 < paymentActivity.paymentMethods.size(); i3++) {
                                    if (((PaymentMethod2) paymentActivity.paymentMethods.get(i3)).getPlaidAccount() != null && institutionId != null && ((PaymentMethod2) paymentActivity.paymentMethods.get(i3)).getPlaidAccount().getInstitutionID() != null && ((PaymentMethod2) paymentActivity.paymentMethods.get(i3)).getPlaidAccount().getInstitutionID().equals(institutionId) && !institutionId.equals("")) {
                                        paymentActivity.showRemoveAccountDialog(linkSuccess, i3, paymentActivity.methodID);
                                        return unit;
                                    }
                                }
                                paymentActivity.onPlaidSuccess(linkSuccess);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            paymentActivity.logger.getClass();
                            AppLogger.reportError(e);
                        }
                    } else {
                        paymentActivity.exchangePublicToken(publicToken, metadataJson, methodID);
                    }
                } else {
                    // The getters cannot return null here, because the condition above already
                    // ruled out a missing selection or a missing Plaid account.
                    paymentActivity.checkPlaidBalance(paymentActivity.getSelectedPaymentMethod().getPlaidAccount(), paymentActivity.selectedIndex);
                }
                return unit;
            default:
                LinkExit linkExit = (LinkExit) obj;
                int i4 = PaymentActivity.DEFAULT_INDEX;
                PaymentActivity paymentActivity2 = this.activity;
                // The selection must be reset before getSelectedPaymentMethod is read, since the
                // account and item IDs below are copied from whatever sits at index 0.
                paymentActivity2.setSelectedPaymentMethod(0);
                paymentActivity2.updateInfoText();
                if (paymentActivity2.getSelectedPaymentMethod().getPlaidAccount() != null) {
                    PaymentAccount plaidAccount = paymentActivity2.getSelectedPaymentMethod().getPlaidAccount();
                    paymentActivity2.accountID = plaidAccount.getAccountID();
                    paymentActivity2.itemID = plaidAccount.getItemID();
                } else {
                    paymentActivity2.accountID = null;
                    paymentActivity2.itemID = null;
                }
                // Clearing these means a status or balance set by an earlier success does not
                // carry over past an exit.
                paymentActivity2.chargeDueDate = "";
                paymentActivity2.pendingBalance = null;
                paymentActivity2.updatePaymentMethodList(paymentActivity2.paymentMethods);
                paymentActivity2.logPlaidSession(null, linkExit);
                return unit;
        }
    }
}
