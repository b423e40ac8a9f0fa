/*
 * Immutable pair of a SnapshotSource and a StorageOwner, both kept as given.
 */
package app.replay3;

public final class SnapshotPair {
    public final SnapshotSource first;
    public final StorageOwner second;

    public SnapshotPair(SnapshotSource snapshotSource, StorageOwner storageOwner) {
        this.first = snapshotSource;
        this.second = storageOwner;
    }
}
