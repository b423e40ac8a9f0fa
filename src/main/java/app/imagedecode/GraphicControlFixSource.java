/*
 * Okio forwarding source that stages delegate bytes in its own buffer and copies them to the
 * caller while scanning for MARKER. At each match, the bytes up to index+4 pass through, and when
 * the following condition holds, three bytes after them are replaced before scanning resumes.
 * Every read starts by topping up the staging buffer through fill.
 */
package app.imagedecode;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.ForwardingSource;
import ranges.LongRanges;

public final class GraphicControlFixSource extends ForwardingSource {

    public static final ByteString MARKER;

    static {
        MARKER = ByteString.Companion.b("0021F904");
    }

    public final Buffer buffer = new Buffer();

    public GraphicControlFixSource(BufferedSource source) {
        super(source);
    }

    // Reads from the delegate until at least byteCount bytes are buffered; true if that many are available.
    public final boolean fill(long byteCount) throws IOException {
        Buffer buffer = this.buffer;
        // The shortfall is requested in a single delegate read, and the result is true only when
        // that read returns exactly the shortfall.
        long missing = byteCount - buffer.b;
        return buffer.b >= byteCount || super.read(buffer, missing) == missing;
    }

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer sink, long byteCount) throws IOException {
        fill(byteCount);
        Buffer buffer = this.buffer;
        if (buffer.b == 0) {
            return byteCount == 0 ? 0L : -1L;
        }
        long written = 0;
        while (true) {
            ByteString marker = MARKER;
            long index = -1;
            do {
                // Each position holding the marker's first byte is checked against the whole
                // marker; a failed check restarts the search one position later, so the loop ends
                // at a full match or at -1.
                index = buffer.indexOf(marker.a[0], index + 1, Long.MAX_VALUE);
            } while (index != -1 && (!fill(marker.a.length) || !buffer.rangeEquals(index, marker)));
            if (index == -1) {
                if (written < byteCount) {
                    written += LongRanges.coerceAtLeast(buffer.read(sink, byteCount - written), 0L);
                }
                // With no marker left, up to the rest of byteCount is copied, and -1 is returned
                // only when this call wrote nothing.
                return written == 0 ? -1L : written;
            }
            written += LongRanges.coerceAtLeast(buffer.read(sink, index + 4), 0L);
            // A value below 2 in the two bytes after the marker is rewritten to 10.
            if (fill(5L) && buffer.c0(4L) == 0 && buffer.c0(1L) < 2) {
                sink.u0(buffer.c0(0L));
                sink.u0(10);
                sink.u0(0);
                buffer.skip(3L);
            }
        }
    }
}
