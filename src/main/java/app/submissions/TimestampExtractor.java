/*
 * Extracts a long key: kind 0 reads a TenantCardSubmission's timestamp, and any other kind reads a
 * LongValue's submissionId.
 */
package app.submissions;

import java.util.function.ToLongFunction;

public final class TimestampExtractor implements ToLongFunction {
    public final int kind;

    public TimestampExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object o) {
        switch (kind) {
            case 0:
                return ((TenantCardSubmission) o).timestamp;
            default:
                return ((LongValue) o).submissionId;
        }
    }
}
