/*
 * Holds a zzp. In accept, it casts the client to zzd, takes its service as a zzg, and calls zzc
 * with a c_2 built from two nulls and a zzo wrapping the TaskCompletionSource.
 */
package com.google.android.gms.internal.appset;

import Q8.c_2;

import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzm implements u_2 {
    public final zzp zza;

    public zzm(zzp zza) {
        this.zza = zza;
    }

    @Override
    public final void accept(Object client, Object taskSource) {
        try {
            TaskCompletionSource source = (TaskCompletionSource) taskSource;
            ((zzg) ((zzd) client).getService()).zzc(new c_2(null, null), new zzo(this.zza, source));
        } catch (Throwable thrown) {
            // Any Throwable, such as a RemoteException or a ClassCastException from the casts,
            // propagates unwrapped; this throw only satisfies the compiler, since sneakyThrow
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
