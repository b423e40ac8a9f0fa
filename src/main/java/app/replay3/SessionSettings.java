/*
 * A builder with one sessionEnabled flag whose build returns a new HeapSessionStartLog made from
 * the builder.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class SessionSettings extends ActionEventBuilder {
    public boolean sessionEnabled;

    @Override
    public final BaseEvent build() {
        return new HeapSessionStartLog(this);
    }

    public SessionSettings(int i) {
        super(i);
    }
}
