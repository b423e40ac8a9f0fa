/*
 * Builder with no fields of its own; build wraps it in a new AppHideEvent.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class AppHideEventBuilder extends ActionEventBuilder {
    @Override
    public final BaseEvent build() {
        return new AppHideEvent(this);
    }

    public AppHideEventBuilder(int i) {
        super(i);
    }
}
