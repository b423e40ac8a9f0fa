/*
 * Parcelable list of byte arrays read as consecutive pairs; the array is stored as passed, not
 * copied, and written to a Parcel as a count followed by each array in order.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import com.google.android.gms.common.internal.I_2;

import java.util.Arrays;

public final class ByteArrayPairList extends BaseParcelable {
	public static final Parcelable.Creator<ByteArrayPairList> CREATOR;
	public final byte[][] pairs;

	public ByteArrayPairList(byte[][] pairs) {
		boolean even = true;
		// The conditions passed to I_2.b describe the pair layout: an even length, every first
		// element of a pair non-null except slot 0, and every second element non-null and 32 or 64
		// bytes long.
		I_2.b(pairs != null);
		if ((pairs.length & 1) != 0) {
			even = false;
		}
		I_2.b(even);
		for (int i = 0; i < pairs.length; i += 2) {
			I_2.b(i == 0 || pairs[i] != null);
			int next = i + 1;
			I_2.b(pairs[next] != null);
			I_2.b(pairs[next].length == 32 || pairs[next].length == 64);
		}
		this.pairs = pairs;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof ByteArrayPairList)) {
			return false;
		}
		return Arrays.deepEquals(this.pairs, ((ByteArrayPairList) obj).pairs);
	}

	@Override
	public final int hashCode() {
		int i = 0;
		for (byte[] pair : this.pairs) {
			// XOR of the element hashes ignores order, so [a, b] and [b, a] hash alike though
			// deepEquals tells them apart, and two equal arrays cancel each other to 0.
			i ^= Arrays.hashCode(pair);
		}
		return i;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		byte[][] pairs = this.pairs;
		if (pairs != null) {
			int start = DialogHelper.beginHeader(1, parcel);
			int index = 0;
			int length = pairs.length;
			parcel.writeInt(length);
			while (index < length) {
				parcel.writeByteArray(pairs[index]);
				index++;
			}
			DialogHelper.finishHeader(start, parcel);
		}
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(11);
	}
}
