/*
 * An immutable event holding a key and a long value copied from its builder; flush writes them as
 * one "Dynamic variable" line.
 */
package app.replay3;

import app.events.BaseEvent;

public final class DynamicVariableLog extends BaseEvent {
    public final long value;

    public final String key;

    public DynamicVariableLog(DynamicVariableBuilder builder) {
        super(builder);

        this.value = builder.value;
        this.key = builder.key;
    }

    @Override
    public final void flush() {
        // A null key prints as "null", because string concatenation does not fail on null.
        String format = "Dynamic variable - Key: " + key + " - Value: " + value;
        BaseEvent.logger.info(format);
    }
}
