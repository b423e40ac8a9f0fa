// Stand-in for play-services-cloud-messaging's executor factory holder (not served from Maven Central): hands out the thread factory its executors use.
package com.google.android.gms.internal.cloudmessaging

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object zze {
    @JvmStatic
    fun zza(): ThreadFactory = Executors.defaultThreadFactory()
}
