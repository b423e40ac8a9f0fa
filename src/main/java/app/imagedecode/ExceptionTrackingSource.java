/*
 * Okio forwarding source that stores the most recent exception from a delegate read in a public
 * field and rethrows it unchanged.
 */
package app.imagedecode;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

// Remembers the last exception thrown while reading from the delegate.
public final class ExceptionTrackingSource extends ForwardingSource {

    /**
     * Keeps the last failure even after later reads succeed, and stays null while no read has
     * failed.
     */
    public Exception exception;

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer buffer, long byteCount) throws IOException {
        try {
            return super.read(buffer, byteCount);
        } catch (Exception e) {
            this.exception = e;
            throw e;
        }
    }

    public ExceptionTrackingSource(Source source) {
        super(source);
    }
}
