// Stands in for the QuararaIO SDK's message for a laser pointer event from the agent (the SDK is not served): the
// message data as it came.
package app.quarara;

import java.util.HashMap;

import app.quarara.messages.ControlMessage;

public class LaserEvent extends ControlMessage {
    public final HashMap data;

    public LaserEvent(HashMap data) throws SelectorException {
        super(data);
        this.data = data;
    }
}
