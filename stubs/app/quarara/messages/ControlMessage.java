// Stands in for the QuararaIO SDK's base of the messages an agent sends (the SDK is not served): holds
// the message's kind, which its data names under "type" (as the SDK's own outgoing maps do).
package app.quarara.messages;

import java.util.HashMap;

public class ControlMessage {
    public final Object kind;

    public ControlMessage(String kind) {
        this.kind = kind;
    }

    public ControlMessage(HashMap data) {
        this.kind = data.get("type");
    }
}
