// Stand-in for the Stripe Android SDK's shipping information model (com.stripe.android, not served): the address details a payment flow collects.
package com.stripe.android.model;

import java.io.Serializable;

public final class ShippingInformation implements Serializable {
}
