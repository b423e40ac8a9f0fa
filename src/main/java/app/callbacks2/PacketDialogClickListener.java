/*
 * Handles a button press in a dialog for the SendRentalPacket screen, after first reporting the
 * press to ViewUtils.onDialogClick. Number 0 reloads the unit details for the packet's current
 * unitCode. Any other number passes the packet to AppLogger.handleSecondaryAction.
 */
package app.callbacks2;

import android.content.DialogInterface;

import app.clicks.ScreenDataListener;
import app.quarara.lifecycle.ValueHolder;
import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

import views.ViewUtils;

public final class PacketDialogClickListener implements DialogInterface.OnClickListener {
	public final int magicNumber;
	/**
	 * Its value must be a ScreenDataListener whose target is a SendRentalPacket. The value is read
	 * at click time, not at construction, so the holder can be filled later.
	 */
	public final ValueHolder holder;
	
	public PacketDialogClickListener(final ValueHolder activity, final int magic) {
		this.holder = activity;
		this.magicNumber = magic;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ViewUtils.onDialogClick(dialog, which);
		switch (magicNumber) {
		case 0:
	        ((SendRentalPacket)((ScreenDataListener)holder.value).target).loadUnitDetails(((SendRentalPacket)((ScreenDataListener)holder.value).target).unitCode);
	        return;
		default:
	        AppLogger.handleSecondaryAction((SendRentalPacket)((ScreenDataListener)holder.value).target);
	        return;
		}
	}
}
