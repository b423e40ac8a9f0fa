package payments;

/**
 * A request for an auto-pay list's data; the answer goes back to {@code activity}.
 */
public class AutoPayRequest {
    public final Object activity;

    public AutoPayRequest(Object activity) {
        this.activity = activity;
    }
}
