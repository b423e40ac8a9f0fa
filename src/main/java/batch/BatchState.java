/*
 * RemovalReason with three shared constants that differ only by kind.
 */
package batch;

import s0.RemovalReason;

public final class BatchState extends RemovalReason {
    public static final BatchState INVALID = new BatchState(0);
    public static final BatchState OBSOLETE = new BatchState(1);
    public static final BatchState PURGED = new BatchState(2);

    public final int kind;

    public BatchState(int i) {
        this.kind = i;
    }

    public final String toString() {
        // Kind 0 reads "invalid" and 1 reads "obsolete"; any other value, not just 2, reads
        // "purged".
        return this.kind == 0 ? "invalid" : this.kind == 1 ? "obsolete" : "purged";
    }
}
