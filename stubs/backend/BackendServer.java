// Stands in for the app's own HTTP backend (its cloud functions): a small server on this machine, at
// BaseApplication.API_URL, that computes each answer from the request. Areas add endpoints with route().
package backend;

import app.callbacks.BaseApplication;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** One endpoint: the request body (JSON, or a form as a flat object) to a reply. */
    public interface Endpoint {
        Reply handle(JSONObject body) throws JSONException;
    }

    public static final class Reply {
        public final int status;
        public final JSONObject body;

        public Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * How the backend reads a renter's profile (allUsers/renterProfiles/uid/profile) from an ID token,
     * as the real functions read the database: the token's user_id, that renter's profile in the database
     * stand-in. Null means no profile.
     */
    public static volatile Function<String, Map<String, Object>> renterProfile = BackendServer::profileOf;

    @SuppressWarnings("unchecked")
    private static Map<String, Object> profileOf(String token) {
        String uid = PaymentEndpoints.uidOf(token);
        Object value = uid == null ? null : HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/profile").getValue();
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /** Starts the server on the host and port of BaseApplication.API_URL, once. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ScreeningEndpoints.register();
        PaymentEndpoints.register();
        HomeEndpoints.register();
        AccountEndpoints.register();
        ApplicationEndpoints.register();
        ChatEndpoints.register();
        MaintenanceEndpoints.register();
        LessenEndpoints.register();
        URI uri = URI.create(BaseApplication.API_URL);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", BackendServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = ROUTES.get(path);
        int status;
        String text;
        try {
            JSONObject body = parse(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) body.put("auth", auth.substring(7)); // an ID token sent in the header (callables, fetchPaymentsDue)
            Reply reply = endpoint == null ? null : endpoint.handle(body);
            status = reply == null ? 404 : reply.status;
            text = reply == null ? "{\"statusCode\":404,\"message\":" + JSONObject.quote("No such function: " + path) + "}" : reply.body.toString();
        } catch (JSONException | RuntimeException e) {
            status = 400;
            text = "{\"statusCode\":400,\"message\":" + JSONObject.quote("Bad request: " + e.getMessage()) + "}";
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject parse(HttpExchange exchange) throws IOException, JSONException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) { // files: the parts' bytes one char each, as sent
            return new JSONObject().put("contentType", type).put("multipart", new String(raw, StandardCharsets.ISO_8859_1));
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JSONObject body = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        String form = text.startsWith("{") ? query : (query == null ? text : query + "&" + text);
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                body.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, json.get(key));
            }
        }
        return body;
    }
}
