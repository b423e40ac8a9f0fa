/*
 * Binder base for ReceiverService with a factory that turns an IBinder into a usable
 * ReceiverService.
 */
package app.pellero.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements ReceiverService {
    public static ReceiverService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        // A same-process binder returns its own ReceiverService directly; otherwise a proxy wraps
        // the binder so that calls go through transact. A null binder yields null.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof ReceiverService)) {
            ReceiverServiceProxy receiverServiceProxy = new ReceiverServiceProxy();
            receiverServiceProxy.remote = iBinder;
            return receiverServiceProxy;
        }
        return (ReceiverService) queryLocalInterface;
    }
}
