/*
 * Immutable value describing a closed batch by its last-use time in milliseconds, its event count
 * and a forcedNew flag. Equality, hashing and the text form all cover exactly these three fields,
 * so two instances holding the same values are interchangeable, for example as map keys.
 */
package batch;

public final class BatchClosedMetadata {
    public final long eventsCount;
    public final boolean forcedNew;
    public final long lastTimeWasUsedInMs;

    /**
     * The parameter order (time, count, flag) differs from the field declaration order, so callers
     * must pass eventsCount second and forcedNew last.
     */
    public BatchClosedMetadata(long lastTimeWasUsedInMs, long eventsCount, boolean forcedNew) {
        this.lastTimeWasUsedInMs = lastTimeWasUsedInMs;
        this.forcedNew = forcedNew;
        this.eventsCount = eventsCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchClosedMetadata)) {
            return false;
        }
        BatchClosedMetadata batchClosedMetadata = (BatchClosedMetadata) other;
        if (this.lastTimeWasUsedInMs != batchClosedMetadata.lastTimeWasUsedInMs || this.forcedNew != batchClosedMetadata.forcedNew || this.eventsCount != batchClosedMetadata.eventsCount) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.lastTimeWasUsedInMs;
        // Folds each long into an int the way Long.hashCode does and uses 1231/1237 for true/false
        // as Boolean.hashCode does, combining the parts with the usual multiplier 31.
        int hashCode = ((int) (j ^ (j >>> 32)) * 31) + (this.forcedNew ? 1231 : 1237);
        long j2 = this.eventsCount;
        return (hashCode * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BatchClosedMetadata(lastTimeWasUsedInMs=");
        sb.append(this.lastTimeWasUsedInMs);
        sb.append(", forcedNew=");
        sb.append(this.forcedNew);
        sb.append(", eventsCount=");
        sb.append(this.eventsCount);
        sb.append(")");
        return sb.toString();
    }
}
