// Stand-in for the Stripe Android SDK's 3-D Secure challenge button (com.stripe.android, not served): a plain button.
package com.stripe.android.stripe3ds2.views;

import android.content.Context;
import android.widget.Button;

public final class ThreeDS2Button extends Button {
    public ThreeDS2Button(Context context) {
        super(context);
    }
}
