/*
 * Parcelable pairing a parsed binding status with a binding id that may be null. The constructor
 * turns the status name into a BindingStatus, and writeToParcel writes that status back out
 * through its value string, so a round trip goes from name to enum to string.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.fido.fido2.api.common.TokenBinding$UnsupportedTokenBindingStatusException;
import com.google.android.gms.internal.fido.zzao;

import app.parcel.BaseParcelable;

import java.util.Arrays;

public final class TokenBinding extends BaseParcelable {
	public static final Parcelable.Creator<TokenBinding> CREATOR;
	public final String bindingId;
	public final BindingStatus status;

	public TokenBinding(String statusName, String bindingId) {
		I_2.j(statusName);
		try {
			this.status = BindingStatus.fromString(statusName);
			this.bindingId = bindingId;
		} catch (TokenBinding$UnsupportedTokenBindingStatusException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof TokenBinding)) {
			return false;
		}
		TokenBinding tokenBinding = (TokenBinding) obj;
		return zzao.zza(this.status, tokenBinding.status) && zzao.zza(this.bindingId, tokenBinding.bindingId);
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[] { this.status, this.bindingId });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		// Field 2 holds the status string and field 3 the id, which can be null, as in the static
		// instances below.
		DialogHelper.writeString(parcel, 2, this.status.value, false);
		DialogHelper.writeString(parcel, 3, this.bindingId, false);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(22);
		new TokenBinding("supported", null);
		new TokenBinding("not-supported", null);
	}
}
