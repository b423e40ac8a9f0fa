/*
 * Passes each task success result, cast to Void, straight to
 * ApartmentService.defaultPropertyUpdated.
 */
package com.TelleTor.TelleTor2.Home;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object v) {
        ApartmentService.defaultPropertyUpdated((Void) v);
    }
}
