/*
 * Parcelable wrapper for a single long, compared by value and hashed through its boxed Long.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import java.util.Arrays;

public final class LongValue extends BaseParcelable {
	public static final Parcelable.Creator<LongValue> CREATOR;
	public final long value;

	public LongValue(long value) {
		this.value = Long.valueOf(value).longValue();
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof LongValue)) {
			return false;
		}
		return this.value == ((LongValue) obj).value;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Long.valueOf(this.value) });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		// Field 1 is declared with size 8, the width of the long that writeLong writes next; the
		// section closes right after it.
		DialogHelper.writeHeader(parcel, 1, 8);
		parcel.writeLong(this.value);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(7);
	}
}
