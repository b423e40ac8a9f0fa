// Stands in for the screen-sharing SDK's session controller (the SDK is not served): holds the session's socket client.
package app.quarara;

public final class SessionController {
    public SocketClient socketClient;
}
