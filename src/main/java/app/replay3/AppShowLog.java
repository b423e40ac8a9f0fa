/*
 * An event with no data of its own; flush writes the fixed text "App show" to the shared BaseEvent
 * logger.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class AppShowLog extends BaseEvent {
    public AppShowLog(ActionEventBuilder builder) {
        super(builder);
    }

    @Override
    public final void flush() {
        BaseEvent.logger.info("App show");
    }
}
