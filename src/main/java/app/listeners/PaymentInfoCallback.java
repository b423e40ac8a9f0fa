/*
 * Callback that receives payment information as a JSONObject; the payments-due request in
 * TenantScreeningPaymentListener is handed one.
 */
package app.listeners;

import org.json.JSONObject;

public interface PaymentInfoCallback
{
   void setPaymentInformation(JSONObject paymentInformation);
}
