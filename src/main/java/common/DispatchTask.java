package common;

import android.os.Bundle;

import app.callbacks2.CallbackDispatcher;

import measurement.MeasurementService;

/**
 * Work posted to the measurement service's worker. Kind 11: an event whose app id is known is
 * logged by the service the posting logger serves.
 */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final String appId;
    public final String name;
    public final Bundle bundle;
    public final int kind;

    public DispatchTask(Object owner, String appId, String name, Bundle bundle, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MeasurementService service = (MeasurementService) ((CallbackDispatcher) owner).target;
        service.logEvent(appId, name, bundle);
    }
}
