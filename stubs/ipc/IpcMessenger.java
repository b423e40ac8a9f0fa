// Stands in for play-services-cloud-messaging's wrapper of the bound service's messenger (not on the class path).
package ipc;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class IpcMessenger {
    public final Messenger messenger;

    /** Fails with RemoteException when the binder is not a messenger. */
    public IpcMessenger(IBinder binder) throws RemoteException {
        if (!"android.os.IMessenger".equals(binder.getInterfaceDescriptor())) {
            throw new RemoteException("Invalid interface descriptor: " + binder.getInterfaceDescriptor());
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
