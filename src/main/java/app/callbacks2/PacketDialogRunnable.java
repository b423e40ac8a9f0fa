/*
 * A Runnable that ends a loading state on the SendRentalPacket held by a TypedDelegate. Number 0
 * only dismisses the loading indicator. Any other number also shows a message dialog built from
 * two string resources.
 */
package app.callbacks2;

import app.callbacks.DialogHelper;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

public final class PacketDialogRunnable implements Runnable {
	public final int magicNumber;
	public final TypedDelegate holder;
	
	public PacketDialogRunnable(final TypedDelegate sact, final int magic) {
		this.holder = sact;
		this.magicNumber = magic;
	}

	@Override
	public final void run() {
		switch (magicNumber) {
		case 0:
			((SendRentalPacket)holder.target).appUtils.dismissLoading();
			return;
		default:
			(((SendRentalPacket)holder.target).appUtils).dismissLoading();
	    	// Loading is dismissed before the message dialog opens. The packet serves as both the
	    	// string source and the dialog host, and an empty String array is passed as the last
	    	// argument.
	    	DialogHelper.showMessageDialogWithDefaultCallback(((SendRentalPacket)holder.target).getString(2131886822), ((SendRentalPacket)holder.target).getString(2131886821), ((SendRentalPacket)holder.target), new String[0]);
			return;
		}
	}
	
}
