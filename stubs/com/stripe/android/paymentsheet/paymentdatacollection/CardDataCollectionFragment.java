// Stand-in for Stripe's card entry form (com.stripe:stripe-android is not served): keeps whether the card is to be saved.
package com.stripe.android.paymentsheet.paymentdatacollection;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public class CardDataCollectionFragment extends Fragment {
    public boolean saveForFutureUse;

    /** The "save this card" box was ticked or cleared. */
    public static void updateSaveForFutureUse(CardDataCollectionFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.saveForFutureUse = isChecked;
    }
}
