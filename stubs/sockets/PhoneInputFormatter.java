// Stands in for the Realtime Database's web socket connection (firebase-database is not served): its logger and the
// reconnect it schedules after a socket error. The in-memory database needs no socket, so a reconnect only counts.
package sockets;

import logging.DebugLogger;

public final class PhoneInputFormatter {
    public final DebugLogger logger = new DebugLogger("WebSocket", false);
    public int reconnects;

    public static void scheduleReconnect(PhoneInputFormatter connection) {
        connection.reconnects++;
    }
}
