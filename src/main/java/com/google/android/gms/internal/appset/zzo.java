/*
 * Receives the zzb callback, copies fields a and b of the d_2 into a new b_2, and passes it with
 * the Status and the stored TaskCompletionSource to a_2.B.
 */
package com.google.android.gms.internal.appset;

import Q8.b_2;
import Q8.d_2;

import android.support.v4.media.session.a_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzo extends zze {
    final TaskCompletionSource zza;

    public zzo(zzp client, TaskCompletionSource source) {
        super();
        this.zza = source;
    }

    @Override
    public final void zzb(Status status, d_2 appSetIdInfo) {
        b_2 result;
        // A null appSetIdInfo yields a null result rather than an exception.
        if (appSetIdInfo != null) {
            result = new b_2(appSetIdInfo.a, appSetIdInfo.b);
        } else {
            result = null;
        }
        a_2.B(status, result, this.zza);
    }
}
