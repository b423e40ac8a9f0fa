/*
 * An event with no data of its own; flush writes the fixed text "App start" to the shared
 * BaseEvent logger.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class AppStartLog extends BaseEvent {
    @Override
    public final void flush() {
        BaseEvent.logger.info("App start");
    }

    public AppStartLog(ActionEventBuilder builder) {
        super(builder);
    }
}
