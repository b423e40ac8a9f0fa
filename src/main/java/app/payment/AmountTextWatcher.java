/*
 * Keeps an EditText's text matching a regular expression by putting back the text seen just before
 * a change whenever a non-empty edit does not match. beforeTextChanged stores the prior text.
 * onTextChanged tests the new text, writes either it or the prior text back into the field, and
 * moves the cursor to the end. The updating flag makes any nested call that arrives during that
 * write-back return without doing anything. Kind 0 serves AutoPaySetup's amountInput and also
 * refreshes its summary, while kind 1 serves PaymentManualEntry's cardNumberInput.
 */
package app.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import views.ViewUtils;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;

import java.util.regex.Pattern;

public final class AmountTextWatcher implements TextWatcher {

	/**
	 * Set by the constructor that was used: 0 for AutoPaySetup, 1 for PaymentManualEntry.
	 * onTextChanged sends every value other than 0 down the PaymentManualEntry path.
	 */
	public final int kind;

	public final BaseActivity host;

	public final Pattern amountPattern;

	/**
	 * TRUE only while onTextChanged is rewriting the field.
	 */
	public Boolean updating;

	/**
	 * Holds the field's text from the last beforeTextChanged. It is what a rejected edit reverts
	 * to.
	 */
	public String previousText;

	private final void clearAmountEdit(Editable editable) {
		
	}

	private final void applyAmountEdit(Editable editable) {

	}
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		switch (kind) {
		case 0:
			if (!this.updating.booleanValue()) {
				Boolean updatingTrue = Boolean.TRUE;
				this.updating = updatingTrue;
				String newText = text.toString();
				// matches() must cover the whole string. With the kind-0 pattern "12.5" passes and
				// "12.345" fails, so the field returns to "12.34".
				boolean matches = this.amountPattern.matcher( newText).matches();
				// Empty text is let through even though both patterns need a digit, or at least
				// allow none, so the user can clear the field.
				if (!matches && !newText.equals("")) {
					AutoPaySetup setup = (AutoPaySetup) this.host;
					ViewUtils.setText(setup.amountInput, this.previousText);
				} else {
					AutoPaySetup setup = (AutoPaySetup) this.host;
					ViewUtils.setText(setup.amountInput, newText);
				}

				AutoPaySetup setup2 = (AutoPaySetup) this.host;
				// Puts the cursor after the last character so typing continues at the end after
				// the rewrite.
				if (setup2.amountInput.getText().length() > 0) {
					AutoPaySetup setup3 = (AutoPaySetup) this.host;
					EditText input = setup3.amountInput;
					setup3.amountInput.setSelection(input.getText().length());
				}
				AutoPaySetup setup4 = (AutoPaySetup) this.host;
				// Runs after every handled change, whether the edit was accepted or reverted.
				setup4.updateSummaryText();

				// Reset last, so the next user edit is checked again.
				Boolean updatingFalse = Boolean.FALSE;
				this.updating = updatingFalse;
			}
			return;
		default:
			if (!this.updating.booleanValue()) {
				Boolean updatingTrue = Boolean.TRUE;
				this.updating = updatingTrue;
				String newText = text.toString();
				boolean matches = this.amountPattern.matcher(newText).matches();
				PaymentManualEntry entry = (PaymentManualEntry) this.host;
				if (!matches && !newText.equals("")) {
					ViewUtils.setText(entry.cardNumberInput, this.previousText);
				} else {
					ViewUtils.setText(entry.cardNumberInput, newText);
				}

				if (entry.cardNumberInput.getText().length() > 0) {
					EditText input = entry.cardNumberInput;
					input.setSelection(input.getText().length());
				}

				Boolean updatingFalse = Boolean.FALSE;
				this.updating = updatingFalse;
			}
			return;
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int kind = this.kind;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		// Snapshot taken before the change lands. onTextChanged restores it on a mismatch.
		String text = s.toString();
		this.previousText = text;
	}

	public AmountTextWatcher(AutoPaySetup setup) {
		this.kind = 0;
		this.host = setup;
		// Seeds the revert text from the field's current contents, in case an edit comes before
		// any beforeTextChanged.
		this.previousText = setup.amountInput.getText().toString();
		
		// Accepts one or more digits, an optional point, then up to two digits. "5", "5." and
		// "5.25" pass, while ".5" and "5.255" fail.
		this.amountPattern = Pattern.compile("[0-9]+\\.?[0-9]{0,2}");
		Boolean updatingFalse = Boolean.FALSE;
		this.updating = updatingFalse;
	}

	public AmountTextWatcher(PaymentManualEntry entry) {
		this.kind = 1;
		this.host = entry;
		this.previousText = entry.cardNumberInput.getText().toString();

		// Accepts only digits, from none up to nineteen. "1234" passes, and "12 34" or twenty
		// digits fail.
		this.amountPattern = Pattern.compile("[0-9]{0,19}");
		Boolean updatingFalse = Boolean.FALSE;
		this.updating = updatingFalse;
	}
}
