// Stand-in for the Stripe Android SDK's payment sheet view state (com.stripe.android, not served): what the sheet's buy button shows.
package com.stripe.android.paymentsheet.model;

public class PaymentSheetViewState {
}
