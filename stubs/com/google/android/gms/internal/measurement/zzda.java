// Stand-in for play-services-measurement's event interceptor (not served from Maven Central): sees each event
// before it is logged.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzda {
    void zza(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
