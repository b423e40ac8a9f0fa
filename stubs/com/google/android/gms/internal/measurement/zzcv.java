// Stand-in for play-services-measurement's bundle receiver (not served from Maven Central): takes the reply bundle a host sends back.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface zzcv {
    void zza(Bundle bundle);
}
