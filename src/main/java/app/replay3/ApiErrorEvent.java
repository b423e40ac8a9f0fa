/*
 * Immutable record of one failed API call, copied field by field from an ApiErrorEventBuilder in
 * the constructor. flush writes one info log line built from the source, endpoint, status code and
 * message; the timestamps, headers and params are kept but not logged.
 */
package app.replay3;

import app.events.BaseEvent;
import java.util.List;
import java.util.Map;

public final class ApiErrorEvent extends BaseEvent {
    public final String endpoint;
    public final long endTime;
    public final String message;
    public final String source;
    public final long startTime;
    public final int statusCode;
    public final List headers;
    public final Map params;

    public ApiErrorEvent(ApiErrorEventBuilder builder) {
        super(builder);
        String message = builder.message;
        // A null message or endpoint becomes an empty string, so flush never prints "null" for
        // them; source is copied as is and can still print "null".
        this.message = message == null ? "" : message;
        String endpoint = builder.endpoint;
        this.endpoint = endpoint == null ? "" : endpoint;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.statusCode = builder.statusCode;
        this.source = builder.source;
        this.headers = builder.headers;
        this.params = builder.params;
    }

    @Override
    public final void flush() {
        String message = "API Error (from " + this.source + ") - " + this.endpoint + " " + this.statusCode + " " + this.message;
        BaseEvent.logger.info(message);
    }
}
