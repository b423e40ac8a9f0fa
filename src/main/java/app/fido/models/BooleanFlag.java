/*
 * Parcelable wrapper around one boolean, equal only to another BooleanFlag with the same value, so
 * it never equals a BooleanValue holding the same flag.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import java.util.Arrays;

public final class BooleanFlag extends BaseParcelable {
	public static final Parcelable.Creator<BooleanFlag> CREATOR;
	public final boolean enabled;

	public BooleanFlag(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof BooleanFlag)) {
			return false;
		}
		return this.enabled == ((BooleanFlag) obj).enabled;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { Boolean.valueOf(this.enabled) });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		// Field 1 is declared with size 4 to match the int that follows, since the boolean is
		// written as 1 or 0 rather than as a byte.
		DialogHelper.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.enabled ? 1 : 0);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(23);
	}
}
