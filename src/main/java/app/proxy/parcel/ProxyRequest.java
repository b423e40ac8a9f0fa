/*
 * Carries a request as final fields: a URL, an integer method, a timeout, an optional body, extras
 * and a version. writeToParcel writes the fields under fixed numeric ids: url is 1, method 2,
 * timeout 3, body 4, extras 5 and version 1000. These writes sit between f_2.s0 and f_2.t0, and
 * the position returned by s0 is handed to t0. CREATOR is the static field Android's Parcelable
 * convention uses to rebuild instances.
 */
package app.proxy.parcel;

import I2.f_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ProxyRequest extends d9.a_2 {

    public static final Parcelable.Creator<ProxyRequest> CREATOR = new W2.a_2(17);

    public final String url;
    public final int method;
    public final long timeout;
    public final byte[] body;
    public final Bundle extras;
    public final int version;

    public ProxyRequest(int version, String url, int method, long timeout, byte[] body, Bundle extras) {
        this.version = version;
        this.url     = url;
        this.method  = method;
        this.timeout = timeout;
        this.body    = body;
        this.extras  = extras;
    }

    @Override
    public final String toString() {
        // Only url and method appear, so timeout, body bytes, extras and version are left out of
        // the string.
        return "ProxyRequest[ url: " + this.url + ", method: " + this.method + " ]";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int s0 = f_2.s0(20293, parcel);
        f_2.n0(parcel, 1, this.url, false);
        f_2.u0(parcel, 2, 4);
        parcel.writeInt(this.method);
        f_2.u0(parcel, 3, 8);
        parcel.writeLong(this.timeout);
        f_2.f0(parcel, 4, this.body, false);
        f_2.e0(parcel, 5, this.extras, false);
        // The version is written last under id 1000, although the constructor takes it first,
        // which keeps it apart from the payload ids 1 to 5.
        f_2.u0(parcel, 1000, 4);
        parcel.writeInt(this.version);
        f_2.t0(s0, parcel);
    }
}
