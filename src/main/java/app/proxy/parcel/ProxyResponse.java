/*
 * Carries a response as final fields: a result code, a PendingIntent, flags, extras, a data byte
 * array and a version. writeToParcel writes them under fixed ids: code is 1, pendingIntent 2,
 * flags 3, extras 4, data 5 and version 1000. This write order differs from the constructor's
 * parameter order. CREATOR follows Android's Parcelable convention for rebuilding instances.
 */
package app.proxy.parcel;

import I2.f_2;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProxyResponse extends d9.a_2 {

    public static final Parcelable.Creator<ProxyResponse> CREATOR = new W2.a_2(18);

    public final int code;
    public final int flags;
    public final Bundle extras;
    public final byte[] data;
    public final PendingIntent pendingIntent;
    public final int version;

    public ProxyResponse(int version, int code, PendingIntent pendingIntent, int flags, Bundle extras, byte[] data) {
        this.version = version;
        this.code    = code;
        this.flags   = flags;
        this.extras  = extras;
        this.data    = data;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int s0 = f_2.s0(20293, parcel);
        f_2.u0(parcel, 1, 4);
        parcel.writeInt(this.code);
        // The pendingIntent is the only field that is handed the writeToParcel flags argument i.
        f_2.m0(parcel, 2, this.pendingIntent, i, false);
        f_2.u0(parcel, 3, 4);
        parcel.writeInt(this.flags);
        f_2.e0(parcel, 4, this.extras, false);
        f_2.f0(parcel, 5, this.data, false);
        f_2.u0(parcel, 1000, 4);
        parcel.writeInt(this.version);
        f_2.t0(s0, parcel);
    }
}
