/*
 * A mutable builder for a JavaScript error event; all fields start null, and build passes the
 * builder itself to a new JsErrorLog, which copies them.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class JsErrorBuilder extends ActionEventBuilder {
    public String message;

    public String stack;

    public Long timestamp;

    public Integer lineNumber;

    public Integer columnNumber;

    public String source;

    public String url;

    public String filename;

    public JsErrorBuilder(int i) {
        super(i);
    }

    @Override
    public final BaseEvent build() {
        return new JsErrorLog(this);
    }
}
