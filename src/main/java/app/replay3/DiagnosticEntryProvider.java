/*
 * Returns one string key/value kotlin.Pair, with the key chosen by kind. Kinds 0 and 1 give fixed
 * "false" flags; any other kind reports the sink's tracked maximum timestamp.
 */
package app.replay3;

public final class DiagnosticEntryProvider implements SessionProvider {
    public final int kind;
    public final ReplayEventSink source;

    public DiagnosticEntryProvider(ReplayEventSink sink, int i) {
        this.kind = i;
        this.source = sink;
    }

    @Override
    public final kotlin.Pair createSession() {
        switch (this.kind) {
            case 0:
                ((NullDispatcher) this.source).getClass();
                // The cast and getClass throw if the sink is null or not a NullDispatcher; the
                // value is always "false".
                return new kotlin.Pair("etrp", String.valueOf(false));
            case 1:
                ((NullDispatcher) this.source).getClass();
                return new kotlin.Pair("etrs", String.valueOf(false));
            default:
                // For these kinds the sink must be a MaxTimestampTracker, or the cast throws.
                return new kotlin.Pair("let", String.valueOf(((MaxTimestampTracker) this.source).maxTimestamp));
        }
    }
}
