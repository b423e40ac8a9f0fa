/*
 * Callback that receives a raw ArrayList of payment methods through getPaymentMethods.
 */
package app.payment.views;

import java.util.ArrayList;

public interface PaymentMethodsListener {

  void getPaymentMethods(ArrayList list);
}
