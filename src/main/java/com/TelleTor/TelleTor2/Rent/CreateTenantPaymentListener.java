/*
 * Sends the bank-account fields from the PaymentMethod screen to the backend so they are stored as
 * the tenant's payment method, once an ID token request succeeds. onSuccess takes the token from
 * the result and reads every other value straight from the activity's public fields. It posts them
 * as a form body to /createTenantPaymentMethod and gives the response to
 * CreateTenantPaymentMethodCallback, which receives this listener.
 */
package com.TelleTor.TelleTor2.Rent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;

import common.app.core.network.CreateTenantPaymentMethodCallback;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CreateTenantPaymentListener implements OnSuccessListener {
  /**
   * Source of every posted value; the fields are read only when onSuccess runs, so the request
   * carries whatever the form holds at that moment.
   */
  public final PaymentMethod paymentMethod;

  public CreateTenantPaymentListener(PaymentMethod paymentMethod){
    this.paymentMethod = paymentMethod;
  }

  @Override
  public void onSuccess(Object result) {
    final String idToken = ((GetTokenResult) result).getToken();
    String url = paymentMethod.baseUrl + "/createTenantPaymentMethod"; //allows the user to save the payment method

    FormBody.Builder formBuilder = new FormBody.Builder();
    formBuilder.add("accountNumber",paymentMethod.accountNumberTextBox.getText().toString());
    formBuilder.add("accountType",paymentMethod.accountTypes.get(paymentMethod.selectedAccountTypeIndex));
    // A "$" is stripped before sending, so "$950.00" goes out as "950.00".
    formBuilder.add("amount",paymentMethod.amountTextBox.getText().toString().replace("$", ""));
    formBuilder.add("idToken",idToken);
    formBuilder.add("name",paymentMethod.nameOnBankAccountTextBox.getText().toString());
    formBuilder.add("ownerID",paymentMethod.receiverId);
    formBuilder.add("paymentType",paymentMethod.paymentTypes.get(paymentMethod.selectedPaymentIndex));
    formBuilder.add("phone",paymentMethod.phoneNumberTextBox.getText().toString());
    formBuilder.add("propertyID",paymentMethod.propertyId);
    formBuilder.add("routingNumber",paymentMethod.routingNumberTextBox.getText().toString());
    formBuilder.add("transactionID",paymentMethod.transactionId);
    formBuilder.add("unitID",paymentMethod.unitId);
    formBuilder.add("isTest",paymentMethod.isTest.toString());

    FormBody body = formBuilder.build();

    OkHttpClient client = new OkHttpClient();
    Request.Builder builder = new Request.Builder();
    builder.url(url);
    builder.method("POST", body);
    Call paymentCall = client.newCall(builder.build());
    paymentCall.enqueue(new CreateTenantPaymentMethodCallback(this));

  }
}
