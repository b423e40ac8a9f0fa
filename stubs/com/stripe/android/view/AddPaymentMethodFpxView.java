// Stand-in for the Stripe Android SDK's FPX bank list view (com.stripe.android, not served): keeps the latest bank statuses.
package com.stripe.android.view;

import com.stripe.android.model.BankStatuses;

public final class AddPaymentMethodFpxView {
    public BankStatuses bankStatuses;

    /** The bank statuses arrived: the list keeps them. */
    public static void updateBankStatuses(AddPaymentMethodFpxView view, BankStatuses statuses) {
        view.bankStatuses = statuses;
    }
}
