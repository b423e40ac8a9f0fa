package launchers;

import android.app.Activity;
import android.content.Intent;

import app.callbacks2.TypedDelegate;
import app.ui.listeners.MultiTypeHandler;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentItem;

import java.util.concurrent.Callable;

/** A confirmed action whose kind picks what it starts from its target with its payload. */
public class SignatureLauncher implements Callable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SignatureLauncher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * 4: the rental packet screen opens the signing screen; 10: the payments screen pays the charge;
     * 11: the screening payment screen opens the signing screen and closes.
     */
    @Override
    public Object call() {
        switch (kind) {
            case 4:
                ((Activity) ((TypedDelegate) ((MultiTypeHandler) target).target).target).startActivity((Intent) payload);
                return null;
            case 10:
                ((PaymentsDue) target).payCharge((PaymentItem) payload);
                return null;
            default:
                ((Activity) target).startActivity((Intent) payload);
                ((Activity) target).finish();
                return null;
        }
    }
}
