// Stands in for a play-services-measurement rollout flag holder (not served): whether its feature is rolled out.
package com.google.android.gms.internal.measurement

object zzpm {
    @JvmStatic
    var rolledOut = true

    @JvmStatic
    fun zza(): Boolean = rolledOut
}
