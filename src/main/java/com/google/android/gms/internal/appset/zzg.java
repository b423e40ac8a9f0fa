/*
 * Wraps an IBinder under the IAppSetService interface name. zzc writes the c_2 request and then
 * the zzf callback into a parcel from zza(), and passes it with code 1 to the inherited zzb.
 */
package com.google.android.gms.internal.appset;

import Q8.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements IInterface {
    public zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void zzc(c_2 appSetIdRequest, zzf callback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzb(parcel, appSetIdRequest);
        zzc.zzc(parcel, callback);
        zzb(1, parcel);
    }
}
