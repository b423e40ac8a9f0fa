// Stands in for the Realtime Database's connection to its server (firebase-database is not served): the server is
// the in-memory database stand-in, so a merge ("m") is written there and answered when done.
package repo;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

public final class DatabaseConnection {
    public void send(String action, String path, Object data, String hash, ResultDispatcher callback) {
        if (!"m".equals(action)) {
            callback.onRequestResult("unsupported action " + action);
            return;
        }
        FirebaseDatabase.getInstance().getReference(path).updateChildren((Map<String, Object>) data,
                (error, ref) -> callback.onRequestResult(error == null ? null : error.getMessage()));
    }
}
