/*
 * Factory for the OkHttp request used to open a connection.
 */
package app.quarara;

import okhttp3.Request;

public interface RequestFactory {
    Request create();
}
