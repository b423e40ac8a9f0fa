/*
 * A builder holding a version, a name and an EventProperty array; build passes the builder itself,
 * with whatever those fields hold at that moment, to a new ArrayEventLog.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;
import app.properties.EventProperty;

public final class ArrayEventBuilder extends ActionEventBuilder {
    public int version;

    public String name;

    public EventProperty[] properties;

    @Override
    public final BaseEvent build() {
        return new ArrayEventLog(this);
    }

    public ArrayEventBuilder(int i) {
        super(i);
    }
}
