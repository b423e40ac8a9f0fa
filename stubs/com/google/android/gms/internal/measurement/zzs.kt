// Stand-in for the measurement SDK's log level (play-services-measurement is not served), in the order its ordinals are read.
package com.google.android.gms.internal.measurement

enum class zzs { VERBOSE, ERROR, DEBUG, INFO, WARN }
