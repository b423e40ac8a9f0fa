/*
 * Event with no payload; flushing it only logs "EndOfScreenViewEvent" at info level.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class EndOfScreenEvent extends BaseEvent {
    @Override
    public final void flush() {
        BaseEvent.logger.info("EndOfScreenViewEvent");
    }

    public EndOfScreenEvent(ActionEventBuilder actionEventBuilder) {
        super(actionEventBuilder);
    }
}
