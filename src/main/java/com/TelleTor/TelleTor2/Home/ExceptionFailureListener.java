/*
 * Passes each task failure straight to ApartmentService.onDefaultPropertyUpdateFailure, adding no
 * handling of its own.
 */
package com.TelleTor.TelleTor2.Home;

import com.google.android.gms.tasks.OnFailureListener;

public final class ExceptionFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        ApartmentService.onDefaultPropertyUpdateFailure(e);
    }
}
