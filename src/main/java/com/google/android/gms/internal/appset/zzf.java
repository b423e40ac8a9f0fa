/*
 * Binder callback interface: implementers receive a Status and a d_2 value through zzb, which may
 * throw RemoteException.
 */
package com.google.android.gms.internal.appset;

import Q8.d_2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzf extends IInterface {
    void zzb(Status status, d_2 appSetIdInfo) throws RemoteException;
}
