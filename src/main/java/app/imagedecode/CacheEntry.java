/*
 * Abstract closeable cache entry that exposes a readable buffered source, two file paths and a
 * cache key.
 */
package app.imagedecode;

import java.io.Closeable;

import okio.BufferedSource;
import okio.Path;
import keys.Key;

public abstract class CacheEntry implements Closeable {

    public abstract BufferedSource openSource();

    public abstract Path getRawPath();

    public abstract Key getKey();

    public abstract Path getPath();
}
