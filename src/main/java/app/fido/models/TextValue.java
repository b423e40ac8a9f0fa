/*
 * Parcelable wrapper for one string, passed to I_2.j on construction and written to a Parcel as
 * field 1.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import com.google.android.gms.common.internal.I_2;

import java.util.Arrays;

public final class TextValue extends BaseParcelable {
	public static final Parcelable.Creator<TextValue> CREATOR;
	public final String text;

	public TextValue(String text) {
		I_2.j(text);
		this.text = text;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof TextValue)) {
			return false;
		}
		// equals calls text.equals directly, so a TextValue whose text is null would throw
		// NullPointerException here rather than return false.
		return this.text.equals(((TextValue) obj).text);
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { this.text });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		DialogHelper.writeString(parcel, 1, this.text, false);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(10);
	}
}
