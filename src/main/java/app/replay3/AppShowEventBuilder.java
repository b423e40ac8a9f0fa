/*
 * A builder whose build wraps itself in a new AppShowLog, passing its int argument straight to
 * ActionEventBuilder.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class AppShowEventBuilder extends ActionEventBuilder {

    public AppShowEventBuilder(int i) {
        super(i);
    }

    @Override
    public final BaseEvent build() {
        return new AppShowLog(this);
    }
}
