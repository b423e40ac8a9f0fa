package reactive.streams;

/**
 * A {@code Subscription} links a single
 * {@code Subscriber} to a single {@code Publisher}.
 */
public interface Subscription {

    /**
     * Requests {@code n} more items for this subscription.
     *
     * @param n the number of items requested
     */
    void request(long n);

    /**
     * Cancels this subscription.
     */
    void cancel();
}
