/*
 * Handles the balance reply on the UI thread and decides whether the chosen bank account may be
 * used to pay. A successful HTTP reply is parsed as JSON. An error entry leads to clearing the
 * pending state, to a reconnect prompt, or to a lookup of a stored skip flag through
 * PlaidSkipLoginListener. Otherwise the account with the requested ID has its available, else
 * current, balance stored on the activity and in the payment-method list, and the list is redrawn.
 * Any other HTTP status shows an alert, and the spinner is hidden first on every path.
 */
package com.TelleTor.TelleTor2.Rent;

import android.view.View;

import common.Alerts;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payments.PaymentMethodsAdapter;

class BalanceResponseTask implements Runnable {
    final BalanceCallback callback;
    final Response response;

    public BalanceResponseTask(BalanceCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.listener.activity.loadingImage.setVisibility(View.INVISIBLE);
        if (response.isSuccessful()) {
            // A successful reply with no body returns with the spinner hidden and nothing else
            // changed, so the pay button keeps whatever state it had.
            if (response.body() == null) return;
            try {
                String responseText = response.body().string();
                JSONObject responseObject = new JSONObject(responseText);
                // allowPaymentWithoutBalance defaults to false; it is read before the error check
                // but only used when there is no error entry.
                Boolean allowPaymentWithoutBalance = false;
                if (responseObject.has("allowPaymentWithoutBalance"))
                    allowPaymentWithoutBalance = responseObject.getBoolean("allowPaymentWithoutBalance");
                if (responseObject.has("error")) {
                    Object errorData = responseObject.get("error");
                    // A plain-string error is not shown to the user; it takes the same
                    // clearPendingAndEnable path as an unsupported product.
                    if (errorData instanceof String) {
                        String messageData = (String) errorData;
                        callback.listener.activity.clearPendingAndEnable();
                    } else if (errorData instanceof JSONObject) {
                        JSONObject messageData = (JSONObject) errorData;
                        if (messageData.has("error_message")) {
                            String errorMessage = messageData.getString("error_message");
                            if (messageData.has("error_code")) {
                                String errorCode = messageData.getString("error_code");
                                // Only ITEM_LOGIN_REQUIRED leads to a prompt or a flag lookup;
                                // PRODUCTS_NOT_SUPPORTED and every other code clear the pending
                                // state.
                                if (errorCode.equals("PRODUCTS_NOT_SUPPORTED")) {
                                    callback.listener.activity.clearPendingAndEnable();
                                } else if (errorCode.equals("ITEM_LOGIN_REQUIRED")) {
                                    // A link_token in this reply is used for the reconnect prompt
                                    // with a fixed message; if reading it fails, the server's
                                    // error_message is shown with the token the activity already
                                    // holds.
                                    if (responseObject.has("link_token")) {
                                        try {
                                            String linkToken = responseObject.getString("link_token");
                                            callback.listener.activity.showReconnectPrompt("You need to reconnect your bank account to use this payment method", linkToken);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callback.listener.activity.showReconnectPrompt(errorMessage, callback.listener.activity.linkToken);
                                        }
                                    } else {
                                        // Without a fresh token, the choice between clearing and
                                        // prompting is left to PlaidSkipLoginListener, which is
                                        // given errorMessage for the prompt.
                                        callback.listener.activity.dataReference.o("globalData").o("plaid").o("errorSkipItemLoginRequired").b(new PlaidSkipLoginListener(this, errorMessage));
                                    }
                                } else {
                                    callback.listener.activity.clearPendingAndEnable();
                                }
                            } else {
                                callback.listener.activity.showReconnectPrompt(errorMessage, callback.listener.activity.linkToken);
                            }
                            return;
                        } else {
                            callback.listener.activity.clearPendingAndEnable();
                        }
                    } else {
                        callback.listener.activity.clearPendingAndEnable();
                    }
                } else {
                    // When the server allows payment without a balance, no accounts are read and
                    // activity.pendingAmount is left unchanged.
                    if (allowPaymentWithoutBalance) {
                        callback.listener.activity.clearPendingAndEnable();
                    } else {
                        // A reply without an accounts array throws JSONException and ends in the
                        // Plaid-issues reconnect prompt below.
                        JSONArray accountsArray = responseObject.getJSONArray("accounts");
                        for (int i = 0; i < accountsArray.length(); i++) {
                            JSONObject account = accountsArray.getJSONObject(i);
                            account.has("account_id");
                            String accountID = account.getString("account_id");
                            if (accountID != null && callback.listener.plaidAccount.accountId != null) {
                                if (callback.listener.plaidAccount.accountId.equals(accountID)) {
                                    Double pendingAmount = null;
                                    // available is preferred to current, and if both are absent or
                                    // JSON null, pendingAmount stays null. For example, available
                                    // null with current 120.5 gives 120.5.
                                    if (account.getJSONObject("balances").has("available") && !account.getJSONObject("balances").isNull("available"))
                                        pendingAmount = account.getJSONObject("balances").getDouble("available");
                                    else if (account.getJSONObject("balances").has("current") && !account.getJSONObject("balances").isNull("current"))
                                        pendingAmount = account.getJSONObject("balances").getDouble("current");
                                    callback.listener.activity.pendingAmount = pendingAmount;
                                    // If the selected row is no longer the one the request was
                                    // made for, the balance goes to the first visible method whose
                                    // Plaid account ID matches, instead of to the selected row.
                                    if (callback.listener.position != callback.listener.activity.selectedIndex) {
                                        for (int j = 0; j < callback.listener.activity.visibleMethods.size(); j++) {
                                            if (callback.listener.activity.visibleMethods.get(j).plaidAccount != null) {
                                                if (callback.listener.activity.visibleMethods.get(j).plaidAccount.accountId != null) {
                                                    if (callback.listener.activity.visibleMethods.get(j).plaidAccount.accountId.equals(accountID)) {
                                                        callback.listener.activity.visibleMethods.get(j).plaidAccount.balance = callback.listener.activity.pendingAmount;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        callback.listener.activity.visibleMethods.get(callback.listener.activity.selectedIndex).plaidAccount.balance = callback.listener.activity.pendingAmount;
                                    }
                                    // Only a matched account re-enables the pay button and pushes
                                    // visibleMethods to the adapter; the return skips the
                                    // reconnect prompt below.
                                    callback.listener.activity.setPayButtonState(true);
                                    PaymentMethodsAdapter adapter = callback.listener.activity.paymentMethodAdapter;
                                    adapter.paymentMethods = callback.listener.activity.visibleMethods;
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                        // Reached when no account in the array matches the requested ID, which
                        // includes an empty array or a null accountId on the request.
                        callback.listener.activity.showReconnectPrompt("You need to reconnect your bank account to use this payment method", callback.listener.activity.linkToken);
                    }
                }
            } catch (IOException | JSONException e) {
                // Any IOException or JSONException from reading or parsing ends in this prompt
                // with the activity's current link token, and is also recorded.
                callback.listener.activity.showReconnectPrompt("Plaid is experiencing issues, please login and try again", callback.listener.activity.linkToken);
                e.printStackTrace();
                callback.listener.activity.logger.recordException(e);
            }
        } else {
            // A non-2xx reply is closed without reading its body and reported with a generic
            // connection alert; the pay button state is not changed here.
            if (response.body() != null) response.close();
            Alerts.show("Unable to get balance", "Please check your internet connection and try again. If you’re still experiencing issues, contact us using the blue chat button in the bottom right hand corner and we’ll help you!", callback.listener.activity, null);
        }
    }
}
