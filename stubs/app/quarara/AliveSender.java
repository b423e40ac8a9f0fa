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
    public Channel channel = new Channel();

    /** The keep-alive socket; what it is asked to send is kept, as it never connects here. */
    public static final class Channel {
        public final java.util.List<Object> sent = new java.util.ArrayList<>();

        public void send(String type, Object data) throws java.io.IOException {
            sent.add(data);
        }
    }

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
