/*
 * Immutable parcelable bundling a byte array with three strings, compared by content and written
 * to a Parcel as numbered fields. The constructor hands data, label and tag to I_2.j before
 * storing them, while origin is stored as given.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import com.google.android.gms.common.internal.I_2;

import java.util.Arrays;

public final class BinaryPayload extends BaseParcelable {
	public static final Parcelable.Creator<BinaryPayload> CREATOR;
	public final String label;
	public final String origin;
	public final String tag;
	public final byte[] data;

	public BinaryPayload(String label, String origin, String tag, byte[] data) {
		I_2.j(data);
		this.data = data;
		I_2.j(label);
		this.label = label;
		this.origin = origin;
		I_2.j(tag);
		this.tag = tag;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof BinaryPayload)) {
			return false;
		}
		BinaryPayload binaryPayload = (BinaryPayload) obj;
		return Arrays.equals(this.data, binaryPayload.data) && I_2.m(this.label, binaryPayload.label)
				&& I_2.m(this.origin, binaryPayload.origin) && I_2.m(this.tag, binaryPayload.tag);
	}

	@Override
	public final int hashCode() {
		// Hashing the array's content hash rather than the array itself keeps hashCode consistent
		// with the Arrays.equals check in equals.
		return Arrays.hashCode(new Object[] { Arrays.hashCode(this.data), this.label, this.origin, this.tag });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// The flags argument is overwritten by beginHeader's result, which finishHeader takes
		// back; fields use ids 2 to 5 in this order, with nothing written under id 1.
		i = DialogHelper.beginHeader(20293, parcel);
		DialogHelper.writeByteArray(parcel, 2, this.data, false);
		DialogHelper.writeString(parcel, 3, this.label, false);
		DialogHelper.writeString(parcel, 4, this.origin, false);
		DialogHelper.writeString(parcel, 5, this.tag, false);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(19);
	}
}
