// Stand-in for play-services-measurement's measurement service (not served from Maven Central): a holds the
// measurement object its calls work on.
package com.google.android.gms.measurement.internal;

import analytics.AppConfig;

public class AppMeasurementDynamiteService {
    public AppConfig a;
}
