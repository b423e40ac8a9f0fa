/*
 * Value object holding a userVerificationMethod int and two short protection types, compared field
 * by field and written to a Parcel as three int fields.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import java.util.Arrays;

public final class UvmEntry extends BaseParcelable {
	public static final Parcelable.Creator<UvmEntry> CREATOR;
	public final short keyProtectionType;
	public final short matcherProtectionType;
	public final int userVerificationMethod;

	public UvmEntry(int userVerificationMethod, short keyProtectionType, short matcherProtectionType) {
		this.userVerificationMethod = userVerificationMethod;
		this.keyProtectionType = keyProtectionType;
		this.matcherProtectionType = matcherProtectionType;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof UvmEntry)) {
			return false;
		}
		UvmEntry uvmEntry = (UvmEntry) obj;
		return this.userVerificationMethod == uvmEntry.userVerificationMethod && this.keyProtectionType == uvmEntry.keyProtectionType
				&& this.matcherProtectionType == uvmEntry.matcherProtectionType;
	}

	@Override
	public final int hashCode() {
		// Boxing each field into the array makes the hash follow the same three values that equals
		// compares, which UvmEntryList relies on when it puts entries in a HashSet.
		return Arrays.hashCode(new Object[] { Integer.valueOf(this.userVerificationMethod), Short.valueOf(this.keyProtectionType),
				Short.valueOf(this.matcherProtectionType) });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		DialogHelper.writeHeader(parcel, 1, 4);
		parcel.writeInt(this.userVerificationMethod);
		DialogHelper.writeHeader(parcel, 2, 4);
		// Each short is widened to an int for the Parcel and keeps its sign; a keyProtectionType
		// of -1 goes out as the int -1 under field 2 with size 4.
		parcel.writeInt(this.keyProtectionType);
		DialogHelper.writeHeader(parcel, 3, 4);
		parcel.writeInt(this.matcherProtectionType);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(27);
	}
}
