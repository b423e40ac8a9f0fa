package com.stripe.android.googlepaylauncher;

import android.view.View;

import com.TelleTor.TelleTor2.Repair.MaintenanceList;

/**
 * The app's callback the optimiser placed in this package. Kind 23: the owner's
 * maintenanceDisabled setting arrived for MaintenanceList; when it is true the new-request button
 * is hidden, as the home screen drops its Repair item. A missing value counts as false.
 */
public final class b_2 {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void call(Boolean maintenanceDisabled) {
        MaintenanceList maintenanceList = (MaintenanceList) this.target;
        // the blocked state the new-request click reads (null until this answer arrives)
        maintenanceList.maintenanceBlocked = Boolean.TRUE.equals(maintenanceDisabled);
        maintenanceList.newRequestButton.setVisibility(Boolean.TRUE.equals(maintenanceDisabled) ? View.GONE : View.VISIBLE);
    }
}
