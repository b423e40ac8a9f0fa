// Stands in for the screen-sharing SDK's keep-alive sender (the SDK is not served): holds its connection and
// listener; stop() closes the connection.
package app.quarara;

import android.content.Context;

public final class AliveSender {
    /** An open keep-alive connection. */
    public static final class Connection {
        public boolean closed;

        public void close() {
            closed = true;
        }
    }

    public final Context context;
    public final String config;
    public Object listener;
    public Connection connection;

    public AliveSender(Context context, String config) {
        this.context = context;
        this.config = config;
    }

    public void stop() {
        listener = null;
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
