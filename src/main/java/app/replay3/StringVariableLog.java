/*
 * An immutable event with a String key and value copied from its builder. Flush logs them in the
 * same "Dynamic variable" line format that DynamicVariableLog uses for long values.
 */
package app.replay3;

import app.events.BaseEvent;

public final class StringVariableLog extends BaseEvent {
    public final String value;

    public final String key;

    public StringVariableLog(StringVariableBuilder builder) {
        super(builder);
        this.value = builder.value;
        this.key = builder.key;
    }

    @Override
    public final void flush() {
        String format = "Dynamic variable - Key: " + key + " - Value: " + value;
        BaseEvent.logger.info(format);
    }
}
