/*
 * Runs one of two ApplyHomeScreen actions on the screen held as the target of a ClickDispatcher2,
 * chosen by mode, and always returns null.
 */
package app.apply.tasks;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;

import java.util.concurrent.Callable;

import app.clicks.ClickDispatcher2;

public final class ApplyHomeStateTask implements Callable {

    public final int mode;
    public final ClickDispatcher2 owner;

    public ApplyHomeStateTask(ClickDispatcher2 dispatcher2, int i) {
        this.mode = i;
        this.owner = dispatcher2;
    }

    @Override
    public final Object call() {
        // Mode 0 (no template) opens the custom application; every other value opens the rental packet.
        switch (mode) {
            case 0:
                // The target is cast to ApplyHomeScreen when call runs, so a target of any other
                // type throws ClassCastException here.
                ApplyHomeScreen.openCustomApplication((ApplyHomeScreen) owner.target);
                return null;
            default:
                ((ApplyHomeScreen) owner.target).openRentalPacket();
                return null;
        }
    }
}
