/*
 * A builder for a long value under a String key; build passes itself to DynamicVariableLog, which
 * copies both fields at that moment.
 */
package app.replay3;

import app.events.ActionEventBuilder;
import app.events.BaseEvent;

public final class DynamicVariableBuilder extends ActionEventBuilder {
    public long value;

    public String key;

    public DynamicVariableBuilder(int i) {
        super(i);
    }

    @Override
    public final BaseEvent build() {
        return new DynamicVariableLog(DynamicVariableBuilder.this);
    }
}
