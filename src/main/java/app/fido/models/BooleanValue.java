/*
 * Parcelable wrapper for one boolean, written under its own creator id and equal only to other
 * BooleanValue instances with the same value.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import java.util.Arrays;

public final class BooleanValue extends BaseParcelable {
	public static final Parcelable.Creator<BooleanValue> CREATOR;
	public final boolean value;

	public BooleanValue(boolean value) {
		this.value = Boolean.valueOf(value).booleanValue();
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof BooleanValue)) {
			return false;
		}
		return this.value == ((BooleanValue) obj).value;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Boolean.valueOf(this.value) });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		// The boolean goes out as an int, true as 1 and false as 0, under field 1 with the size 4
		// of that int.
		DialogHelper.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.value ? 1 : 0);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(8);
	}
}
