/*
 * Event with no payload of its own; flushing it only writes the debug line "App hide".
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class AppHideEvent extends BaseEvent {
    @Override
    public final void flush() {
        BaseEvent.logger.debug("App hide");
    }

    public AppHideEvent(ActionEventBuilder actionEventBuilder) {
        super(actionEventBuilder);
    }
}
