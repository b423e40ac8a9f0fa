/*
 * Builder with one mutable userId field; build hands the builder to a new UserIdEvent, which
 * copies that field.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class UserIdEventBuilder extends ActionEventBuilder {
    public String userId;

    @Override
    public final BaseEvent build() {
        return new UserIdEvent(this);
    }

    public UserIdEventBuilder(int i) {
        super(i);
    }
}
