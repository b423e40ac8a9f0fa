/*
 * InputStream wrapper that forwards every call to the wrapped stream and reports available() as a
 * fixed large count until a read reaches end of stream, after which it reports 0.
 */
package app.imagedecode;

import java.io.IOException;
import java.io.InputStream;

public final class EofTrackingInputStream extends InputStream {

    public final InputStream stream;

    /**
     * Starts at 1073741824 and only ever changes to 0; skip, short reads and zero-byte reads leave
     * it untouched.
     */
    public int remaining;

    public EofTrackingInputStream(InputStream inputStream) {
        this.stream = inputStream;
        this.remaining = 1073741824;
    }

    @Override // java.io.InputStream
    public int available() {
        return this.remaining;
    }

    @Override // java.io.InputStream
    public void close() throws IOException {
        this.stream.close();
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        int read = this.stream.read();
        // A -1 from any of the three read overloads sets remaining to 0, and nothing sets it back.
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override // java.io.InputStream
    public long skip(long count) throws IOException {
        return this.stream.skip(count);
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        int read = this.stream.read(buffer);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.stream.read(buffer, offset, length);
        if (read == -1) {
            this.remaining = 0;
        }
        return read;
    }
}
