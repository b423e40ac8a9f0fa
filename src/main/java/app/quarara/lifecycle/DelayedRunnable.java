package app.quarara.lifecycle;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

import app.clicks.ScreenDataListener;

/**
 * UI-thread step of a data listener, chosen by kind. Kind 28: the unit code already has a
 * submission of this type that is no longer an invite, so the packet is not sent and the user is
 * told.
 */
public final class DelayedRunnable implements Runnable {
    public final ScreenDataListener listener;
    public final int kind;

    public DelayedRunnable(ScreenDataListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SendRentalPacket sendRentalPacket = (SendRentalPacket) listener.target;
        sendRentalPacket.appUtils.showDialog(sendRentalPacket, true, false, sendRentalPacket.getString(R.string.please_wait),
                sendRentalPacket.getString(R.string.rental_packet_not_sent), null);
    }
}
