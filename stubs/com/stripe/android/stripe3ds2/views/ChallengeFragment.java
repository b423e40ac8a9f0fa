// Stand-in for the Stripe Android SDK's 3-D Secure challenge screen (com.stripe.android, not served): shows the issuer image a challenge comes with.
package com.stripe.android.stripe3ds2.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ChallengeFragment {
    /** The issuer or payment-system logo was loaded: it is shown. */
    public static void showLogo(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
