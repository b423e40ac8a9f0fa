/*
 * File-backed cache entry that lazily opens one buffered source on its path and closes it together
 * with an optional extra resource. openSource, getPath and close share one monitor, so once close
 * sets the closed flag, both openSource and getPath throw IllegalStateException. getRawPath
 * returns the same path by way of getPath, and getKey returns null whatever key string is held.
 */
package app.imagedecode;

import java.io.Closeable;

import app.coil.ImageUtils;
import keys.Key;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;
import okio.RealBufferedSource;

public final class FileEntry extends CacheEntry {

    public final Path path;

    public final FileSystem fileSystem;

    public final String key;

    public final Closeable resource;

    /**
     * Set only by close and never cleared, so a closed entry cannot be reopened.
     */
    public boolean closed;

    /**
     * Null until the first openSource; after that, every caller receives this same instance and
     * shares its read position.
     */
    public RealBufferedSource bufferedSource;

    public FileEntry(Path path, FileSystem fileSystem, String key, Closeable resource) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.key = key;
        this.resource = resource;
    }

    @Override
    public final synchronized BufferedSource openSource() {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            RealBufferedSource realBufferedSource = this.bufferedSource;
            if (realBufferedSource != null) {
                return realBufferedSource;
            }
            RealBufferedSource opened = Okio.d(this.fileSystem.i(this.path));
            this.bufferedSource = opened;
            return opened;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        this.closed = true;
        // Either piece may be null, so each is closed only when present; a second close repeats
        // these calls.
        RealBufferedSource realBufferedSource = this.bufferedSource;
        if (realBufferedSource != null) {
            ImageUtils.closeQuietly(realBufferedSource);
        }
        Closeable closeable = this.resource;
        if (closeable != null) {
            ImageUtils.closeQuietly(closeable);
        }
    }

    @Override
    public final Path getRawPath() {
        return getPath();
    }

    @Override
    public final synchronized Path getPath() {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } catch (Throwable th) {
            throw th;
        }
        return this.path;
    }

    @Override
    public final Key getKey() {
        return null;
    }
}
