/*
 * Shows or hides the clear button of one SendRentalPacket text field as its text comes and goes.
 * The number given to the constructor picks the field once, and both afterTextChanged and
 * onTextChanged branch on it. The watcher holds the packet and writes to two things on it: the
 * chosen button's visibility and the searchEnabled flag.
 */
package app.callbacks2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

public final class ClearButtonTextWatcher implements TextWatcher {
	/**
	 * Selects the field: 0 is the guarantor app fee, 1 the move-in date, 2 the desired rent and 3
	 * the move-out date. Any other value, such as 4 or -1, falls to the agent email button.
	 */
	public final int magicNumber;
	public final SendRentalPacket packet;
	
	public ClearButtonTextWatcher(final SendRentalPacket packet, final int magic) {
		this.magicNumber = magic;
		this.packet = packet;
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

	@Override
	public final void afterTextChanged(Editable s) {
		// Show a field's clear button only while it has text.
		switch(magicNumber) {
		// The cases differ only in which button they touch, and each one returns so that no later
		// case runs.
		case 0:
			// An empty field's clear button takes no layout space.
			if(s.length() != 0)
			  this.packet.clearGuarantorAppFeeButton.setVisibility(View.VISIBLE);
			else
			  this.packet.clearGuarantorAppFeeButton.setVisibility(View.GONE);
			return;
		case 1:
			if(s.length() != 0)
			  this.packet.clearMoveInDateButton.setVisibility(View.VISIBLE);
			else
			  this.packet.clearMoveInDateButton.setVisibility(View.GONE);
			return;
		case 2:
			if(s.length() != 0)
			  this.packet.clearDesiredRentButton.setVisibility(View.VISIBLE);
			else
			  this.packet.clearDesiredRentButton.setVisibility(View.GONE);
			return;
		case 3:
			if(s.length() != 0)
			  this.packet.clearMoveOutDateButton.setVisibility(View.VISIBLE);
			else
			  this.packet.clearMoveOutDateButton.setVisibility(View.GONE);
			return;
		default:
			if(s.length() != 0)
			  this.packet.clearAgentEmailButton.setVisibility(View.VISIBLE);
			else
			  this.packet.clearAgentEmailButton.setVisibility(View.GONE);  
			return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count, int after) {
		// Only the default (agent email) watcher sets searchEnabled, and it does so on every
		// change, deletions included. The four numbered fields leave the flag as it is.
		switch(magicNumber) {
		case 0:
		case 1:
		case 2:
		case 3:
			break;
		default:
			this.packet.searchEnabled = Boolean.TRUE;
			break;
		}	
	}
}
