/*
 * Handles the confirm button of a date picker dialog. It reads the picked day, month and year,
 * turns them into epoch milliseconds and stores them on the packet as the move-in or move-out
 * date. It then writes the value into the matching input field with the "MM/dd/yyyy" pattern and
 * closes the dialog. Number 0 means move-in; any other number means move-out.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

import java.util.Calendar;
import java.util.TimeZone;

import views.ViewUtils;

public final class DatePickerConfirmListener implements View.OnClickListener {
	public final int magicNumber;
	public final SendRentalPacket packet;
	public final DatePicker picker;
	public final Dialog dial;
	
	public DatePickerConfirmListener(final SendRentalPacket packet, final DatePicker dp, final Dialog dial, final int magic) {
		this.magicNumber = magic;
		this.packet = packet;
		this.picker = dp;
		this.dial = dial;
	}
	
	@Override
	public final void onClick(View v) {
		ViewUtils.trackClick(v);
		switch (magicNumber) {
		case 0: {
			final Calendar instance = Calendar.getInstance();
			instance.setTimeZone(TimeZone.getTimeZone("CST"));
			// clear resets hour, minute, second and millisecond, so the stored value is the first
			// instant of the chosen day in the "CST" zone rather than the current time of day. The
			// order of the three set calls doesn't matter, because the fields are resolved
			// together in getTimeInMillis.
			instance.clear();
			// MONTH is zero-based
			// like DatePicker.getMonth, so March is 2.
			instance.set(Calendar.DAY_OF_MONTH, this.picker.getDayOfMonth());
			instance.set(Calendar.MONTH, this.picker.getMonth());
			instance.set(Calendar.YEAR, this.picker.getYear());
			this.packet.moveInDate = instance.getTimeInMillis();
			final EditText moveInDateField = this.packet.moveInDateInput;
			com.stripe.android.a_2.w(this.packet.appUtils, this.packet.moveInDate, "MM/dd/yyyy", moveInDateField);
			this.dial.dismiss();
			return;
		}
		default: {
			final Calendar instance = Calendar.getInstance();
			instance.setTimeZone(TimeZone.getTimeZone("CST"));
			instance.clear();
			// These are the same steps as case 0; only the packet field and the input being
			// written differ.
			instance.set(Calendar.DAY_OF_MONTH, this.picker.getDayOfMonth());
			instance.set(Calendar.MONTH, this.picker.getMonth());
			instance.set(Calendar.YEAR, this.picker.getYear());
			this.packet.moveOutDate = instance.getTimeInMillis();
			final EditText moveOutDateField = this.packet.moveOutDateInput;
			com.stripe.android.a_2.w(this.packet.appUtils, this.packet.moveOutDate, "MM/dd/yyyy", moveOutDateField);
			this.dial.dismiss();
			return;
		}
		}
	}
}
