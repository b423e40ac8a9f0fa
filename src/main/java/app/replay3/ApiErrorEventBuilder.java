/*
 * Mutable builder: the caller sets its public fields, and build hands the whole builder to a new
 * ApiErrorEvent. The int given to the constructor goes unchanged to ActionEventBuilder.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;
import java.util.List;
import java.util.Map;

public final class ApiErrorEventBuilder extends ActionEventBuilder {
    public String source;
    public String endpoint;
    public int statusCode;
    public long startTime;
    public long endTime;
    public String message;
    public List headers;
    public Map params;

    @Override
    public final BaseEvent build() {
        return new ApiErrorEvent(this);
    }

    public ApiErrorEventBuilder(int i) {
        super(i);
    }
}
