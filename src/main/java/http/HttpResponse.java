package http;

import kotlin.collections.MapsKt;

import java.util.Map;

/**
 * The result of an HTTP request: status code (-1 until set), body, headers,
 * message, exception and start/end times.
 */
public final class HttpResponse
{
    public long endTime;
    public long startTime;
    public int statusCode;
    public String body;
    public String message;
    public Exception exception;
    public Map headers;

    public HttpResponse()
    {
        super();
        // Body starts empty rather than null.
        this.body = "";
        this.headers = MapsKt.emptyMap();
        this.statusCode = -1;
    }

    // True only for 2xx status codes.
    public boolean isSuccessful()
    {
        int c = this.statusCode;
        // Only 200–299 pass, so the default -1 counts as unsuccessful.
        return (100 > c || c >= 200) && (200 <= c && c < 300);
    }
}
