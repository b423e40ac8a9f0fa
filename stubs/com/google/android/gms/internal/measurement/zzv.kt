// Stand-in for the measurement SDK's log sink interface (play-services-measurement is not served): a level, a message and its arguments.
package com.google.android.gms.internal.measurement

interface zzv {
    fun zza(zzs1: zzs, str: String, list: List<Any?>, flag: Boolean, flag2: Boolean)
}
