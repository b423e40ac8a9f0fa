// Stand-in for play-services-measurement's measurement service (not served from Maven Central): a holds the
// measurement object its calls work on.
package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementRuntime;

public class AppMeasurementDynamiteService {
    public MeasurementRuntime a;
}
