/*
 * Forwards a bundle and event name to the tracker only when the static sampling flag, drawn once
 * per class load, is set and the check on the name passes.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import app.bridge.VariantHolder;

import util.random.e_2;

import app.util3.n_2;

public final class GpsEventLogger {
    public static final boolean sampled;
    public final VariantHolder tracker;

    static {
        // Enabled for roughly one in ten thousand class loads
        e_2.a.getClass();
        sampled = e_2.b.e().nextDouble() <= 0.0001d;
    }

    public GpsEventLogger(Context context) {
        this.tracker = new VariantHolder(context, 6);
    }

    public final void logGpsEvent(Bundle bundle, String str) {
        if (sampled && n_2.f0(str, "gps", false)) {
            this.tracker.saveInstanceState(bundle, str);
        }
    }
}
