// Stands in for the QuararaIO SDK's message for a key press from the agent (the SDK is not served): the
// message data as it came.
package app.quarara;

import java.util.HashMap;

import app.quarara.messages.ControlMessage;

public class KeyEventMessage extends ControlMessage {
    public final HashMap data;

    public KeyEventMessage(HashMap data) throws SelectorException {
        super(data);
        this.data = data;
    }
}
