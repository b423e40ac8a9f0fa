// Stand-in for play-services-measurement's reply sender (not served from Maven Central): wraps a result in a bundle and hands it to the receiver.
package control;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzcv;

import java.util.ArrayList;

public class ControlMessage {
    public final Object owner;

    public ControlMessage(Object owner) {
        this.owner = owner;
    }

    public void sendBundles(zzcv receiver, ArrayList<Bundle> bundles) {
        Bundle reply = new Bundle();
        reply.putParcelableArrayList("r", bundles);
        send(receiver, reply);
    }

    public void sendBytes(zzcv receiver, byte[] bytes) {
        Bundle reply = new Bundle();
        reply.putByteArray("r", bytes);
        send(receiver, reply);
    }

    private void send(zzcv receiver, Bundle reply) {
        try {
            receiver.zza(reply);
        } catch (RuntimeException e) {
            Log.w("Measurement", "Error returning bundle value to wrapper", e);
        }
    }
}
