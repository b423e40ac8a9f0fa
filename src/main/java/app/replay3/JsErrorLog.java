/*
 * An immutable JavaScript error event that copies seven fields from its builder at construction.
 * Flush uses only two of them, source and a message cut to at most 100 characters. Stack, url,
 * line, column and timestamp stay on the object for whoever reads its public fields.
 */
package app.replay3;

import app.events.BaseEvent;

public final class JsErrorLog extends BaseEvent {
    public final String message;

    public final String stack;

    public final String url;

    public final Integer lineNumber;

    public final Integer columnNumber;

    public final String source;

    public final Long timestamp;

    public JsErrorLog(JsErrorBuilder builder) {
        super(builder);
        this.message = builder.message;
        this.stack = builder.stack;
        this.url = builder.url;
        this.lineNumber = builder.lineNumber;
        this.columnNumber = builder.columnNumber;
        this.source = builder.source;
        this.timestamp = builder.timestamp;
    }

    @Override
    public final void flush() {
        // The message is cut to its first 100 characters before logging. A null message logs as
        // "null" instead of failing.
        String errorMessage = message != null ? kotlin.text.StringsKt.take(message, 100) : null;
        // Example: source "console" with a 250-character message logs "JS Error (from console) - "
        // followed by the first 100 characters. A null source prints as "null".
        BaseEvent.logger.info("JS Error (from " + source + ") - " + errorMessage);
    }
}
