/*
 * Immutable holder of one long submissionId, read by TimestampExtractor.
 */
package app.submissions;

public final class LongValue {
    public final long submissionId;
    public LongValue(long submissionId) {
        this.submissionId = submissionId;
    }
}
