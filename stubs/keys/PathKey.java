// Stands in for the Realtime Database's child key, one segment of a database path (firebase-database is not served).
package keys;

public final class PathKey {
    public final String key;

    public PathKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PathKey && ((PathKey) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
