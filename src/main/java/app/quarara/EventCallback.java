/*
 * Receives a control message together with the connection it arrived on.
 */
package app.quarara;

import app.quarara.messages.ControlMessage;

public interface EventCallback {
  void onEvent(CallController connection, ControlMessage message);
}
