/*
 * Builder holding an input action code, a target string and x/y coordinates; build passes the
 * builder to a new InputEvent.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class InputEventBuilder extends ActionEventBuilder {
    public int action;
    public String target;
    public int x;
    public int y;

    @Override
    public final BaseEvent build() {
        return new InputEvent(this);
    }

    public InputEventBuilder(int i) {
        super(i);
    }
}
