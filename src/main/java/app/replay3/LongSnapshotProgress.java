/*
 * Progress step for a snapshot numbered snapshotIndex out of numberOfSnapshots. A percentage is
 * derived once in the constructor, while equality, hashing and toString use only the index and the
 * count.
 */
package app.replay3;

import format.MapUtils;

public final class LongSnapshotProgress extends SelectorElement {
    public final int numberOfSnapshots;
    public final int percent;
    public final int snapshotIndex;

    public LongSnapshotProgress(int i, int i2) {
        this.snapshotIndex = i;
        this.numberOfSnapshots = i2;
        // The index is zero-based, so the step counts index+1: index 2 of 4 gives 100/4*3 = 75.
        // The float result is truncated, so index 0 of 3 gives 33. A count of zero divides to
        // infinity, which casts to Integer.MAX_VALUE.
        this.percent = (int) ((100.0f / i2) * (i + 1));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongSnapshotProgress)) {
            return false;
        }
        LongSnapshotProgress longSnapshotProgress = (LongSnapshotProgress) obj;
        if (this.snapshotIndex == longSnapshotProgress.snapshotIndex && this.numberOfSnapshots == longSnapshotProgress.numberOfSnapshots) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.snapshotIndex * 31) + this.numberOfSnapshots;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LongSnapshotProgress(snapshotIndex=");
        sb.append(this.snapshotIndex);
        sb.append(", numberOfSnapshots=");
        return MapUtils.appendAndClose(sb, this.numberOfSnapshots, ')');
    }
}
