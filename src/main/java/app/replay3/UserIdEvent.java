/*
 * Event carrying the user id copied from its builder. flush logs that id at info level after the
 * text "User identifier hashed sent ".
 */
package app.replay3;

import app.events.BaseEvent;

public final class UserIdEvent extends BaseEvent {
    public final String hashedUserId;

    public UserIdEvent(UserIdEventBuilder builder) {
        super(builder);
        this.hashedUserId = builder.userId;
    }

    @Override
    public final void flush() {
        String str = "User identifier hashed sent " + this.hashedUserId;
        BaseEvent.logger.info(str);
    }
}
