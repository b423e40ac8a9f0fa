/*
 * Handles events from an OkHttp WebSocket for the SocketClient passed in. On open it marks the
 * owner connected, resets the reconnect count and replays pending requests on the main handler. On
 * close or failure it marks the owner disconnected and schedules a reconnect. Each binary message
 * is decoded as CBOR and is either an acknowledgement, which updates the shared ack counter and
 * round-trip estimate, or a named event whose string-keyed data is posted to the main handler.
 */
package app.quarara;

import android.os.SystemClock;

import com.upokecenter.cbor.CBORException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import tasks.DispatchTask;
import cbor.CborNumber;
import cbor.CborValue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class QuararaSocketListener extends WebSocketListener {
    public final SocketClient owner;

    public QuararaSocketListener(SocketClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        this.owner.connected = false;
        SocketClient.scheduleReconnect(owner);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable ex, Response response) {
        this.owner.connected = false;
        SocketClient.scheduleReconnect(owner);
        // Failure details reach the main thread as a DispatchTask of kind 3, after reconnection is
        // already scheduled.
        this.owner.mainHandler.post(new DispatchTask(this, ex, response, 3));
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        try {
            // Malformed CBOR throws CBORException, which is caught below so the message is logged
            // and dropped.
            CborValue tree = CborValue.decode(bytes.w());
            CborValue ackVal = tree.get(CborValue.fromString("ack"));
            // Only an "ack" value with type code 8 is treated as an acknowledgement; such messages
            // end here and produce no event.
            if (ackVal != null && ackVal.getType() == 8) {
                CborNumber ackNum = ackVal.asNumber();
                this.owner.ackCounter.set(CborNumber.forKind(ackNum.kind).toLong(ackNum.value));
                AckTracker tracker = this.owner.ackState;
                CborNumber ackedNum = ackVal.asNumber();
                long ackedSequence = CborNumber.forKind(ackedNum.kind).toLong(ackedNum.value);
                // The tracker is locked so the sequence fields and smoothed time are read and
                // written together.
                synchronized (tracker) {
                    tracker.ackedSequence = ackedSequence;
                    long now = SystemClock.uptimeMillis();
                    long sentSequence = tracker.sentSequence;
                    float roundTrip;
                    if (sentSequence != 0L) {
                        long acked = tracker.ackedSequence;
                        if (acked != 0L) {
                            // A round trip is measured only when the ack matches the last sent
                            // sequence; otherwise the smoothed value stays unchanged.
                            if (sentSequence != acked) {
                                return;
                            }
                            roundTrip = now - tracker.sentAtMillis;
                        } else {
                            roundTrip = 0.0F;
                        }
                    } else {
                        roundTrip = 0.0F;
                    }
                    // Exponentially smoothed round-trip time
                    float previous = tracker.roundTripMillis;
                    // Each new sample takes one eighth of the weight; for example, previous 100 ms
                    // and sample 200 ms give 112.5 ms, and the first sample is used as is.
                    tracker.roundTripMillis = previous != 0.0F ? roundTrip * 0.125F + previous * 0.875F : roundTrip;
                }
                return;
            }
            CborValue evVal = tree.get(CborValue.fromString("event"));
            // Messages without an event value of type code 5 are logged and discarded.
            if (evVal == null || evVal.getType() != 5) {
                SentryLogcatAdapter.w("QuararaIO", "Invalid event: " + evVal);
                return;
            }
            Serializable data = SocketClient.decodeValue(tree.get(CborValue.fromString("data")));
            HashMap dataMap = new HashMap();
            if (data != null) {
                if (!(data instanceof Map)) {
                    SentryLogcatAdapter.w("QuararaIO", "Invalid data type: " + data);
                    return;
                }
                // Entries with non-String keys are dropped silently; null data yields an empty
                // map.
                for (Object key : ((Map) data).keySet()) {
                    Object value = ((Map) data).get(key);
                    if (key instanceof String) {
                        dataMap.put((String) key, value);
                    }
                }
            }
            // The event is dispatched as a DispatchTask of kind 4 on the main handler.
            this.owner.mainHandler.post(new DispatchTask(this, evVal, dataMap, 4));
        } catch (CBORException e) {
            SentryLogcatAdapter.w("QuararaIO", "Invalid CBOR");
        }
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        this.owner.connected = true;
        this.owner.reconnectAttempts = 0;
        // Pending requests are posted from a HashSet copy, so duplicates run once and their order
        // is not kept.
        Iterable<Runnable> toRun = new HashSet(owner.pendingRequests);
        for (Runnable r : toRun) {
            this.owner.mainHandler.post(r);
        }
    }
}
