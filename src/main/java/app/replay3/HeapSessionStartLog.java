/*
 * An event with no data of its own; flush writes the fixed text "Heap session start".
 * SessionSettings.build is what creates it.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class HeapSessionStartLog extends BaseEvent {
    public HeapSessionStartLog(ActionEventBuilder builder) {
        super(builder);
    }

    @Override
    public final void flush() {
        BaseEvent.logger.info("Heap session start");
    }
}
