/*
 * Holds a list of UvmEntry values that can be rendered as a JSON array of triples, compared as an
 * unordered set, and written to a Parcel as a typed list. equals and hashCode both ignore order
 * and repeats, and both treat a null list as a value of its own.
 */
package app.fido.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.core2.DialogHelper;

import fido.parcel.FidoCreator;

import app.parcel.BaseParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class UvmEntryList extends BaseParcelable {
	public static final Parcelable.Creator<UvmEntryList> CREATOR;
	public final ArrayList<UvmEntry> entries;

	public UvmEntryList(ArrayList<UvmEntry> entries) {
		this.entries = entries;
	}

	/**
	 * Each entry becomes [userVerificationMethod, keyProtectionType, matcherProtectionType], so a
	 * single entry (2, 1, 4) yields [[2,1,4]]; a null list yields an empty array, and any
	 * JSONException is rethrown unchecked.
	 */
	public final JSONArray toJson() {
		List<UvmEntry> list;
		JSONArray array;
		try {
			array = new JSONArray();
			list = this.entries;
			if (list == null) {
				return array;
			}
			for (int i = 0; i < list.size(); i++) {
				UvmEntry uvmEntry = (UvmEntry) list.get(i);
				JSONArray entryArray = new JSONArray();
				entryArray.put(uvmEntry.userVerificationMethod);
				entryArray.put(uvmEntry.keyProtectionType);
				entryArray.put(uvmEntry.matcherProtectionType);
				array.put(i, entryArray);
			}
			return array;
		} catch (JSONException e) {
			throw new RuntimeException("Error encoding UvmEntries to JSON object", e);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof UvmEntryList)) {
			return false;
		}
		UvmEntryList uvmEntryList = (UvmEntryList) obj;
		List<UvmEntry> list = this.entries;
		if (list != null || uvmEntryList.entries != null) {
			if (list == null) {
				return false;
			}
			ArrayList arrayList = uvmEntryList.entries;
			if (arrayList == null) {
				return false;
			}
			// Mutual containsAll makes [a, a, b] equal [b, a]: neither order nor duplicates count.
			if (!list.containsAll(arrayList) || !uvmEntryList.entries.containsAll(list)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Hashing a HashSet copy gives equal hashes to lists that equals accepts, whatever their
		// order or repeats.
		return Arrays.hashCode(new Object[] { this.entries == null ? null : new HashSet(this.entries) });
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		i = DialogHelper.beginHeader(20293, parcel);
		DialogHelper.writeTypedList(parcel, 1, this.entries, false);
		DialogHelper.finishHeader(i, parcel);
	}

	static {
		CREATOR = new FidoCreator(25);
	}
}
