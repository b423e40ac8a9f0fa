// Stands in for the screen-sharing SDK's MediaCodec encoder session (the SDK is not served): holds the codec,
// the queued input buffer indices and the stored codec config that the codec callbacks use.
package app.quarara;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

import io.sentry.android.core.SentryLogcatAdapter;
import kotlin.jvm.functions.Function0;

public class EncoderSession {
    /** Receives each encoded frame. */
    public interface Listener {
        void onEncodedFrame(EncoderSession session, byte[] frame);
    }

    /** Holds the codec in use. */
    public static final class CodecHolder {
        public Object codec;
    }

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Queue<Integer> inputIndices = new ArrayDeque<>();
    public final Queue<byte[]> pendingFrames = new ArrayDeque<>();
    public final CodecHolder codecHolder = new CodecHolder();
    public byte[] codecConfig;
    public Listener listener;
    public Function0<?> callback;

    public boolean isRunning() {
        return codecHolder.codec != null;
    }

    /** Feeds queued frames into the codec's free input buffers. */
    public void processQueue() {
        synchronized (lock) {
            if (!isRunning()) return;
            MediaCodec codec = (MediaCodec) codecHolder.codec;
            while (!inputIndices.isEmpty() && !pendingFrames.isEmpty()) {
                int index = inputIndices.poll();
                byte[] frame = pendingFrames.poll();
                ByteBuffer buffer = codec.getInputBuffer(index);
                if (buffer == null) continue;
                buffer.clear();
                buffer.put(frame);
                codec.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, 0);
            }
        }
    }

    public void onError(Error error) {
        SentryLogcatAdapter.e("QuararaIO", "Encoder error " + error);
    }
}
