/*
 * A Callable that launches the stored Intent from the SendRentalPacket held by a TypedDelegate.
 * Number 0 uses startActivity; any other number uses startActivityForResult with request code 1.
 * It returns null either way.
 */
package app.callbacks2;

import android.content.Intent;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

import java.util.concurrent.Callable;

public final class StartIntentTask implements Callable {
	public final int magicNumber;
	public final TypedDelegate holder;
	public final Intent intent;
	
	public StartIntentTask(final TypedDelegate callingActivity, final Intent intent, final int magic) {
		this.holder = callingActivity;
		this.intent = intent;
		this.magicNumber = magic;
	}

	@Override
	public final Object call() {
		switch (magicNumber) {
		case 0:
			((SendRentalPacket)holder.target).startActivity(intent);
			return null;
		default:
			((SendRentalPacket)holder.target).startActivityForResult(intent, 1);
			return null;
		}
	}
}
