/*
 * A builder for a String value under a String key; build passes itself to StringVariableLog, which
 * copies both fields at construction.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class StringVariableBuilder extends ActionEventBuilder {
    public String value;

    public String key;

    @Override
    public final BaseEvent build() {
        return new StringVariableLog(this);
    }

    public StringVariableBuilder(int i) {
        super(i);
    }
}
