/*
 * A TextWatcher that reacts to nothing. beforeTextChanged and onTextChanged are empty, and
 * afterTextChanged reads the text's length and discards it, whatever the number.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;

public final class NoOpTextWatcher implements TextWatcher {
	/**
	 * Chooses among fifteen switch arms (0 to 13 and the default). Each arm makes the same
	 * discarded length call, so the value doesn't affect behavior.
	 */
	public final int magicNumber;
	
	public NoOpTextWatcher(final int magic) {
		this.magicNumber = magic;
	}

	// Unused no-op text hooks.
	private final void emptyHandler1(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler2(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler3(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler4(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler5(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler6(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler7(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler8(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler9(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler10(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler11(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler12(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler13(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler14(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler15(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler16(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler17(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler18(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler19(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler20(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler21(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler22(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler23(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler24(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler25(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler26(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler27(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler28(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler29(int first, int second, int third, CharSequence text) {}

	private final void emptyHandler30(int first, int second, int third, CharSequence text) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// Every arm calls s.length() and ignores the result; nothing on the Editable or elsewhere
		// is written.
		switch (magicNumber) {
		case 0:
			s.length();
			return;
		case 1:
			s.length();
			return;
		case 2:
			s.length();
			return;
		case 3:
			s.length();
			return;
		case 4:
			s.length();
			return;
		case 5:
			s.length();
			return;
		case 6:
			s.length();
			return;
		case 7:
			s.length();
			return;
		case 8:
			s.length();
			return;
		case 9:
			s.length();
			return;
		case 10:
			s.length();
			return;
		case 11:
			s.length();
			return;
		case 12:
			s.length();
			return;
		case 13:
			s.length();
			return;
		default:
			s.length();
			return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count, int after) {
	}
}
