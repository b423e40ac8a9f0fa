// Stands in for the screen-sharing SDK's frame sender (the SDK is not served): sends the batches the replay writer
// holds over the session socket and counts them as sent.
package app.quarara;

import android.os.SystemClock;

import okio.ByteString;

public final class FrameSender implements Runnable {
    public final ReplayBatchWriter writer;
    public final SocketClient client;

    public FrameSender(ReplayBatchWriter writer, SocketClient client) {
        this.writer = writer;
        this.client = client;
    }

    @Override
    public void run() {
        synchronized (writer) {
            if (client.socket == null) return;
            for (byte[] batch : writer.getBatches()) {
                if (!client.socket.send(ByteString.of(batch))) return;
                synchronized (client.latencyTracker) {
                    client.latencyTracker.sentCount++;
                    client.latencyTracker.lastSentTime = SystemClock.uptimeMillis();
                }
            }
            writer.getBatches().clear();
            writer.setPendingCount(0L);
        }
    }
}
