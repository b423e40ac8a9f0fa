/*
 * A ByteArrayOutputStream that takes its backing array from a Volley ByteArrayPool. Each time it
 * grows, and when it is closed, it hands the array it no longer needs back to the pool so other
 * pool users can reuse it. After close the buffer field is null, so no write may follow a close.
 */
package app.pool;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayPool에서 바이트 배열을 할당받아 사용하고, 버퍼를 교체하거나 스트림을 닫을 때 풀에 반환하여 다른 인스턴스가 재사용할 수 있게 하는 ByteArrayOutputStream.
 * */
public final class PooledByteStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteStream(ByteArrayPool bufferPool, int initialSize) {
        pool = bufferPool;
        // 풀에서 최소 256바이트 버퍼를 할당받음
        buf = bufferPool.getBuf(Math.max(initialSize, 256));
    }

    @Override
    public final void close() throws IOException {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    /**
     * Grows only when count plus additional would overflow the array, and requests twice the
     * needed size. For example, count 200 and additional 100 on a 256-byte array asks the pool for
     * at least 600 bytes. The written bytes are copied before the old array goes back, so no live
     * data is handed out.
     */
    public final void ensureCapacity(int additional) {
        if (count + additional <= buf.length) {
            return;
        }
        byte[] nextBuf = pool.getBuf((count + additional) * 2);
        System.arraycopy(buf, 0, nextBuf, 0, count);
        pool.returnBuf(buf);
        buf = nextBuf;
    }

    @Override
    public final void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public final synchronized void write(byte[] b, int off, int len) {
        // Making room first means super.write never needs to grow buf itself with a fresh array
        // from outside the pool.
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public final synchronized void write(int b) {
        ensureCapacity(1);
        super.write(b);
    }
}
