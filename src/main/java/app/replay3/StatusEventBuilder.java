/*
 * A builder holding an enabled flag, a label and a DetailsHolder; build passes the builder itself
 * to a new StatusEventLog.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class StatusEventBuilder extends ActionEventBuilder {
    public boolean enabled;

    public String label;

    public DetailsHolder details;

    public StatusEventBuilder(int i) {
        super(i);
    }

    @Override
    public final BaseEvent build() {
        return new StatusEventLog(StatusEventBuilder.this);
    }
}
