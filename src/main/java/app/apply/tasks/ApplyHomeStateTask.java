package app.apply.tasks;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;

import java.util.concurrent.Callable;

import app.clicks.ClickDispatcher2;

/**
 * owner.target must be an ApplyHomeScreen, or the cast throws ClassCastException.
 */
public final class ApplyHomeStateTask implements Callable {

    public final int mode;
    public final ClickDispatcher2 owner;

    public ApplyHomeStateTask(ClickDispatcher2 dispatcher2, int i) {
        this.mode = i;
        this.owner = dispatcher2;
    }

    @Override
    public final Object call() {
        // Mode 0 maps to the positive action; every other value maps to the negative one.
        switch (mode) {
            case 0:
                ApplyHomeScreen.onPositiveAction((ApplyHomeScreen) owner.target);
                return null;
            default:
                ApplyHomeScreen.onNegativeAction((ApplyHomeScreen) owner.target);
                return null;
        }
    }
}
